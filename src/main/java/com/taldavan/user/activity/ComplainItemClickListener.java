/*
 * On a tap on a complaint row, opens a dialog positioned relative to the row. The dialog's two
 * entries lead to the complaint's shop or its order, and it is kept in activity.itemPopup,
 * replacing any earlier dialog reference.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.taldavan.user.R;
import com.taldavan.user.dialog.CenterDialog;
import com.taldavan.user.model.ComplainInfo;
import com.taldavan.user.util.CommonUtils;

import newx.util.UIUtils;

class ComplainItemClickListener implements AdapterView.OnItemClickListener
{
	final ComplainCenterActivity activity;
	
	ComplainItemClickListener(ComplainCenterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3)
	{
		// The list position runs one ahead of the adapter index, so position 1 reads item 0.
		ComplainInfo complainInfo = activity.adapter.getItem(index - 1);
		int screenW = UIUtils.getScreenW(activity);
		int screenH = UIUtils.getScreenH(activity);
		int[] pos = new int[2];
		view.getLocationOnScreen(pos);
		int topY = pos[1];
		View contentView = activity.getLayoutInflater().inflate(R.layout.complain_center_item_dialog, null);
		((LinearLayout) contentView.findViewById(R.id.shop_index)).setOnClickListener(new ComplainShopClickListener(this, complainInfo));
		((LinearLayout) contentView.findViewById(R.id.order_detail)).setOnClickListener(new ComplainOrderClickListener(this, complainInfo));
		// The dialog spans the full screen width and takes the height of its content.
		activity.itemPopup = new CenterDialog(activity, screenW, WindowManager.LayoutParams.WRAP_CONTENT, contentView, R.style.DialogTheme);
		WindowManager.LayoutParams params = activity.itemPopup.getWindow().getAttributes();
		params.x = 0;
		// The vertical offset follows the row's top on screen. With topY 600, dpToPx returning 300
		// and a screen height of 1920, y = 600 + 300 - 960 = -60.
		params.y = topY + CommonUtils.dpToPx(activity, 100.0F) - screenH / 2;
		activity.itemPopup.getWindow().setAttributes(params);
		activity.itemPopup.show();
	}
}
