/*
 * Adapter for a popup menu of text items, each with an optional left icon taken from a parallel
 * array of resource ids. Icons are looked up by the same position as the text, so when icons is
 * given it must be at least as long as items.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldavan.user.R;

public class GoodsPopupAdapter
        extends BaseAdapter {
    private LayoutInflater inflater;
    private CharSequence[] items;
    private Resources resources;
    private int[] icons;

    public GoodsPopupAdapter(Context context, CharSequence[] items, int[] icons) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.items = items;
        this.icons = icons;
    }

    public int getCount() {
        // A null items array counts as an empty menu.
        return (items == null ? 0 : items.length);
    }

    public Object getItem(int position) {
        return items[position];
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PopMenuHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_popmenu, null);
            holder = new PopMenuHolder(this);
            holder.text = ((TextView) convertView.findViewById(R.id.text));
            convertView.setTag(holder);
        } else {
            holder = (PopMenuHolder) convertView.getTag();
        }
        holder.text.setText(items[position]);
        if (icons != null) {
            Drawable icon = resources.getDrawable(icons[position]);
            // setCompoundDrawables uses the drawable's bounds as they stand, unlike the
            // intrinsic-bounds variant, so the bounds are set first, here to the drawable's
            // minimum size.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            // Gap of 15 pixels between icon and text.
            holder.text.setCompoundDrawablePadding(15);
            holder.text.setCompoundDrawables(icon, null, null, null);
        }
        return convertView;
    }
}
