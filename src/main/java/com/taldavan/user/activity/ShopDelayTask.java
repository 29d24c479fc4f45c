/*
 * UI-thread work run after the shop screen's delay: it reloads the first page of goods and fetches
 * categories only when none are cached for this shop.
 */
package com.taldavan.user.activity;

import com.taldavan.user.util.UserSession;

class ShopDelayTask implements Runnable {
	
	final ShopDelayThread thread;
	
	ShopDelayTask(ShopDelayThread thread) {
		this.thread = thread;
	}
	
	@Override
	public void run() {
		thread.activity.loadGoods(0, false);
		if (UserSession.categoryMap.get(thread.activity.shopId) == null) {
			thread.activity.loadCategories();
		}
	}

}
