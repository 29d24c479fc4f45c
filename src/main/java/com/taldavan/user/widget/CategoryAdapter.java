/*
 * Drives the category drawer's ExpandableListView from lists held on the CategoryDrawer: root
 * categories become groups, and each child row carries a grid built by CategoryGridAdapter. When
 * thirdCategories is null the tree has two levels, so each group has one child whose grid lists
 * the group's subcategories; otherwise each subcategory is a child whose name row toggles a grid
 * of its third-level categories. A fresh grid adapter and click listener are bound on every child
 * bind.
 */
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

class CategoryAdapter extends BaseExpandableListAdapter {

    public CategoryAdapter(CategoryDrawer categoryDrawer, Context context) {
        this.categoryDrawer = categoryDrawer;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categoryDrawer.subCategories.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every id is 0, which matches hasStableIds returning false.
        return 0L;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CategoryViewHolder categoryViewHolder;
        if (convertView == null) {
            categoryViewHolder = new CategoryViewHolder(this);
            // The holder is built only for a fresh view and stored as its tag, so recycled views
            // skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.item_expand_second, null);
            categoryViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            categoryViewHolder.checkView = (ImageView) convertView.findViewById(R.id.check);
            // The check mark is hidden once at inflation and this adapter never shows it.
            categoryViewHolder.checkView.setVisibility(View.GONE);
            categoryViewHolder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridView);
            categoryViewHolder.row = (LinearLayout) convertView.findViewById(R.id.row);
            convertView.setTag(categoryViewHolder);
        } else {
            categoryViewHolder = (CategoryViewHolder) convertView.getTag();
        }
        // The category is looked up only when a third level exists, since only that branch reads
        // its name.
        Category category = categoryDrawer.thirdCategories == null ? null
                : categoryDrawer.subCategories.get(groupPosition).get(childPosition);
        if (categoryDrawer.thirdCategories == null) {
            // Without third-level data the name row is hidden and only the grid shows.
            categoryViewHolder.row.setVisibility(View.GONE);
            categoryViewHolder.gridView.setVisibility(View.VISIBLE);
        } else {
            categoryViewHolder.row.setVisibility(View.VISIBLE);
            categoryViewHolder.nameView.setText(category.name);
            // A new toggle listener per bind points at this view's holder, so tapping the name
            // toggles the grid of the row currently bound.
            categoryViewHolder.nameView.setOnClickListener(new CategoryRowToggleListener(this,
                    categoryViewHolder));
        }
        // Rebuilt on each bind because the grid's contents depend on both positions; in the
        // two-level case the grid adapter ignores childPosition.
        categoryViewHolder.gridView.setAdapter(new CategoryGridAdapter(categoryDrawer, context,
                groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count;
        if (categoryDrawer.thirdCategories == null) {
            // Two-level mode: exactly one child per group, holding the grid of all its
            // subcategories.
            count = 1;
        } else {
            List<Category> subs = categoryDrawer.subCategories.get(groupPosition);
            // A null subcategory list for a group gives no children instead of failing.
            count = subs != null ? subs.size() : 0;
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categoryDrawer.rootCategories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return categoryDrawer.rootCategories != null ? categoryDrawer.rootCategories.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0L;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            CategoryViewHolder categoryViewHolder = new CategoryViewHolder(this);
            convertView = inflater.inflate(R.layout.item_category_first, null);
            categoryViewHolder.iconView = (ImageView) convertView.findViewById(R.id.image);
            categoryViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            categoryViewHolder.checkView = (ImageView) convertView.findViewById(R.id.check);
            categoryViewHolder.checkView.setVisibility(View.GONE);
            convertView.setTag(categoryViewHolder);
        }
        // Read back from the tag on every call, so fresh and recycled views share the binding
        // below.
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) convertView.getTag();
        Category category = categoryDrawer.rootCategories.get(groupPosition);
        categoryViewHolder.nameView.setText(category.name);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled by the listeners on the name row and the
        // grid cells instead.
        return false;
    }

    final CategoryDrawer categoryDrawer;
    private LayoutInflater inflater;
    private Context context;
}
