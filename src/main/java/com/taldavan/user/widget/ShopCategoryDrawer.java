/*
 * Collapsible one-level shop category list. init stores the key and listener, finds the views,
 * loads the entries and builds a ShopCategoryAdapter with this drawer. refresh reloads and
 * notifies the adapter, so it may only run after init. Entries come from UserSession.categoryMap
 * under categoryKey, keeping those whose parent_id is "0"; a missing or empty list shows the empty
 * view.
 */
package com.taldavan.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Category;
import com.taldavan.user.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class ShopCategoryDrawer extends RelativeLayout {

	List<Category> topCategories = new ArrayList<Category>();
	int drawerHeight;
	int collapsedHeight;
	private Context context;
	CategoryPickListener listener;
	private ListView listView;
	ShopCategoryAdapter adapter;
	private ImageView arrowImage;
	private LinearLayout bottomBar;
	private String categoryKey;
	private TextView emptyView;

	public ShopCategoryDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.category, this);
	}

	private void loadCategories() {
		topCategories.clear();
		List<Category> all = UserSession.categoryMap.get(categoryKey);
		if (all == null || all.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);

			for (Category i : all) {
				// A null parent_id does not count as top-level.
				if ("0".equals(i.parent_id)) {
					// topCategories is cleared first, so each refresh rebuilds the top-level
					// entries.
					topCategories.add(i);
				}
			}
		}
	}

	private void initList() {
		listView = (ListView) this.findViewById(R.id.list_view);
		listView.setVisibility(View.VISIBLE);
		adapter = new ShopCategoryAdapter(this, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShopCategoryItemClickListener(this));
		initArrow();
	}

	private void initArrow() {
		arrowImage = (ImageView) this.findViewById(R.id.img);
		arrowImage.setOnClickListener(new ShopArrowClickListener(this));
	}

	public void refresh() {
		loadCategories();
		adapter.notifyDataSetChanged();
	}

	public void init(String categoryKey, CategoryPickListener listener) {
		this.categoryKey = categoryKey;
		this.listener = listener;
		bottomBar = (LinearLayout) this.findViewById(R.id.bottom);
		emptyView = (TextView) this.findViewById(R.id.empty);
		// The shared layout also holds the expandable list used by CategoryDrawer; it is hidden
		// here, and the plain list_view is shown instead.
		this.findViewById(R.id.listView).setVisibility(View.GONE);
		// emptyView must be found before this call, since loading sets its visibility.
		loadCategories();
		initList();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Unlike CategoryDrawer, this is recomputed on every changed layout, so a new bottom bar
		// height moves the offset; e.g. 300 px less a 50 px bar leaves 250 px hidden above.
		if (changed) {
			// shift the drawer up so that only the bottom bar stays visible
			drawerHeight = (int) (getResources().getDimension(
					R.dimen.drawer_height) - bottomBar.getHeight());
			collapsedHeight = drawerHeight;
			this.setPadding(0, -drawerHeight, 0, drawerHeight);
		}
	}
}
