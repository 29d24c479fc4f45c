/*
 * Backs the order confirmation list, where each group is one cart group with its shop name and
 * each child is one goods line. The group's invoice, delivery, coupon and remark controls are
 * drawn in a footer under its last item. Per-group state lives in parallel arrays indexed by group
 * position; the listeners created in getChildView write to these arrays and then ask for a redraw
 * or call applyDeliveryFee. Money is kept in three places that move together: the group subtotal,
 * the activity's carriage and the activity's total. The constructor adds the subtotals onto
 * whatever total the activity already holds.
 */
package com.taldavan.user.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.dialog.CouponSelectDialog;
import com.taldavan.user.model.CartGroup;
import com.taldavan.user.model.Coupon;
import com.taldavan.user.model.Goods;

import java.util.List;

class OrderVerifyAdapter extends BaseExpandableListAdapter {

	final OrderVerifyActivity activity;
	private LayoutInflater inflater;
	
	/**
	 * Taken once from cartGroups in the constructor; every array below has this length, and
	 * getGroupCount reports it rather than the live list size.
	 */
	int groupCount;  //一级条目数
	/**
	 * 0 until a choice is made, then 1 for pickup or 2 for express, as set in applyDeliveryFee.
	 */
	int[] deliveryTypes;  //配送方式
	/**
	 * -1 marks a group with goods whose fee has not been fetched; groups with no goods keep 0.
	 */
	float[] deliveryFees;  //邮费
	float[] groupSubtotals;  //小计
	boolean[] checked;  //发票
	boolean[] companyBill;  //发票类型
	String[] billTitles;  //发票抬头
	Coupon[] coupons;  //优惠券
	String[] remarks;  //备注
	
	/**
	 * One dialog is shared by all groups; CouponClickListener passes the shop and subtotal each
	 * time it opens it.
	 */
	CouponSelectDialog couponDialog;
	
	public OrderVerifyAdapter(OrderVerifyActivity activity, Context context) {
		this.activity = activity;
		
		// A null list gives zero groups and empty arrays.
		groupCount = activity.cartGroups == null ? 0 : activity.cartGroups.size();
		selectedGroup = -1;
		
		deliveryFees = new float[groupCount];
		deliveryTypes = new int[groupCount];
		groupSubtotals = new float[groupCount];
		checked = new boolean[groupCount];
		companyBill = new boolean[groupCount];
		billTitles = new String[groupCount];
		coupons = new Coupon[groupCount];
		remarks = new String[groupCount];
		
		inflater = LayoutInflater.from(context);
		couponDialog = new CouponSelectDialog(context);
		
		//计算运费、小计和总计
		for(int i = 0; i < groupCount; i++) {
			List<Goods> goods = activity.cartGroups.get(i).goodslist;
			// Groups with no goods are skipped and keep a fee and subtotal of 0.
			if(goods == null || goods.size() == 0)
				continue;
			
			deliveryFees[i] = -1;
			groupSubtotals[i] = 0;
			for(Goods g : goods) {
				// For example, a line of 2 at 12.5 plus a line of 1 at 30 gives a subtotal of 55.
				groupSubtotals[i] += g.price * g.count;
			}
			
			activity.totalMoney += groupSubtotals[i];
		}
		
		activity.carriageText.setText("￥" + activity.carriage);
		// The shown total is clamped at 0, while the stored total is left as computed.
		activity.totalMoneyText.setText("￥" + (activity.totalMoney < 0 ? 0 : activity.totalMoney));
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return activity.cartGroups.get(groupPosition).goodslist.get(childPosition);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids carry no meaning here, since hasStableIds returns false.
		return 0;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		OrderItemHolder holder;
		// A new row fills its holder once; a recycled row reuses the holder kept in its tag.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_verify, null);
			holder = new OrderItemHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.featureText = (TextView) convertView.findViewById(R.id.feature);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.askBillText = (TextView) convertView.findViewById(R.id.ask_bill);
			holder.personalText = (TextView) convertView.findViewById(R.id.personal);
			holder.companyText = (TextView) convertView.findViewById(R.id.company);
			holder.billTitleEdit = (EditText) convertView.findViewById(R.id.bill_title);
			holder.deliveryText = (TextView) convertView.findViewById(R.id.delivery);
			holder.couponUseLayout = (LinearLayout) convertView.findViewById(R.id.coupon_use_layout);
			holder.sendwayLayout = (LinearLayout) convertView.findViewById(R.id.sendway_layout);
			holder.couponUseText = (TextView) convertView.findViewById(R.id.coupon_use);
			holder.carriageText = (TextView) convertView.findViewById(R.id.carriage);
			holder.couponText = (TextView) convertView.findViewById(R.id.coupon);
			holder.deliveryText = (TextView) convertView.findViewById(R.id.delivery);
			holder.zitiText = (TextView) convertView.findViewById(R.id.ziti);
			holder.subcountText = (TextView) convertView.findViewById(R.id.subcount);
			holder.remarkEdit = (EditText) convertView.findViewById(R.id.remark);
			holder.billTypeLayout = (LinearLayout) convertView.findViewById(R.id.bill_type);
			holder.billTitleLayout = (LinearLayout) convertView.findViewById(R.id.bill_title_layout);
			holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.footer);
			
