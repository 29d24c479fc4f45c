/*
 * Feeds the recommend list: position 0 is a header holding the banner widget and a grid of local
 * services, and each later position is a row of two goods. addGoods flattens products into one
 * list, using null entries to pad rows so that each group starts in the left column. getCount and
 * getView then read that list in pairs. Clicks go to GoodsClickListener for goods and to
 * ServiceItemClickListener for the grid; both reach the context and the fragment through this
 * adapter.
 */
package com.taldavan.user.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Banner;
import com.taldavan.user.model.Goods;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.widget.BannerWidget;

import java.util.ArrayList;
import java.util.List;

import newx.util.UIUtils;
import newx.widget.NoScrollGridView;

class RecommendAdapter extends BaseAdapter {

	/**
	 * Used by the click listeners to build their intents.
	 */
	Context context;

	/**
	 * Inflated once and reused for position 0; it is tagged so that it is never taken as a
	 * recycled goods row.
	 */
	private View headerView;

	private LayoutInflater inflater;
	private LinearLayout.LayoutParams itemParams;

	private List<Banner> banners;
	private List<Goods> goods;

	final RecommendFragment fragment;

	public RecommendAdapter(RecommendFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
		int padding = fragment.getResources().getDimensionPixelSize(
				R.dimen.padding);
		// Side of each square goods picture: half of the screen width less four and a half
		// paddings. A 720 px screen with 20 px padding gives (720 - 80 - 10) / 2 = 315.
		int width = (UIUtils.getScreenW(context) - padding * 4 - padding / 2) / 2;
		itemParams = new LinearLayout.LayoutParams(width, width);
	}

	private void bindGoods(Goods goods, ImageView pic, TextView name,
			TextView price, TextView oriprice, LinearLayout layout) {
		CommonUtils.loadImage(goods.pic, pic);
		name.setText(goods.name);
		price.setText("￥" + goods.price);
		oriprice.setText("￥" + goods.oriprice);
		// A fresh listener is set on every bind, because recycled rows show different goods.
		layout.setOnClickListener(new GoodsClickListener(this, goods));
	}

	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}

	/**
	 * With loadMore false the list restarts; otherwise new goods are appended and continue the
	 * group index of the last item. Every item here gets the same fixed group name.
	 */
	public void addGoods(List<Goods> list, boolean loadMore) {
		if (!loadMore) {
			goods = new ArrayList<Goods>();
		}
		if (list != null && list.size() > 0) {
			// last is null only when the list is empty, so the first item then always starts a
			// group.
			Goods last = goods.size() == 0 ? null : goods.get(goods.size() - 1);
			for (Goods g : list) {
				g.classname = "热销";
				// The index counts items within a group; 0 marks the first item, which shows the
				// group title in getView.
				if (last != null && last.classname.equals(g.classname)) {
					g.index = last.index + 1;
				} else {
					g.index = 0;
					// pad the row so that a new group starts in the left column
					if (last != null && last.index % 2 == 0) {
						// For example, a previous group ending at index 2 sits alone in a left
						// slot, so this null fills the right slot and getView hides it.
						goods.add(null);
					}
				}
				goods.add(g);
				last = g;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One header row plus ceil(size / 2) goods rows, so 5 goods give (5 + 1) / 2 + 1 = 4 rows;
		// before any goods arrive, only the header shows.
		return goods == null ? 1 : (goods.size() + 1) / 2 + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			if (headerView == null) {
				headerView = inflater.inflate(R.layout.fragment_recommend,
						null);
				headerView.setTag(R.id.tag_top, "yes");
			}
			((BannerWidget) headerView.findViewById(R.id.banner))
					.setBanners(banners);
			// Like the banners above, the service grid gets a new adapter and listener each time
			// the header is bound, and the adapter takes its items from fragment.serviceNames.
			NoScrollGridView gridView = (NoScrollGridView) headerView
					.findViewById(R.id.gridView);
			gridView.setAdapter(new ServiceAdapter(fragment, context,
					0, fragment.serviceNames));
			gridView.setOnItemClickListener(new ServiceItemClickListener(this));
			return headerView;
		}

		GoodsViewHolder holder = null;
		// Row index below the header: row i shows goods[2i] on the left and goods[2i + 1] on the
		// right.
		int index = position - 1;
		// A recycled view tagged as the header cannot hold a goods row, so a new row is inflated
		// in its place.
		if (convertView == null || "yes".equals(convertView.getTag(R.id.tag_top))) {
			holder = new GoodsViewHolder(this);
			convertView = inflater.inflate(R.layout.item_shop_goods, null);

			holder.groupView = (TextView) convertView.findViewById(R.id.group);
			holder.leftLayout = (LinearLayout) convertView
					.findViewById(R.id.left);
			holder.rightLayout = (LinearLayout) convertView
					.findViewById(R.id.right);
			holder.leftPic = (ImageView) convertView.findViewById(R.id.pic_left);
			holder.leftPic.setLayoutParams(itemParams);
			holder.leftName = (TextView) convertView.findViewById(R.id.name_left);
			holder.leftPrice = (TextView) convertView
					.findViewById(R.id.price_left);
			holder.leftOriPrice = (TextView) convertView
					.findViewById(R.id.oriprice_left);
			// Original prices are struck through.
			holder.leftOriPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			holder.rightPic = (ImageView) convertView.findViewById(R.id.pic_right);
			holder.rightPic.setLayoutParams(itemParams);
			holder.rightName = (TextView) convertView.findViewById(R.id.name_right);
			holder.rightPrice = (TextView) convertView
					.findViewById(R.id.price_right);
			holder.rightOriPrice = (TextView) convertView
					.findViewById(R.id.oriprice_right);
			holder.rightOriPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);

			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		Goods left = goods.get(index * 2);
		// An odd count leaves the last row without a right item.
		Goods right = goods.size() <= index * 2 + 1 ? null : goods.get(index * 2 + 1);
		// The group title shows only on a row whose left item opens a group.
		if (left.index == 0) {
			holder.groupView.setVisibility(View.VISIBLE);
			holder.groupView.setText(left.classname);
		} else {
			holder.groupView.setVisibility(View.GONE);
		}
		bindGoods(left, holder.leftPic, holder.leftName, holder.leftPrice,
				holder.leftOriPrice, holder.leftLayout);
		if (right == null) {
			// A missing or padding right item is hidden but still takes up its space.
			holder.rightLayout.setVisibility(View.INVISIBLE);
		} else {
			holder.rightLayout.setVisibility(View.VISIBLE);
			bindGoods(right, holder.rightPic, holder.rightName,
					holder.rightPrice, holder.rightOriPrice, holder.rightLayout);
		}
		return convertView;
	}
}
