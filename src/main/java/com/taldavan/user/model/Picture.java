package com.taldavan.user.model;

public class Picture {
	/**
	 * A single picture path.
	 */
	public String pic; // "pic": "abc.jpg"
}
