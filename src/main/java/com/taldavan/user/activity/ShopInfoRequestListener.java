/*
 * Fills the shop info screen when the response tagged with the activity's infoRequest arrives with
 * retcode "0". The parsed ShopInfo is kept on the activity, its picture is loaded into picView,
 * and each value is written into the TextView that infoViews holds under the matching
 * ShopInfoField name. Other tags and non-zero codes leave the screen unchanged, apart from
 * whatever the superclass callbacks do.
 */
package com.taldavan.user.activity;

import android.widget.TextView;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.ShopInfo;
import com.taldavan.user.util.CommonUtils;

import newx.component.net.Result;

class ShopInfoRequestListener extends LoggedInElsewhereListener {
	
	final ShopInfoActivity activity;
	
	ShopInfoRequestListener(ShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
			
	
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		
		if (result.tag.equals((activity.infoRequest))) {
			ShopInfo info = (ShopInfo) result.data;	
			
			// The literal comes first, so a null retcode leaves the screen unchanged instead of
			// throwing.
			if ("0".equals(info.retcode)) {	
				// Stored first, because each of the following lines reads its value back from
				// activity.shopInfo.
				activity.shopInfo = info;
				CommonUtils.loadImage(activity.shopInfo.pic,activity.picView);
				activity.infoViews.get(ShopInfoField.shopName.name()).
					setText(activity.shopInfo.shopname);
				// The raw timestamp string is shown as year-month-day with 24-hour time and
				// seconds.
				activity.infoViews.get(ShopInfoField.createTime.name()).
					setText(CommonUtils.formatTimestampStr(activity.shopInfo.createtime, 
							"yyyy-MM-dd HH:mm:ss"));
				activity.infoViews.get(ShopInfoField.workTime.name()).
					setText(activity.shopInfo.worktime);
				activity.infoViews.get(ShopInfoField.address.name()).
					setText(activity.shopInfo.address);
				activity.infoViews.get(ShopInfoField.flow.name()).
					setText(activity.shopInfo.flow);
				// The store count comes from storenum and the goods count from goodsnum.
				activity.infoViews.get(ShopInfoField.count_store.name()).
					setText(activity.shopInfo.storenum);
				activity.infoViews.get(ShopInfoField.count_goods.name()).
					setText(activity.shopInfo.goodsnum);
				activity.infoViews.get(ShopInfoField.ownerName.name()).
					setText(activity.shopInfo.owner);
				activity.infoViews.get(ShopInfoField.phone.name()).
					setText(activity.shopInfo.tel);
				activity.infoViews.get(ShopInfoField.descEval.name()).
					setText(activity.shopInfo.desceval);
				activity.infoViews.get(ShopInfoField.serviceEval.name()).
					setText(activity.shopInfo.serveeval);
				activity.infoViews.get(ShopInfoField.flowEval.name()).
					setText(activity.shopInfo.floweval);
			}
			
			
		}	
	}
	
}
