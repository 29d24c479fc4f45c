/*
 * List adapter for a shop's followers, built on AppListAdapter: each row shows picture, name, sex
 * and an action button that adds the fan as a contact. The constructor casts the context to
 * ShopAttentionActivity, so the adapter must be created from that activity.
 * AddContactClickListener reads it back through the activity field.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.activity.ShopAttentionActivity;
import com.taldavan.user.model.Fans;
import com.taldavan.user.util.CommonUtils;

import newx.util.Utils;

public class FansAdapter extends AppListAdapter<Fans> {
    ShopAttentionActivity activity;

    public FansAdapter(Context context) {
        super(context);
        this.activity = ((ShopAttentionActivity) context);
    }

    public View getListView(int position, View convertView, ViewGroup parent) {
        FansHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.item_shop_attention, null);
            holder = new FansHolder(this);
            holder.name = ((TextView) convertView.findViewById(R.id.name));
            holder.sex = ((TextView) convertView.findViewById(R.id.sex));
            holder.picture = ((ImageView) convertView.findViewById(R.id.pic));
            holder.chatButton = ((TextView) convertView.findViewById(R.id.chat));
            convertView.setTag(holder);
        } else {
            holder = (FansHolder) convertView.getTag();
        }
        Fans fans = getItem(position);
        CommonUtils.loadImage(fans.pic, holder.picture);
        // An empty nickname falls back to a fixed default label.
        holder.name.setText(Utils.isEmpty(fans.nickname) ? "微逛用户" : fans.nickname);
        holder.sex.setText("性别：" + fans.sex);
        // isfriend: 1 already a friend, 2 hide the button, otherwise offer to add
        if (fans.isfriend == 2) {
            holder.chatButton.setVisibility(View.GONE);
        } else {
            holder.chatButton.setVisibility(View.VISIBLE);
            holder.chatButton.setText(fans.isfriend == 1 ? "聊天" : "加为好友");

            // Attached only when the button is shown; the same add-contact listener is used
            // whichever label the button shows.
            holder.chatButton.setOnClickListener(new AddContactClickListener(this, fans));
        }
        return convertView;
    }
}