			convertView.setTag(holder);
		}
		else {
			holder = (OrderItemHolder) convertView.getTag();
		}
		
		// Virtual orders hide the delivery choice.
		if(activity.virtual) {
			holder.sendwayLayout.setVisibility(View.GONE);
		}
		
		Goods item = activity.cartGroups.get(groupPosition).goodslist.get(childPosition);
		holder.nameText.setText(item.name);
		holder.featureText.setText(item.feature);
		holder.countText.setText("" + item.count);
		holder.priceText.setText("￥" + item.price);
		// Only the last goods line of a group shows the footer, so the per-group controls appear
		// once per group.
		holder.footerLayout.setVisibility(getChildrenCount(groupPosition) - 1 == childPosition ? View.VISIBLE : View.GONE);
		holder.askBillText.setCompoundDrawablesWithIntrinsicBounds(checked[groupPosition] ? R.drawable.checked : R.drawable.uncheck, 0, 0, 0);
		holder.billTypeLayout.setVisibility(checked[groupPosition] ? View.VISIBLE : View.GONE);
		// The company title field shows only when an invoice is requested and its type is company;
		// the personal and company icons are always opposites of the same flag.
		holder.billTitleLayout.setVisibility(checked[groupPosition] && companyBill[groupPosition] ? View.VISIBLE : View.GONE);
		holder.personalText.setCompoundDrawablesWithIntrinsicBounds(companyBill[groupPosition] ? R.drawable.uncheck : R.drawable.checked, 0, 0, 0);
		holder.companyText.setCompoundDrawablesWithIntrinsicBounds(companyBill[groupPosition] ? R.drawable.checked : R.drawable.uncheck, 0, 0, 0);
		// An unfetched fee of -1 is shown as 0.
		holder.carriageText.setText("￥" + (deliveryFees[groupPosition] < 0 ? 0 : deliveryFees[groupPosition]));
		// No coupon counts as 0 off; otherwise the coupon's value string is parsed as a float.
		float cp = coupons[groupPosition] != null ? Float.parseFloat(coupons[groupPosition].coupon_value) : 0;
		holder.couponText.setText("-￥" + cp);
		holder.subcountText.setText("￥" + groupSubtotals[groupPosition]);
		
		//是否使用发票
		holder.askBillText.setOnClickListener(new CheckToggleListener(this, groupPosition));
		// Listeners are made afresh on every bind because a recycled row may now show a different
		// group; each one captures groupPosition instead of reading it from the row.
		holder.personalText.setOnClickListener(new ClearCheckListener(this, groupPosition));
		holder.companyText.setOnClickListener(new SetCheckListener(this, groupPosition));
		
		//配送方式
		holder.deliveryText.setOnClickListener(new DeliveryFeeClickListener(this, groupPosition, holder, item));
		holder.zitiText.setOnClickListener(new ZitiClickListener(this, groupPosition, holder));
	
		//优惠券使用
		holder.couponUseLayout.setOnClickListener(new CouponClickListener(this, groupPosition, holder));
		
		// Text is stored on focus change and on every edit, so typing without leaving the field is
		// saved to the array.
		bindFocusListener(holder.billTitleEdit, billTitles, groupPosition);
		bindFocusListener(holder.remarkEdit, remarks, groupPosition);
		
		return convertView;
	}

	/**
	 * Writes the field's text into array[index] on focus change and on each edit, keeping it when
	 * the view is recycled.
	 */
	private void bindFocusListener(EditText edittext, final String[] array, final int index) {
		edittext.setOnFocusChangeListener(new EditTextFocusListener(this, edittext, array, index));
		// The previous watcher is kept in a tag keyed by the view's id; removing it first stops a
		// recycled field from still writing into the slot of the group it showed before.
		Object old = edittext.getTag(edittext.getId());
		if(old instanceof TextWatcher)
			edittext.removeTextChangedListener((TextWatcher) old);
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				array[index] = s.toString();
			}
		};
		edittext.addTextChangedListener(watcher);
		edittext.setTag(edittext.getId(), watcher);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<Goods> goods = activity.cartGroups.get(groupPosition).goodslist;
		// A null goods list counts as zero children.
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.cartGroups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupCount;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		OrderItemHolder holder;
		if(convertView == null) {
			// The group header reuses the same holder class but fills only the shop name.
			convertView = inflater.inflate(R.layout.group_order_verify, null);
			holder = new OrderItemHolder(this);
			holder.shopNameText = (TextView) convertView.findViewById(R.id.shopName);
			
			convertView.setTag(holder);
		}
		else {
			holder = (OrderItemHolder) convertView.getTag();
		}
		
		CartGroup item = activity.cartGroups.get(groupPosition);
		holder.shopNameText.setText(item.shopname);
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Set by DeliveryFeeClickListener or ZitiClickListener just before applyDeliveryFee runs,
	 * directly or after the fee request returns; -1 until then.
	 */
	int selectedGroup;
	OrderItemHolder selectedHolder;
	/**
	 * Returns 0 for a group whose delivery has not been chosen.
	 */
	public int getDeliveryType(int index) {
		return deliveryTypes[index];
	}
	
	/**
	 * A price of 0 or more selects express and adds that fee; a negative price selects pickup and
	 * removes any fee added before. With a fetched fee of 8 and a subtotal of 100, express makes
	 * the subtotal 108 and adds 8 to carriage and total; pickup then applies -8, back to 100. The
	 * fetched fee stays in deliveryFees, so switching back to express reuses it without a new
	 * request.
	 */
	public void applyDeliveryFee(float price) {
		deliveryTypes[selectedGroup] = price < 0 ? 1 : 2;  // 1自提，2快递
		float money = 0;
		if(price >= 0) {
			deliveryFees[selectedGroup] = price;
			money = price;
		}
		else {
			// A group whose fee was never fetched had nothing added, so switching it to pickup
			// changes no amounts.
			money = deliveryFees[selectedGroup] == -1 ? 0 : -deliveryFees[selectedGroup];
		}
		
		groupSubtotals[selectedGroup] += money;
		activity.carriage += money;
		activity.totalMoney += money;
		
		selectedHolder.deliveryText.setCompoundDrawablesWithIntrinsicBounds(deliveryTypes[selectedGroup] == 2 ? R.drawable.radio_on_blue : R.drawable.radio_off_blue, 0, 0, 0);
		selectedHolder.zitiText.setCompoundDrawablesWithIntrinsicBounds(deliveryTypes[selectedGroup] == 1 ? R.drawable.radio_on_blue : R.drawable.radio_off_blue, 0, 0, 0);
		// The row's carriage shows the change just applied, so pickup shows 0 rather than the
		// negative adjustment.
		selectedHolder.carriageText.setText(money < 0 ? "0" : "" + money);
		selectedHolder.subcountText.setText("" + groupSubtotals[selectedGroup]);
		activity.carriageText.setText("￥" + activity.carriage);
		activity.totalMoneyText.setText("￥" + (activity.totalMoney < 0 ? 0 : activity.totalMoney));
	}
}
