package com.taldavan.user.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Category;

import java.util.List;

import newx.widget.NoScrollGridView;

/**
 * Two-level adapter over the drawer's lists, with rootCategories as groups. With thirdCategories
 * null, each group has one child holding a grid of its subcategories. Otherwise there is one row
 * per subcategory, each with a grid of its third-level categories.
 */
class CategoryAdapter extends BaseExpandableListAdapter {

    public CategoryAdapter(CategoryDrawer categoryDrawer, Context context) {
        this.categoryDrawer = categoryDrawer;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public Object getChild(int i, int j) {
        return categoryDrawer.subCategories.get(i).get(j);
    }

    @Override
    public long getChildId(int i, int j) {
        return 0L;
    }

    @Override
    public View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
        CategoryViewHolder categoryViewHolder;
        if (view == null) {
            categoryViewHolder = new CategoryViewHolder(this);
            view = inflater.inflate(R.layout.item_expand_second, null);
            categoryViewHolder.nameView = (TextView) view.findViewById(R.id.name);
            categoryViewHolder.checkView = (ImageView) view.findViewById(R.id.check);
            // The check mark is hidden once, at inflation.
            categoryViewHolder.checkView.setVisibility(View.GONE);
            categoryViewHolder.gridView = (NoScrollGridView) view.findViewById(R.id.gridView);
            categoryViewHolder.row = (LinearLayout) view.findViewById(R.id.row);
            view.setTag(categoryViewHolder);
        } else {
            categoryViewHolder = (CategoryViewHolder) view.getTag();
        }
        Category category = categoryDrawer.thirdCategories == null ? null
                : categoryDrawer.subCategories.get(i).get(j);
        if (categoryDrawer.thirdCategories == null) {
            // Without third-level data the name row is hidden and only the grid shows.
            categoryViewHolder.row.setVisibility(View.GONE);
            categoryViewHolder.gridView.setVisibility(View.VISIBLE);
        } else {
            // With third-level data the row shows the subcategory name, and tapping it toggles
            // that row's grid.
            categoryViewHolder.row.setVisibility(View.VISIBLE);
            categoryViewHolder.nameView.setText(category.name);
            categoryViewHolder.nameView.setOnClickListener(new CategoryRowToggleListener(this,
                    categoryViewHolder));
        }
        // A new grid adapter is built on every bind, so a recycled row always shows its current
        // group and child.
        CategoryGridAdapter categorygridadapter = new CategoryGridAdapter(categoryDrawer, context,
                i, j);
        categoryViewHolder.gridView.setAdapter(categorygridadapter);
        return view;
    }

    @Override
    public int getChildrenCount(int i) {
        int count;
        if (categoryDrawer.thirdCategories == null) {
            count = 1;
        } else {
            // Here the count is the number of subcategories in this group; a null list gives none.
            List<Category> subs = categoryDrawer.subCategories.get(i);
            count = subs != null ? subs.size() : 0;
        }
        return count;
    }

    @Override
    public Object getGroup(int i) {
        return categoryDrawer.rootCategories.get(i);
    }

    @Override
    public int getGroupCount() {
        return categoryDrawer.rootCategories != null ? categoryDrawer.rootCategories.size() : 0;
    }

    @Override
    public long getGroupId(int i) {
        return 0L;
    }

    @Override
    public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup) {
        if (view == null) {
            CategoryViewHolder categoryViewHolder = new CategoryViewHolder(this);
            view = inflater.inflate(R.layout.item_category_first, null);
            categoryViewHolder.iconView = (ImageView) view.findViewById(R.id.image);
            categoryViewHolder.nameView = (TextView) view.findViewById(R.id.name);
            categoryViewHolder.checkView = (ImageView) view.findViewById(R.id.check);
            categoryViewHolder.checkView.setVisibility(View.GONE);
            view.setTag(categoryViewHolder);
        }
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) view.getTag();
        Category category = categoryDrawer.rootCategories.get(i);
        categoryViewHolder.nameView.setText(category.name);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int j) {
        return false;
    }

    final CategoryDrawer categoryDrawer;
    private LayoutInflater inflater;
    private Context context;
}
