/*
 * Backs a list of delivery addresses. setAddresses swaps in the list and the default-label flag,
 * removeAddress drops one entry, and both refresh the list through notifyDataSetChanged. getView
 * builds a row holder once per inflated view, keeps it in the view tag, and binds the name, phone,
 * address text, a numbered caption and, when allowed, the default-address label.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.AddressInfo;

import java.util.List;

public class AddressAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	
	private List<AddressInfo> addresses;
	
	private boolean hideDefaultLabel;
	
	public void removeAddress(AddressInfo address) {
		// The contains check means the list is refreshed only when an entry is actually removed;
		// both calls rely on AddressInfo equality.
		if (addresses != null && addresses.contains(address)) {
			addresses.remove(address);
			notifyDataSetChanged();
		}
	}
	
	public void setAddresses(List<AddressInfo> addresses, boolean hideDefaultLabel) {
		// The caller's list is stored as given, so later changes to it appear on the next refresh.
		this.addresses = addresses;
		this.hideDefaultLabel = hideDefaultLabel;
		notifyDataSetChanged();
	}

	public AddressAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem is not asked for rows before setAddresses runs.
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		AddressInfo address = (AddressInfo)getItem(position);
		if (convertView == null) {
			holder = new AddressViewHolder(this);
			convertView = inflater.inflate(R.layout.delivery_address_listview, null);
			holder.contactName = (TextView) convertView.findViewById(R.id.contact_user);
			holder.contactPhone = (TextView) convertView.findViewById(R.id.contact_phone);
			holder.detailAddress = (TextView) convertView.findViewById(R.id.detail_address);
			holder.nameLayout = (LinearLayout) convertView.findViewById(R.id.layout_address_name);
			holder.radioImage = (ImageView) convertView.findViewById(R.id.radio_img);
			holder.addressName = (TextView) convertView.findViewById(R.id.address_name);
			holder.defaultLabel = (TextView)convertView.findViewById(R.id.defaultAddress);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		holder.contactName.setText(address.name);
		holder.contactPhone.setText(address.tel);
		String detailAddress =  address.address;
		holder.detailAddress.setText(detailAddress);
		// The caption is 1-based: position 0 shows 收货地址1 and position 2 shows 收货地址3.
		holder.addressName.setText("收货地址" + (position + 1));
		// The label shows only for type "1" when hideDefaultLabel is false. In every other case it
		// is set to empty, so a recycled row keeps no old label.
		holder.defaultLabel.setText("1".equals(address.type) && !hideDefaultLabel ? "默认地址" : "");
		
		return convertView;
	}

}
