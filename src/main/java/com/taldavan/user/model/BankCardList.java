/*
 * Response wrapping a list of BankCard entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

//银行卡列表
public class BankCardList extends WjObj {
	public List<BankCard> list;
}
