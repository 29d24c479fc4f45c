/*
 * Response with balance entries and a total string, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

//余额详情
public class BalanceList extends WjObj {
	public String total; // 流水总计，
	public List<BalanceInfo> list; // List"
}
