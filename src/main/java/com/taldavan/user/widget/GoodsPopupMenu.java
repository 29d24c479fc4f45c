/*
 * Shows a transparent drop-down list of goods actions beside an anchor view and handles a tapped
 * entry. The constructor inflates the layout, fills the list from a string array resource and
 * builds a fixed-width popup window. show positions that window, and dismiss hides it. Tapping the
 * first entry copies the goods name and the second copies its URL, while the third only shows a
 * thank-you message. Every tap closes the menu.
 */
package com.taldavan.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.adapter.GoodsPopupAdapter;
import com.taldavan.user.model.GoodsDetail;
import com.taldavan.user.util.CommonUtils;

public class GoodsPopupMenu implements OnItemClickListener {

	private ListView listView;
	private GoodsPopupAdapter adapter;
	private PopupWindow popupWindow;
	/**
	 * This is in pixels, and it is also the negative x offset in show, so the menu's right edge
	 * lines up with the anchor's left edge.
	 */
	private final int width = 200;
	private Context context;
	private GoodsDetail goods;
	public GoodsPopupMenu(Context context, GoodsDetail g) {
		this.context = context;
		goods = g;
		CharSequence[] contents = context.getResources().getTextArray(R.array.goods_popmenu);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.widget_popmenu, null);
        listView = (ListView) mView.findViewById(R.id.listView);
        adapter = new GoodsPopupAdapter(context, contents, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The transparent selector and background remove the default row highlight and the window
        // frame.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        popupWindow = new PopupWindow(mView, width, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
    public void dismiss() {
        popupWindow.dismiss();
    }
	
	public void show(View parent) {
		popupWindow.showAsDropDown(parent, -width, 10);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		
		// Focusable and outside-touchable are set after the popup is already showing, so update is
		// needed to apply them to the open window.
		popupWindow.update();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the order of the goods_popmenu array; any other position just closes
		// the menu.
		if (position == 0) {
			CommonUtils.copy(goods.name, context);
			Toast.makeText(context, "商品标题已经复制到剪切板！", Toast.LENGTH_LONG).show();
		} else if (position == 1) {
			CommonUtils.copy(goods.url, context);
			Toast.makeText(context, "商品链接已经复制到剪切板！", Toast.LENGTH_LONG).show();
		} else if (position == 2) {
			Toast.makeText(context, "感谢您的反馈，我们会认真核实信息！", Toast.LENGTH_LONG).show();
		}
		this.dismiss();
	}
}
