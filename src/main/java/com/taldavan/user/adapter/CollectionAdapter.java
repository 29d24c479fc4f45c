/*
 * Lists collected items and lets the user collect or uncollect each one. getListView binds a row
 * and attaches a CollectClickListener. A click calls toggleCollect, which sends the request and
 * records it in pendingRequests. CollectCallback later finds the item by its reply tag, flips its
 * collected flag and refreshes the list. showPrice picks both the request type and whether the
 * content shows as a price.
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
import com.taldavan.user.model.Collection;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;

public class CollectionAdapter extends AppListAdapter<Collection> {
	private Context context;
	private boolean showPrice;

	// request tag -> collection whose state is being toggled
	Map<String, Collection> pendingRequests = new HashMap<String, Collection>();
	/**
	 * One callback instance serves every toggle request, and pendingRequests tells the replies
	 * apart.
	 */
	private LoggedInElsewhereListener callback = new CollectCallback(this);

	public CollectionAdapter(Context context, boolean showPrice) {
		super(context);
		this.context = context;
		this.showPrice = showPrice;
	}

	/**
	 * Without a logged-in user this opens LoginActivity and sends nothing.
	 */
	final void toggleCollect(Collection collection) {
		if (UserSession.currentUser == null) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("app", "api_user");
			params.put("vs_act", "store");
			params.put("id", collection.id);
			params.put("uuid", UserSession.currentUser.uuid);
			params.put("account", UserSession.currentUser.username);
			params.put("type", showPrice ? "1" : "0");
			// action asks for the opposite of the current state: "0" when the item is already
			// collected, "1" otherwise.
			params.put("action", collection.collected ? "0" : "1");
			String requestId = HttpRequest.getInstance().get(context, ApiUrls.getIndexUrl(), params, SimpleModel.class, callback, true);

			// The returned request id is the key that CollectCallback looks up through result.tag.
			pendingRequests.put(requestId, collection);
		}

	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent) {
		CollectionViewHolder holder;
		if (convertView == null) {
			holder = new CollectionViewHolder(this);
			convertView = inflate(R.layout.collection_listview, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.picView = (ImageView) convertView.findViewById(R.id.img);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			holder.actionView = (TextView) convertView
					.findViewById(R.id.action);

			convertView.setTag(holder);
		} else {
			holder = (CollectionViewHolder) convertView.getTag();
		}
		Collection item = getItem(position);

		CommonUtils.loadImage(item.pic, holder.picView);
		holder.nameView.setText(item.name);
		// With showPrice the content gets a ￥ prefix, e.g. "25" shows "￥25"; otherwise it is
		// prefixed with 主营:.
		holder.contentView.setText(showPrice ? "￥" + item.content : "主营:"
				+ item.content);
		holder.countView.setText(item.count + "人收藏");
		holder.actionView.setText(item.collected ? "取消收藏" : "收藏");
		holder.actionView.setCompoundDrawablesWithIntrinsicBounds(0,
				item.collected ? R.drawable.collection
						: R.drawable.collection_not, 0, 0);

		// A fresh listener is attached on each bind, since a recycled row must act on its current
		// item.
		holder.actionView.setOnClickListener(new CollectClickListener(this,
				item));
		return convertView;
	}

}
