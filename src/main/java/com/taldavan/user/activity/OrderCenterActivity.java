/*
 * Shows the user's orders in five tabs, each built from a new OrderListFragment, with a search bar
 * and an entry point for paying an order. onCreate sets UserSession.ordersChanged, so the first
 * onResume builds the tabs and selects the tab given by the "tab" extra. Later resumes rebuild the
 * tabs only when the flag has been set again. Activity results go to the current PayManager.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.taldavan.user.R;
import com.taldavan.user.component.PayManager;
import com.taldavan.user.component.PaymentCallback;
import com.taldavan.user.fragment.OrderListFragment;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

public class OrderCenterActivity extends BaseTabActivity {

    private int initialTab = 0;
    private ImageView searchIcon;
    EditText keywordInput;
    private PayManager paymentPopup;
    private PaymentCallback paymentListener;

    private void initSearchBar() {
        keywordInput = (EditText) findViewById(R.id.keywords);
        CommonUtils.bindClearButton(keywordInput, (ImageView) findViewById(R.id.delete_icon));
        searchIcon = (ImageView) findViewById(R.id.search_info);

        searchIcon.setOnClickListener(new OrderCenterSearchClickListener(this));

    }

    @Override
    protected void onTabSelected(int tabIndex) {

    }

    /**
     * Only indexes below 4 are marked, so the fifth tab never gets a mark.
     */
    public void refreshTab(int tab, boolean listEmpty) {
        if (tab < 4) {
            setTabMarked(tab, listEmpty);
        }
    }

    public void showPayment(String orderId, float money, PaymentCallback listener) {
        // The PayManager is created again whenever a different listener is passed. Later calls with
        // the same listener reuse it.
        if (paymentPopup == null || paymentListener != listener) {
            paymentPopup = new PayManager(this, listener);
            paymentListener = listener;
        }
        paymentPopup.startPay(orderId, money);
    }

    public void afterSale(View v) {
        startActivity(new Intent(this, AfterSalesActivity.class));
    }

    @Override
    protected Fragment createFragment(int pos) {
        return new OrderListFragment();
    }

    /**
     * Results are forwarded only after a payment has been started; before that they are dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (paymentPopup != null) {
            paymentPopup.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_center);
        Intent intent = getIntent();
        initialTab = intent.getIntExtra("tab", 0);
        initSearchBar();
        UserSession.ordersChanged = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserSession.ordersChanged) {
            setupTabs(new String[] { "待付款", "待发货", "待收取", "待消费", "已完成" }, R.color.text_default, R.color.text_red, R.color.line, R.color.red);
            selectTab(initialTab);
            // Cleared after the rebuild so later resumes keep the current tabs and selection.
            UserSession.ordersChanged = false;
        }
    }
}
