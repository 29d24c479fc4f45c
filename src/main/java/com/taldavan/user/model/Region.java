package com.taldavan.user.model;

public class Region {
	public String region_id; // "region_id": "1",
	/**
	 * "0" marks a top-level region.
	 */
	public String parent_id; // "parent_id": "0",
	public String region_name; // "region_name": "湖北",
	public String sort_order; // "sort_order": "0",
	public String area_type; // "area_type": "2"
}
