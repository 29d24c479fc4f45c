/*
 * Response with commission entries and total and recommend strings, plus retcode.
 */
package com.taldavan.user.model;

import java.util.List;

public class CommissionList extends WjObj {
	public String total; // "total": "12",
	public String recommend; // "recommend": "12",
	public List<Commission> list; // List
}
