/*
 * Shows gain and consumption records for one virtual currency on a two-page ViewPager. The
 * currency is chosen by the "bdMark" extra, which is handed to TwoTabPagerAdapter. Page changes
 * come from swiping (FinanceWeiBiPageListener) or from tapping a title (TabClickListener with
 * index 0 or 1). Both listeners are built with this activity, which offers updateIndicators,
 * updateTabColors, setTotal and refreshTotal for them. The date icon toggles a DateRangeWidget
 * whose changes go to FinanceWeiBiPickListener. Totals are cached per page in weibiTotal and
 * weidouTotal and shown in the single curTotal view.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.TwoTabPagerAdapter;
import com.taldavan.user.widget.DateRangeWidget;

import newx.app.BaseFragmentActivity;
import newx.util.Utils;

public class FinanceWeiBiWeiDouActivity extends BaseFragmentActivity implements View.OnClickListener {
	ViewPager viewPager;
	// 获得、消耗
	private TextView gainTitle;
	private TextView consumerTitle;
	private ImageView gainIndicator;
	private ImageView consumerIndicator;
	private ImageView dateIcon;
	private ImageView rechargeIcon;
	TwoTabPagerAdapter pagerAdapter;
	private DateRangeWidget dateRangeWidget;	
	private String weibiTotal;
	private String weidouTotal;
	private TextView curTotal;
	
	private String mark;

	private void initPager() {
		viewPager = (ViewPager) this.findViewById(R.id.financeCenterViewPager);
		pagerAdapter = new TwoTabPagerAdapter(getSupportFragmentManager(), mark);
		viewPager.setAdapter(pagerAdapter);
		// With only two pages, a limit of 1 keeps both pages loaded at all times.
		viewPager.setOffscreenPageLimit(1); // 只允许非当前页两侧的临近的一个页能够被加载
		viewPager.setOnPageChangeListener(new FinanceWeiBiPageListener(this));
		viewPager.setCurrentItem(0);
		// The first page's indicator is set directly here rather than being left to the page
		// listener.
		updateIndicators(0);
	}

	private void initViews() {
		curTotal = (TextView) findViewById(R.id.cur_total);		
		gainTitle = (TextView) findViewById(R.id.gainTitle);
		consumerTitle = (TextView) findViewById(R.id.consumerTitle);
		gainTitle.setOnClickListener(new TabClickListener(this, 0));
		consumerTitle.setOnClickListener(new TabClickListener(this, 1));
		gainIndicator = (ImageView) findViewById(R.id.gain_text_bottom);
		consumerIndicator = (ImageView) findViewById(R.id.consumer_text_bottom);
		findViewById(R.id.back).setOnClickListener(this);
		dateIcon = (ImageView) findViewById(R.id.date_icon);
		dateIcon.setOnClickListener(this);		
        rechargeIcon = (ImageView) findViewById(R.id.recharge_icon);
        rechargeIcon.setOnClickListener(this);
		dateRangeWidget = (DateRangeWidget) findViewById(R.id.dateRange);
        dateRangeWidget.setOnDateChangeListener(new FinanceWeiBiPickListener(this));		
	}

	final void updateIndicators(int currentPage) {
		gainIndicator.setVisibility(currentPage == 0 ? View.VISIBLE : View.INVISIBLE);
		consumerIndicator.setVisibility(currentPage == 1 ? View.VISIBLE : View.INVISIBLE);
	}
	
	/**
	 * Both titles are reset to black first, so exactly one is highlighted for page 0 or 1. Any
	 * other value leaves both black.
	 */
	public void updateTabColors(int currentPage) {
		gainTitle.setTextColor(getResources().getColor(R.color.black));
		consumerTitle.setTextColor(getResources().getColor(R.color.black));
		if (currentPage == 0) {
			gainTitle.setTextColor(getResources().getColor(R.color.color_header));
		} else if (currentPage == 1) {
			consumerTitle.setTextColor(getResources().getColor(R.color.color_header));
		}
	}
	
	/**
	 * Page 0 stores and displays its total at once. Page 1 only stores it, and it appears when
	 * refreshTotal(1) runs. For example, total "35" on page 0 shows "35微币", while an empty total
	 * shows a bare "0" with no unit.
	 */
	public void setTotal(String total, int currentPage) {
		if(currentPage == 0){
			weibiTotal = total;
			curTotal.setText(Utils.isEmpty(weibiTotal)?"0":weibiTotal + "微币");
		} else if(currentPage == 1){
			weidouTotal = total;
		}
	}
	
	/**
	 * Redraws curTotal from the cached value of the given page. Values other than 0 and 1 leave
	 * the text unchanged.
	 */
	public void refreshTotal(int currentPage) {
		if(currentPage == 0){
			curTotal.setText(Utils.isEmpty(weibiTotal)?"0":weibiTotal + "微币");
		} else if(currentPage == 1){
			curTotal.setText(Utils.isEmpty(weidouTotal)?"0":weidouTotal + "微币");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;	
		case R.id.date_icon:                        //时间筛选
			// Each tap flips the date picker between VISIBLE and GONE.
			dateRangeWidget.setVisibility(dateRangeWidget.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_weibiweidou);
		// Must be read before initPager, which passes it to the adapter. It is null when the
		// intent carries no bdMark.
		mark = getIntent().getStringExtra("bdMark");
		// initViews must come before initPager, because initPager calls updateIndicators, which
		// uses the indicator views found here.
		initViews();
		initPager();
		updateTabColors(0);
	}
}
