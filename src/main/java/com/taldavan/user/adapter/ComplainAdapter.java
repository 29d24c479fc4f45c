/*
 * Lists the user's complaints and lets each one be deleted. A row's delete icon opens a confirm
 * dialog, and its confirm button calls deleteComplain. That method sends the delete request and
 * records it in pendingRequests, and ComplainDeleteCallback marks the complaint is_delete on
 * success. getListView then hides deleted rows instead of removing them from the list.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.activity.LoginActivity;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.ComplainInfo;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;

public class ComplainAdapter extends AppListAdapter<ComplainInfo> {
	// request tag -> complaint being deleted
	Map<String, ComplainInfo> pendingRequests = new HashMap<String, ComplainInfo>();
	/**
	 * One callback serves all delete requests, matched to their complaints through
	 * pendingRequests.
	 */
	private LoggedInElsewhereListener callback = new ComplainDeleteCallback(
			this);
	Context context;

	public ComplainAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * With no logged-in user this only opens LoginActivity. Otherwise it sends the complaint's id
	 * with the account and uuid, and the returned request id keys the complaint in
	 * pendingRequests.
	 */
	final void deleteComplain(ComplainInfo info) {
		if (UserSession.currentUser == null) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			return;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "deletecomplain");
		
		params.put("account",UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser.uuid);
		params.put("id", info.id);

		String requestId = HttpRequest.getInstance().get(context,
				ApiUrls.getIndexUrl(), params, SimpleModel.class, callback,false);
		pendingRequests.put(requestId, info);
	}

	@Override
	public View getListView(int position, View view, ViewGroup parent) {

		ComplainViewHolder holder;
		if (view == null) {
			holder = new ComplainViewHolder();
			view = inflate(R.layout.complain_center_listview, null);
			holder.goodsImage = (ImageView) view.findViewById(R.id.goods_img);
			holder.shopNameView = (TextView) view.findViewById(R.id.shop_name);
			holder.orderCodeView = (TextView) view
					.findViewById(R.id.order_code);
			holder.complainTimeView = (TextView) view
					.findViewById(R.id.complain_time);

			view.setTag(holder);
		} else {
			holder = (ComplainViewHolder) view.getTag();
		}
		ComplainInfo info = getItem(position);
		String isdispose = info.isdispose;
		// Deleted items stay in the data and are hidden with GONE; the VISIBLE branch is needed
		// because a recycled view may have been hidden for an earlier item.
		if(info.is_delete){
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
		
		CommonUtils.loadImage(info.pic, holder.goodsImage);

		// These views are looked up on each bind, and new listeners are attached so that they act
		// on the current complaint.
		ImageView deleteImage = (ImageView) view
				.findViewById(R.id.complain_delete);
		deleteImage.setOnClickListener(new ComplainDeleteListener(this, info));

		ImageView chatImage = (ImageView) view.findViewById(R.id.complain_chat);
		chatImage.setOnClickListener(new ComplainChatListener(this));

		TextView statusView = (TextView) view.findViewById(R.id.comlain_status);
		// isdispose "0", "1" and "2" pick the processing, succeeded and failed texts.
		if ("0".equals(isdispose)) {
			statusView.setText("系统正在处理");
		} else if ("1".equals(isdispose)) {
			statusView.setText("投诉成功");
		} else if ("2".equals(isdispose)) {
			statusView.setText("投诉不成功");
		}

		holder.shopNameView.setText(info.shopname);
		holder.orderCodeView.setText(info.ordersn);
		holder.complainTimeView.setText(CommonUtils.formatTimestampStr(info.time,"yyyy-MM-dd"));
		return view;
	}

}
