/*
 * Shows commissions on three tabs (recommended users, recommended merchants, task rewards), with a
 * date-range filter and per-tab totals. Each tab is a CommissionFragment whose index is stored in
 * its "section_number" argument. The activity keeps the fragments in an array indexed by that
 * number, so a date change can be pushed to all three. Fragments report their count and amount
 * through updateTotals. The strings are cached per tab, and only the selected tab's values are
 * drawn.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.fragment.CommissionFragment;
import com.taldavan.user.widget.DateRangeWidget;

import newx.util.Utils;

public class FinanceCommissionActivity extends BaseTabActivity {
	private DateRangeWidget dateRangeWidget;
	private TextView recTotal;
	private TextView monTotal;
	private LinearLayout recLayout;
	private int currentPage;
	private final int tabCount = 3;
	/**
	 * Filled by createFragment, and by onAttachFragment for the fragments the fragment manager
	 * restores when the activity is recreated.
	 */
	private CommissionFragment[] fragments = new CommissionFragment[tabCount];
	private String [] amounts = new String[tabCount];
	private String [] counts = new String[tabCount];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_commission);
		initViews();
		setupTabs(new String[] { "推荐用户", "推荐商户", "任务获得" }, R.color.text_default, R.color.text_red,
				R.color.line, R.color.red);
	}

	private void initViews(){
		dateRangeWidget = (DateRangeWidget) findViewById(R.id.dateRange);
		dateRangeWidget.setOnDateChangeListener(new FinanceCommissionPickListener(this));
		recTotal = (TextView) findViewById(R.id.rec_total);
		monTotal = (TextView) findViewById(R.id.mon_total);
		recLayout = (LinearLayout) findViewById(R.id.rec_layout);
	}
	
	/**
	 * Expects all three slots to hold fragments, whether created by createFragment or restored
	 * through onAttachFragment, because every slot is called in turn.
	 */
	final void filterByDate(String startDate, String endDate){
		for(int i = 0; i < tabCount; i++){
			fragments[i].setDateRange(startDate, endDate);
		}
	}
	
	private void showTotals(int currentPage){
		// Empty or missing values show as zero. For example, counts[1] = "12" gives "12人", and a
		// null amount gives "￥0".
		recTotal.setText(Utils.isEmpty(counts[currentPage])?"0人":counts[currentPage] + "人");
		monTotal.setText(Utils.isEmpty(amounts[currentPage])?"￥0":"￥" + amounts[currentPage]);
	}

	@Override
	protected void onTabSelected(int position) {
		 // Tab 2 (task rewards) hides the recommendation row, while its cached totals are still
		 // written to the text views.
		 recLayout.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
		 // currentPage must be updated before later updateTotals calls, which redraw only when
		 // their tab matches it.
		 currentPage = position;
		 showTotals(position);
	}
	
	public void updateTotals(String count, String amount, int pos){
		counts[pos] = count;
		amounts[pos] = amount;
		// Totals for a tab that is not selected are only cached. They appear when onTabSelected
		// switches to that tab.
		if(currentPage == pos){
            showTotals(pos);
		}
	}

	@Override
	protected Fragment createFragment(int position) {
		CommissionFragment f = new CommissionFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", position);
		f.setArguments(args);
		fragments[position] = f;
		return f;
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Relies on every attached fragment being a CommissionFragment carrying a "section_number"
		// argument, which createFragment sets.
		fragments[fragment.getArguments().getInt("section_number")] = (CommissionFragment) fragment;
	}

	/**
	 * Switches the date picker between VISIBLE and GONE on each call.
	 */
	public void dateRange(View view){
		dateRangeWidget.setVisibility(dateRangeWidget.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
