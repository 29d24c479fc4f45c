/*
 * Shows a list of bank cards, one bank_card_item row each, with bank name, card number, region
 * plus address, and holder name. setCards swaps in the list and refreshes, removeCard deletes one
 * entry by id, and getView reuses recycled rows through a BankCardViewHolder stored in the view's
 * tag.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.BankCard;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {

	private List<BankCard> cards;
	private LayoutInflater inflater;

	public BankCardAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Removes only the first card whose id equals the given card's id, then refreshes; it does
	 * nothing when no list is set or no id matches.
	 */
	public void removeCard(BankCard card) {
		if (cards != null) {
			for (int i = 0; i < cards.size(); ++i) {
				if (cards.get(i).id.equals(card.id)) {
					cards.remove(i);
					notifyDataSetChanged();
					return;
				}
			}
		}
	}

	/**
	 * Keeps the caller's list itself, so removeCard also removes from that same list.
	 */
	public void setCards(List<BankCard> cards) {
		this.cards = cards;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cards == null ? 0 : cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCard card = (BankCard) getItem(position);
		BankCardViewHolder holder;
		if (convertView == null) {
			holder = new BankCardViewHolder(this);
			convertView = inflater.inflate(R.layout.bank_card_item, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.bankView = (TextView) convertView.findViewById(R.id.bank);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.number);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.address);
			convertView.setTag(holder);
		} else {
			holder = (BankCardViewHolder) convertView.getTag();
		}
		holder.bankView.setText(card.bankname);
		holder.numberView.setText(card.bankcard);
		// Region and address are joined with no separator, e.g. "A" + "B" shows "AB".
		holder.addressView.setText(card.region + card.address);
		holder.nameView.setText(card.name);
		return convertView;
	}
}
