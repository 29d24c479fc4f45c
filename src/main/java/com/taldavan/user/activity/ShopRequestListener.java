/*
 * Handles the shop screen's responses by tag: shop detail with a goods page, the user's collect
 * status, a collect toggle, the shop's categories and its coupons. A detail response updates the
 * header only when listOnly is false, but it always feeds goods into the adapter and paging. A
 * successful collect toggle flips the cached status locally instead of requesting it again.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.CategoryList;
import com.taldavan.user.model.CouponList;
import com.taldavan.user.model.ShopDetail;
import com.taldavan.user.model.ShopStatus;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.UserSession;

import newx.component.net.Result;

class ShopRequestListener extends LoggedInElsewhereListener {
	
	final ShopActivity activity;
	
	ShopRequestListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
		
		// Of all the requests, only the collect request shows a failure toast when there is no
		// response.
		if (tag.equals(activity.collectRequest)) {
			Toast.makeText(activity, "操作失败！", Toast.LENGTH_LONG).show();
		}
				
	
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		
		if (result.tag.equals((activity.detailRequest))) {
			ShopDetail info = (ShopDetail) result.data;	
			
			if ("0".equals(info.retcode)) {	
				if (!activity.listOnly) {
					activity.shopDetail = info;
					activity.headerWidget.setShop(activity.shopId, 
							activity.shopDetail.shopname, 
							activity.shopDetail.pic,
							activity.shopDetail.url,
							activity.shopDetail.hxid);
				}
			} 	

			// Goods go to the adapter even when retcode isn't "0", with startIndex > 0 telling the
			// first page from later ones.
			activity.adapter.setGoods(info.list, activity.startIndex > 0);
			// The count is reset on the first page and added to after that: pages of 10 and then 4
			// items give 10, then 14.
			if (activity.startIndex == 0) { 
				activity.loadedGoodsCount = info.list == null ? 0 : info.list.size();
			} else {
				activity.loadedGoodsCount += info.list == null ? 0 : info.list.size();
			}
			// Exactly 10 items means another page may exist; 9, 11 or a null list stop paging.
			activity.listView.loadComplete(info.list != null && info.list.size() == 10);
			
	
		} else if (result.tag.equals(activity.statusRequest)) {
			ShopStatus status = (ShopStatus) result.data;
			if ("0".equals(status.retcode)) {
				activity.shopStatus = status;				
				// A collect value of 0 picks the "collect" label and the collection_not icon; any
				// other value picks "collected" and the collection icon.
				activity.collectionText.setText(activity.shopStatus.collect == 0 ? "收藏" : "已收藏");
				activity.collectionText.setCompoundDrawablesWithIntrinsicBounds(
						0, activity.shopStatus.collect == 0 
						? R.drawable.collection_not 
						: R.drawable.collection, 0, 0
						);
			}
			
		} else if (result.tag.equals(activity.collectRequest)) {
			SimpleModel info = (SimpleModel) result.data;
			if ("0".equals(info.retcode)) {
				// Needs shopStatus from an earlier successful status response. The toggle turns 0
				// into 1 and any other value into 0, and the label and icon below are redrawn from
				// the new value.
				activity.shopStatus.collect = activity.shopStatus.collect == 0 ? 1 : 0;
				Toast.makeText(activity, "操作成功！", Toast.LENGTH_LONG).show();
				activity.collectionText.setText(activity.shopStatus.collect == 0 ? "收藏" : "已收藏");
				activity.collectionText.setCompoundDrawablesWithIntrinsicBounds(
						0, activity.shopStatus.collect == 0 
						? R.drawable.collection_not 
						: R.drawable.collection, 0, 0
						);
				activity.attentionCountView.setText(info.count);
			} else {
				Toast.makeText(activity, "操作失败！", Toast.LENGTH_LONG).show();
			}
		} else if (result.tag.equals(activity.categoryRequest)) {
			CategoryList categories = (CategoryList) result.data;
			if ("0".equals(categories.retcode)) {
				// Categories are cached per shopId in the session map before the drawer is
				// refreshed.
				UserSession.categoryMap.put(activity.shopId, categories.list);
				activity.categoryDrawer.refresh();
			}
		} else if (result.tag.equals(activity.couponRequest)) {
			CouponList couponList = (CouponList) result.data;
			// The coupon entry is only made visible for a non-empty list; otherwise its visibility
			// is left as it was.
			if ("0".equals(couponList.retcode) && couponList.list != null		
					&& !couponList.list.isEmpty()) {
				activity.receiveView.setVisibility(View.VISIBLE);
				activity.coupons = couponList.list;
			}
			
		}
			
	}
	
}
