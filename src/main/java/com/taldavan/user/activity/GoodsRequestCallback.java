/*
 * Routes finished network requests for the goods screen by matching each result tag against
 * request ids held on the activity: goods detail, collect, collect status, add to cart and
 * bound-phone lookup. Each branch checks the reply's retcode, where "0" means success. It then
 * updates the activity's views or state, opens another screen, or shows a toast. The branches
 * exclude one another, so a tag that matches none of the ids is ignored once the base class has
 * seen it.
 */
package com.taldavan.user.activity;

import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.GoodsDetail;
import com.taldavan.user.model.PhoneInfo;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import newx.component.net.Result;

class GoodsRequestCallback extends LoggedInElsewhereListener {
	
	final GoodsActivity activity;
	
	GoodsRequestCallback(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		// The base class handles every result first, before any tag matching.
		super.onRequestFinish(result);
		//商品详情
		if(activity.detailRequestId != null && activity.detailRequestId.equals(result.tag)){
			// The detail is stored before the retcode check, so it stays on the activity even when
			// the code reports an error.
			activity.goodsDetail = (GoodsDetail)result.data;
			// Codes "1" and "2" close the screen; any other non-zero code leaves it open with no
			// message.
			if ("0".equals(activity.goodsDetail.retcode)) {// 商品详情获取成功						
			   activity.bindDetail();
			} else if ("1".equals(activity.goodsDetail.retcode)) {
				Toast.makeText(activity, "亲，该商品已经被删除或下架！", Toast.LENGTH_LONG).show();
				activity.finish();
			} else if ("2".equals(activity.goodsDetail.retcode)) {
				Toast.makeText(activity, "亲，该商品信息不全哦！", Toast.LENGTH_LONG).show();
				activity.finish();
			}
		}
		//收藏商品
		else if(activity.collectRequestId != null && activity.collectRequestId.equals(result.tag)){
			SimpleModel model = (SimpleModel)result.data;
			if("0".equals(model.retcode)){
				// A successful collect request lets the activity update the collect button itself.
				activity.updateCollectButton();
			}
		}
		else if(activity.collectStatusRequestId != null && activity.collectStatusRequestId.equals(result.tag)){
			SimpleModel model = (SimpleModel)result.data;
			if("0".equals(model.retcode)){
				// Success here means the goods are already collected: the button shows the
				// collected icon and text, and collectStatusLoaded records that the status is now
				// known.
				activity.collectButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collection, 0, 0);
				activity.collectButton.setText("已收藏");
				activity.collected = 1;
				activity.collectStatusLoaded = true;
			}
		}
		//加入购物车
		else if(activity.addCartRequestId != null && activity.addCartRequestId.equals(result.tag)){
			SimpleModel model = (SimpleModel)result.data;
			if ("0".equals(model.retcode)) {
				// Marks the cart as changed in the session before opening the main screen.
				UserSession.cartChanged = true;
				CommonUtils.openMainActivity(activity);
			}
			else if("1".equals(model.retcode)){
				Toast.makeText(activity, "没有此商品！", Toast.LENGTH_LONG).show();
			}
			else if("2".equals(model.retcode)){
				Toast.makeText(activity, "此商品库存不足！", Toast.LENGTH_LONG).show();
			}
		}
		else if(activity.phoneRequestId != null && result.tag.equals(activity.phoneRequestId)){
			PhoneInfo model = (PhoneInfo)result.data;
			if ("0".equals(model.retcode)){
				// Caches the bound mobile in the session before going on to the order; any
				// non-zero code shows a prompt to bind a phone number first.
				UserSession.boundMobile = model.mobile;
				activity.goToOrder();
			}
			else{
				Toast.makeText(activity, "亲，购买虚拟商品要绑定手机号码，快去个人账户绑定吧！", Toast.LENGTH_LONG).show();
			}
		}
	}

}
