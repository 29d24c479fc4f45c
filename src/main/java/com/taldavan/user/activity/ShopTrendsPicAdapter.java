/*
 * Feeds up to six pictures of one trends item into a grid, each in a square ImageView stretched to
 * fill it. The cell size is worked out once, in the constructor, from the screen width and shared
 * by every cell.
 */
package com.taldavan.user.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taldavan.user.model.Picture;
import com.taldavan.user.util.CommonUtils;

import java.util.List;

import newx.util.UIUtils;

class ShopTrendsPicAdapter extends BaseAdapter {

	AbsListView.LayoutParams layoutParams;
	private Context context;
	private List<Picture> pictures;
	final ShopTrendsActivity shopTrends;
	
    public ShopTrendsPicAdapter(ShopTrendsActivity shopTrends,Context c,List pictures) {
    	this.shopTrends = shopTrends;
    	this.context = c;
    	this.pictures = pictures;
    	int screenWidth = UIUtils.getScreenW(context);
    	// A third of the screen minus 50 pixels, with integer division: 1080 gives 360 - 50 = 310,
    	// and 1000 gives 333 - 50 = 283.
    	int itemWidth = (screenWidth / 3) - 50;
    	layoutParams = new AbsListView.LayoutParams(
    			itemWidth, itemWidth
    			);
    }

	@Override
	public int getCount() {
		if (pictures == null) {
			return 0;
		}
		// Seven or more pictures still show six; a null list shows none.
		return pictures.size() <= 6 ? pictures.size() : 6;
	}

	@Override
	public Object getItem(int position) {		
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {		
		return 0;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// New cells get the shared square layout params; recycled cells keep theirs.
		if (convertView == null) {
			view = new ImageView(context);		
			((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
			view.setLayoutParams(layoutParams);
		} else {
			view = convertView;
		}
	
		CommonUtils.loadImage(pictures.get(position).pic,(ImageView)view);	
		return view;
	}

}
