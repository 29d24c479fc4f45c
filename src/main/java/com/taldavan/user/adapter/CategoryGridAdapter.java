/*
 * Shows a grid of text labels with at most one highlighted as selected. setItems replaces the
 * labels and resets the selection to -1, so setSelectedPosition must be called after it, not
 * before.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldavan.user.R;

import java.util.List;

public class CategoryGridAdapter extends BaseAdapter {

    private List<String> items;
    private LayoutInflater inflater;
    /**
     * -1 means nothing is highlighted; any index outside the list likewise highlights no cell.
     */
    private int selectedPosition;

    public CategoryGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItems(List<String> items) {
        this.items = items;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CategoryViewHolder holder;
        if (view == null) {
            holder = new CategoryViewHolder(this);
            view = inflater.inflate(R.layout.item_gridview_text, null);
            holder.textView = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder) view.getTag();
        }

        holder.textView.setText(items.get(i));
        // One of the two backgrounds is set on every bind, so a recycled cell never keeps a
        // highlight from another position.
        holder.textView.setBackgroundResource(i == selectedPosition ? R.drawable.category_selected : R.drawable.category_unselect);

        return view;
    }
}
