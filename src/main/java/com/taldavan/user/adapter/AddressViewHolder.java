/*
 * Holds the views of one address row, so AddressAdapter looks them up once per inflated row and
 * reuses them when the row is recycled; it also keeps the adapter that created it.
 */
package com.taldavan.user.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AddressViewHolder {
	
	final AddressAdapter adapter;
	
	AddressViewHolder(AddressAdapter adapter) {
		this.adapter = adapter;
	};
	
	public TextView defaultLabel;
	public TextView contactName;
	public TextView contactPhone;
	public TextView detailAddress;
	public TextView addressName;
	
	public ImageView radioImage;
	
	public LinearLayout nameLayout;
}
