/*
 * List adapter showing past search strings, one text view per row. setItems replaces the whole
 * list and refreshes; a null argument becomes an empty list, so items is not null after
 * construction or after setItems.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldavan.user.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private List<String> items;
    private LayoutInflater inflater;

    public SearchHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<String>();
    }

    public void setItems(List<String> items) {
        // The caller's list is held, not copied, so later changes to it show up at the next
        // refresh.
        this.items = items == null ? new ArrayList<String>() : items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_history, null);
            holder = new SearchHistoryHolder(this);
            holder.text = ((TextView) convertView.findViewById(R.id.text));
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryHolder) convertView.getTag();
        }
        // Reads items directly rather than through getItem; both give the same string.
        holder.text.setText(items.get(position));
        return convertView;
    }
}
