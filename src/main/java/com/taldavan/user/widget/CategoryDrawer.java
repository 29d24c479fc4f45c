/*
 * Collapsible category picker backed by an ExpandableListView. init loads either two levels of
 * shop categories or three levels of goods categories from LocalDataAdaptor, then hands this
 * drawer to CategoryAdapter and to the arrow's click listener. The lists are parallel:
 * subCategories.get(i) holds the children of rootCategories.get(i), and
 * thirdCategories.get(i).get(j) holds those of subCategories.get(i).get(j). init must run before
 * the first layout, because onLayout reads the bottom bar that init finds.
 */
package com.taldavan.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taldavan.user.R;
import com.taldavan.user.component.LocalDataAdaptor;
import com.taldavan.user.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryDrawer extends RelativeLayout {

	List<Category> rootCategories;
	List<List<Category>> subCategories;
	/**
	 * Filled only in three-level mode; loadTwoLevels leaves it unchanged.
	 */
	List<List<List<Category>>> thirdCategories;
	int drawerHeight;
	/**
	 * Zero until the first changed layout computes the collapse offset.
	 */
	int collapsedHeight;
	private Context context;
	CategorySelectListener listener;
	private ExpandableListView listView;
	private CategoryAdapter adapter;
	private ImageView arrowImage;
	private LinearLayout bottomBar;

	public CategoryDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.category, this);
	}

	private void initImage() {
		arrowImage = (ImageView) this.findViewById(R.id.img);
		arrowImage.setOnClickListener(new CategoryArrowClickListener(this));
	}

	private void loadThreeLevels() {
		// An empty parent id loads the top level; each child list is then loaded by its parent's
		// id.
		rootCategories = LocalDataAdaptor.getInstance().loadGoodsCategories("");
		subCategories = new ArrayList<List<Category>>();
		thirdCategories = new ArrayList<List<List<Category>>>();
		for (Category i : rootCategories) {
			List<Category> subs = LocalDataAdaptor.getInstance()
					.loadGoodsCategories(i.id);
			subCategories.add(subs);
			List<List<Category>> thirds = new ArrayList<List<Category>>();
			for (Category j : subs) {
				List<Category> third = LocalDataAdaptor.getInstance()
						.loadGoodsCategories(j.id);
				thirds.add(third);
			}
			thirdCategories.add(thirds);
		}
	}

	private void loadTwoLevels() {
		rootCategories = LocalDataAdaptor.getInstance().loadShopCategories("");
		subCategories = new ArrayList<List<Category>>();
		for (Category i : rootCategories) {
			List<Category> subs = LocalDataAdaptor.getInstance()
					.loadShopCategories(i.id);
			subCategories.add(subs);
		}
	}

	public void init(boolean twoLevels, CategorySelectListener listener) {
		this.listener = listener;
		bottomBar = (LinearLayout) this.findViewById(R.id.bottom);
		if (twoLevels) {
			loadTwoLevels();
		} else {
			loadThreeLevels();
		}
		listView = (ExpandableListView) findViewById(R.id.listView);
		adapter = new CategoryAdapter(this, context);
		listView.setAdapter(adapter);
		initImage();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs once, and later layouts keep the padding. E.g. a drawer_height of 300 px and a 50
		// px bottom bar give drawerHeight 250, so the content moves 250 px up and only the bottom
		// 50 px stay in view.
		if (changed && collapsedHeight == 0) {
			// shift the drawer up so that only the bottom bar stays visible
			drawerHeight = (int) (getResources().getDimension(
					R.dimen.drawer_height) - bottomBar.getHeight());
			collapsedHeight = drawerHeight;
			this.setPadding(0, -drawerHeight, 0, drawerHeight);
		}
	}
}
