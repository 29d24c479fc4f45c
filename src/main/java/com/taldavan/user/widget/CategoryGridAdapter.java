/*
 * Lists the categories of one child row of the category drawer as a grid of text cells, each of
 * which reports its category when tapped.
 */
package com.taldavan.user.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Category;

import java.util.List;

class CategoryGridAdapter extends BaseAdapter {

    public CategoryGridAdapter(CategoryDrawer categoryDrawer, Context context, int i, int j) {
        this.categoryDrawer = categoryDrawer;
        inflater = LayoutInflater.from(context);
        // Two-level data: the grid shows the subcategory list of group i and j is ignored;
        // three-level data: it shows the list at thirdCategories[i][j].
        if (categoryDrawer.thirdCategories == null)
            categories = (List) categoryDrawer.subCategories.get(i);
        else
            categories = (List) ((List) categoryDrawer.thirdCategories.get(i)).get(j);
    }

    @Override
    public int getCount() {
        // A missing list shows an empty grid rather than failing.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            CategoryGridViewHolder categoryGridViewHolder = new CategoryGridViewHolder(this);
            view = inflater.inflate(R.layout.item_gridview_text, null);
            categoryGridViewHolder.nameView = (TextView) view.findViewById(R.id.name);
            view.setTag(categoryGridViewHolder);
        }
        // Read back from the tag for fresh and recycled cells alike before binding.
        CategoryGridViewHolder categoryGridViewHolder = (CategoryGridViewHolder) view.getTag();
        Category category = (Category) categories.get(i);
        categoryGridViewHolder.nameView.setText(category.name);
        // Each bind replaces the cell's listener, so a recycled cell reports the category it now
        // shows.
        categoryGridViewHolder.nameView.setOnClickListener(new CategoryItemClickListener(this,
                category));
        return view;
    }

    final CategoryDrawer categoryDrawer;
    private LayoutInflater inflater;
    private List categories;
}
