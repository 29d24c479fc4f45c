package com.taldavan.user.model;

public class GoodsParams extends WjObj{
	/**
	 * Content arrives as an HTML fragment.
	 */
	public String content; // "content": "<table cellpadding=\"0\" cellspacing=\"0\"><tbody>..."
}
