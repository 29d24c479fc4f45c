/*
 * Balance screen with four tabs in a ViewPager, plus a date-range widget that an icon shows and
 * hides. The starting tab comes from the "tab" extra. Tab indexes are 0 all, 1 withdraw, 2
 * consumer and 3 profit; the click listeners, showTabBottom and highlightTab all use this
 * numbering. onCreate runs initViews before initPager, because initPager calls showTabBottom,
 * which needs the underline views. Date changes from the widget go to
 * FinanceBalanceDualTextListener.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.BalancePagerAdapter;
import com.taldavan.user.widget.DateRangeWidget;

import newx.app.BaseFragmentActivity;

/**
 * 余额
 */
public class FinanceBalanceActivity extends BaseFragmentActivity implements
        OnClickListener {

    ViewPager pager;
    BalancePagerAdapter adapter;

    private TextView allTab, consumerTab, profitTab, withdrawTab;
    private ImageView allBottom, consumerBottom, profitBottom, withdrawBottom;

    private ImageView dateIcon,rechargeIcon;
    private DateRangeWidget dateRangeWidget;

    /**
     * Taken from the "tab" extra, with 0 when the extra is absent.
     */
    private int initialTab;

    private void initPager() {
        pager = (ViewPager) findViewById(R.id.financeCenterBalanceViewPager);
        adapter = new BalancePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // A limit of 3 keeps the other three pages alive beside the current one, so all four stay
        // loaded.
        pager.setOffscreenPageLimit(3);
        pager.setOnPageChangeListener(new FinanceBalancePageListener(this));
        pager.setCurrentItem(initialTab);
        // Only the underline is set here; the tab text colours change only when highlightTab is
        // called.
        showTabBottom(initialTab);
    }

    private void initViews() {
        allTab = (TextView) findViewById(R.id.balanceAll);
        withdrawTab = (TextView) findViewById(R.id.balanceWithDraw);
        profitTab = (TextView) findViewById(R.id.balanceProfit);
        consumerTab = (TextView) findViewById(R.id.balanceConsumer);

        // Each listener carries the pager index of its tab, matching the order used by
        // showTabBottom.
        allTab.setOnClickListener(new FinanceBalanceTabClickListener(this, 0));
        withdrawTab.setOnClickListener(new FinanceBalanceTabClickListener(this, 1));
        consumerTab.setOnClickListener(new FinanceBalanceTabClickListener(this, 2));
        profitTab.setOnClickListener(new FinanceBalanceTabClickListener(this, 3));

        allBottom = (ImageView) findViewById(R.id.all_text_bottom);
        withdrawBottom = (ImageView) findViewById(R.id.withdraw_text_bottom);
        consumerBottom = (ImageView) findViewById(R.id.consumer_text_bottom);
        profitBottom = (ImageView) findViewById(R.id.profit_text_bottom);

        // 初始化日期选择控件
        dateIcon = (ImageView) findViewById(R.id.date_icon);
        dateIcon.setOnClickListener(this);

        rechargeIcon = (ImageView) findViewById(R.id.recharge_icon);
        rechargeIcon.setOnClickListener(this);
        
        dateRangeWidget = (DateRangeWidget) findViewById(R.id.dateRange);
        dateRangeWidget.setOnDateChangeListener(new FinanceBalanceDualTextListener(this));

        findViewById(R.id.back).setOnClickListener(this);

    }

    /**
     * Positions outside 0–3 hide all four underlines.
     */
    final void showTabBottom(int position) {
        allBottom.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        withdrawBottom
                .setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        consumerBottom
                .setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
        profitBottom
                .setVisibility(position == 3 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Every tab is reset to black first, so exactly one tab is highlighted for positions 0–3 and
     * none for any other value.
     */
    public void highlightTab(int position) {
        allTab.setTextColor(getResources().getColor(R.color.black));
        withdrawTab.setTextColor(getResources().getColor(R.color.black));
        consumerTab.setTextColor(getResources().getColor(R.color.black));
        profitTab.setTextColor(getResources().getColor(R.color.black));

        if (position == 0)
            allTab.setTextColor(getResources().getColor(R.color.color_header));
        else if (position == 1)
            withdrawTab.setTextColor(getResources()
                    .getColor(R.color.color_header));
        else if (position == 2)
            consumerTab
                    .setTextColor(getResources().getColor(R.color.color_header));
        else if (position == 3)
            profitTab.setTextColor(getResources().getColor(R.color.color_header));
    }

    // 切换日期筛选控件的显示
    public void dateRange(View view) {

        // VISIBLE becomes GONE; GONE or INVISIBLE becomes VISIBLE.
        int visibility = dateRangeWidget.getVisibility() == View.VISIBLE ? View.GONE
                : View.VISIBLE;
        dateRangeWidget.setVisibility(visibility);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.date_icon:
                // Same toggle as dateRange: a visible widget is removed from the layout, and
                // anything else becomes visible.
                int visibility = dateRangeWidget.getVisibility() == View.VISIBLE ? View.GONE
                        : View.VISIBLE;
                dateRangeWidget.setVisibility(visibility);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_balance);
        Intent intent = getIntent();
        initialTab = intent.getIntExtra("tab", 0);
        initViews();
        initPager();
    }
}
