/*
 * Pops up call and chat buttons next to an anchor view for one goods item. show stores the goods
 * that later clicks read, so it must run before either button is tapped, and every tap dismisses
 * the popup.
 */
package com.taldavan.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.taldavan.user.R;
import com.taldavan.user.model.GoodsDetail;
import com.taldavan.user.util.CommonUtils;

public class LoadingDialog implements View.OnClickListener {
	private PopupWindow popup;
	Context context;
	GoodsDetail goods;

	public LoadingDialog(Context context) {
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		View parent = inflater.inflate(R.layout.popwindow_phone_msg, null);
		parent.findViewById(R.id.phone).setOnClickListener(this);
		parent.findViewById(R.id.chat).setOnClickListener(this);
		popup = new PopupWindow(parent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// PopupWindow on older platform versions only handles outside touches when it has a
		// background; the transparent color keeps the layout's own look.
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void show(View anchor, GoodsDetail goods) {
		this.goods = goods;
		// Offsets are from the anchor's bottom-left corner: 240 px to the left and 50 px up.
		popup.showAsDropDown(anchor, -240, -50);// 显示到指定位置  
		// 其他设置  
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		// update applies the focus and outside-touch settings made after the popup was already
		// showing.
		popup.update();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.phone:
				CommonUtils.dialPhone(context, goods.tel);
				break;
			case R.id.chat:
				// Chat needs a logged-in user; ContactLoginListener opens the chat once login is
				// done.
				CommonUtils.requireLogin(context, new ContactLoginListener(this));
				break;
		}
		popup.dismiss();
	}

}
