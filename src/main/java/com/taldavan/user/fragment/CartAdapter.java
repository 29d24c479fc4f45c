/*
 * Feeds the cart fragment's shops and their goods into an expandable list. Group rows show a shop
 * name and a check mark, and child rows show one goods with its price, crossed-out original price
 * and count. The adapter keeps no data of its own and reads f.cartGroups directly, so the fragment
 * must replace that list before it notifies. Row views are reused through a CartViewHolder kept in
 * the view tag. Each bind attaches new listeners that capture the bound goods or group and send
 * count edits and check toggles back to the fragment.
 */
package com.taldavan.user.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.CartGroup;
import com.taldavan.user.model.Goods;
import com.taldavan.user.util.CommonUtils;

import java.util.List;

class CartAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * The owning fragment; its cartGroups, listView and adapter fields are read and called
     * directly.
     */
    final CartFragment f;

    public CartAdapter(CartFragment cartFragment, Context context) {
        super();
        f = cartFragment;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return f.cartGroups.get(groupPosition).goodslist.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child id is zero, and so is every group id, which matches hasStableIds returning
        // false.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        CartViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_cart, null);
            viewHolder = new CartViewHolder(this);
            viewHolder.picView = (ImageView) convertView.findViewById(R.id.pic);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.content);
            viewHolder.selectView = (ImageView) convertView
                    .findViewById(R.id.select);
            viewHolder.priceView = (TextView) convertView
                    .findViewById(R.id.price);
            viewHolder.oriPriceView = (TextView) convertView
                    .findViewById(R.id.oriprice);
            // Applied once per inflated view, because the paint stays with the TextView when the
            // row is reused.
            viewHolder.oriPriceView.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.countView = (TextView) convertView
                    .findViewById(R.id.count);

            // The holder is stored in the tag so a recycled row skips all the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CartViewHolder) convertView.getTag();
        }
        // Looked up on each bind, because a recycled view may last have shown a different goods.
        final Goods goods = f.cartGroups.get(groupPosition).goodslist
                .get(childPosition);
        CommonUtils.loadImage(goods.pic, viewHolder.picView);
        viewHolder.nameView.setText(goods.name);
        viewHolder.contentView.setText(goods.feature);
        viewHolder.priceView.setText("￥" + goods.price);
        viewHolder.oriPriceView.setText("￥" + goods.oriprice);
        // CountClickListener parses this text back as the dialog's starting value, so it must stay
        // a plain number, e.g. count 3 is shown as "3".
        viewHolder.countView.setText("" + goods.count);

        // New listeners are set on every bind so a reused row never acts on the goods it showed
        // before.
        viewHolder.countView.setOnClickListener(new CountClickListener(
                this, viewHolder, goods));
        viewHolder.selectView
                .setImageResource(goods.check ? R.drawable.checked
                        : R.drawable.uncheck);
        // groupPosition is captured at bind time; the listener uses it to recheck whether the
        // whole shop is checked.
        viewHolder.selectView
                .setOnClickListener(new ItemCheckListener(this, goods,
                        groupPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose goodslist is null reports zero children instead of failing.
        List<Goods> goodsList = f.cartGroups.get(groupPosition).goodslist;
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return f.cartGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // cartGroups stays null until the first cart reply, which gives an empty list.
        return f.cartGroups == null ? 0 : f.cartGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        CartViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_cart_group, null);
            viewHolder = new CartViewHolder(this);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.name);
            viewHolder.selectView = (ImageView) convertView
                    .findViewById(R.id.select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CartViewHolder) convertView.getTag();
        }
        CartGroup group = f.cartGroups.get(groupPosition);
        viewHolder.nameView.setText(group.shopname);
        // The group's check flag is set by the group, item and select-all listeners and the delete
        // reply, and only shown here.
        viewHolder.selectView.setImageResource(group.check ? R.drawable.checked: R.drawable.uncheck);
        viewHolder.selectView.setOnClickListener(new GroupCheckListener(this, group));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    /**
     * Collapses every group, lets the base class refresh, then expands every group again, so rows
     * are rebuilt and each shop stays open. Both loops call getGroupCount, which reads
     * f.cartGroups as it is now, so when the list has just been replaced both loops run over the
     * new size.
     */
    @Override
    public void notifyDataSetChanged() {  
        for (int i = 0; i < f.adapter.getGroupCount(); i++) {  
        	f.listView.collapseGroup(i);  
        }  
        super.notifyDataSetChanged();  
        for (int i = 0; i < f.adapter.getGroupCount(); i++) {  
        	f.listView.expandGroup(i);  
        }  
    } 
}
