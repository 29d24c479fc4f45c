package com.taldavan.user.model;

import java.util.List;

public class TaskGroup {
	public String shopname;
	/**
	 * Tasks grouped under one shop name.
	 */
	public List<Task> tasklist;
}
