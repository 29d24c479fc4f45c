package com.taldavan.user.fragment;

/**
 * The order list's request callback: the paged-list handling of OrderRequestCallback.
 */
class PagedListRequestCallback extends OrderRequestCallback<com.taldavan.user.model.OrderInfo> {

	/**
	 * Takes only an OrderListFragment as host.
	 */
	PagedListRequestCallback(OrderListFragment fragment) {
		super(fragment);
	}
}
