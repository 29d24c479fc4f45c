/*
 * Lets the user confirm an order before buying: it lists the cart groups handed over through
 * UserSession, shows the delivery address and collects per-shop choices held in the adapter, then
 * posts a "neworder" request. onCreate takes the groups, binds the views, builds a fully expanded
 * list and sends the address and pay-password requests. All requests share one callback object
 * built with this activity. onResume applies an address another screen left in UserSession.
 * submitOrder checks login, address and hasPayPassword, in that order, before it builds the JSON
 * body.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.Address;
import com.taldavan.user.model.Buy;
import com.taldavan.user.model.CartGroup;
import com.taldavan.user.model.Goods;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.util.Utils;
import newx.widget.NoScrollExpandableListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderVerifyActivity extends PayActivity implements View.OnClickListener {
    TextView usernameText;
    TextView telText;
    TextView addressText;
    TextView carriageText, totalMoneyText, totalCouponText;
    List<CartGroup> cartGroups;
    private boolean fromCart;
    OrderVerifyAdapter adapter;
    /**
     * Each holds the value HttpRequest returned when its request was sent; the address, order,
     * pay-password and ship-fee requests all report to the same callback.
     */
    String addressRequest;
    String orderRequest;
    String payPwdRequest;
    String shipFeeRequest;
    Address address;
    private NoScrollExpandableListView listView;
    private LinearLayout addressLayout;
    private TextView moneyText;
    private TextView addressHintText;
    private View addressLine;
    private Button buyButton;

    private LoggedInElsewhereListener callback = new OrderVerifyRequestCallback(this);
    float carriage = 0,
            totalMoney = 0,
            totalCoupon = 0;
    /**
     * Set only from the first cart group in bindViews. When true, the address block is hidden,
     * submitOrder skips the address and delivery-type checks, and "0" is sent as the address id.
     */
    boolean virtual;
    /**
     * Starts false, so submitOrder shows the pay-password prompt until something sets it true;
     * fetchPayPassword's reply goes to the callback, not to this field.
     */
    boolean hasPayPassword = false;

    private void fetchPayPassword() {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "api_user");
        params.put("vs_act", "getpaypwd");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        payPwdRequest = HttpRequest.getInstance().get(
                this,
                ApiUrls.getIndexUrl(),
                params,
                SimpleModel.class,
                callback,
                false
        );
    }

    /**
     * An id for which Utils.isEmpty holds is sent as an empty string, so the "cartid" and "specid"
     * keys are always present. The count goes out as text: a count of 3 is sent as "3".
     */
    void fetchShipFee(String cartId, String specId, int count) {
        Map<String, Object> params = CommonUtils.getUserParams();
        params.put("vs_act", "shipfee");
        params.put("cartid", Utils.isEmpty(cartId) ? "" : cartId);
        params.put("specid", Utils.isEmpty(specId) ? "" : specId);
        params.put("count", "" + count);
        shipFeeRequest = HttpRequest.getInstance().get(
                this,
                ApiUrls.getIndexUrl(),
                params,
                SimpleModel.class,
                callback,
                false
        );
    }

    private void bindViews() {
        usernameText = (TextView) findViewById(R.id.username);
        telText = (TextView) findViewById(R.id.tel);
        addressText = (TextView) findViewById(R.id.address);
        addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
        addressLayout.setOnClickListener(this);
        addressHintText = (TextView) findViewById(R.id.address_text);
        addressLine = findViewById(R.id.address_line);

        // cartGroups must be non-null and hold at least one group here, or this line throws;
        // onCreate assigns it before calling bindViews.
        virtual = cartGroups.get(0).virtual;
        if (virtual) {
            addressLayout.setVisibility(View.GONE);
            addressHintText.setVisibility(View.GONE);
            addressLine.setVisibility(View.GONE);
        }
        carriageText = (TextView) findViewById(R.id.total_carriage);
        totalMoneyText = (TextView) findViewById(R.id.total_money);
        totalCouponText = (TextView) findViewById(R.id.total_coupon);
        buyButton = (Button) findViewById(R.id.buy);
        buyButton.setOnClickListener(this);
        moneyText = (TextView) findViewById(R.id.money);
    }

    private void initList() {
        listView = (NoScrollExpandableListView) findViewById(R.id.listView);
        adapter = new OrderVerifyAdapter(this, this);
        listView.setAdapter(adapter);
        // Each group is expanded at creation, so every shop's rows show without the user opening
        // them.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        listView.setOnGroupClickListener(new OrderVerifyGroupClickListener(this));
    }

    private void submitOrder() {
        // Each failed check shows a prompt or opens login and sends nothing. The address check
        // applies only to physical goods, and a stored address with an empty receiveid counts as
        // missing.
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (!virtual && (address == null || Utils.isEmpty(address.receiveid))) {
            new PromptDialog(this).showPrompt(
                    0, "亲，请完善您的收货地址信息哦！"
            );
        } else if (!hasPayPassword) {
            new PromptDialog(this).showPrompt(
                    0, "亲，请先到个人账户页面设置您的支付密码哦！"
            );
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("addrid", virtual ? "0" : address.receiveid);
                JSONArray array = new JSONArray();
                // cartGroups and the adapter's per-group arrays are indexed together by i, so each
                // must have at least adapter.groupCount entries.
                for (int i = 0; i < adapter.groupCount; i++) {
                    CartGroup cartGroup = cartGroups.get(i);
                    JSONObject groupJson = new JSONObject();
                    groupJson.put("shopid", cartGroup.shopid);
                    // For a direct purchase, specid and count come from the group's first item.
                    // For a cart purchase they are blank, and the per-item "carts" array built
                    // below carries them.
                    groupJson.put("specid", fromCart ? "" : cartGroup.goodslist.get(0).featureid);
                    groupJson.put("count", fromCart ? "" : cartGroup.goodslist.get(0).count);
                    int deliveryType = adapter.getDeliveryType(i);
                    // For physical goods a delivery type of 0 means none was chosen. The whole
                    // submit stops with a toast, even if earlier groups were complete.
                    if (!virtual && deliveryType == 0) {
                        Utils.showToast(OrderVerifyActivity.this, "请选择配送方式！");
                        return;
                    }
                    groupJson.put("shiptype", deliveryType + "");
                    // A group with no coupon chosen sends an empty coupon id.
                    groupJson.put("couponid", adapter.coupons[i] == null
                            ? "" : adapter.coupons[i].coupon_id);
                    groupJson.put("remarks", adapter.remarks[i]);
                    // No invoice gives "0". A checked invoice gives "2" when companyBill is set
                    // and "1" otherwise, so checked with companyBill false sends "1".
                    groupJson.put("invtype", adapter.checked[i]
                            ? (adapter.companyBill[i] ? "2" : "1") : "0");
                    groupJson.put("invtitle", adapter.billTitles[i]);
                    if (fromCart) {
                        JSONArray carts = new JSONArray();
                        JSONObject cartJson;
                        for (int j = 0; j < cartGroup.goodslist.size(); j++) {
                            cartJson = new JSONObject();
                            cartJson.put("cartid", cartGroup.goodslist.get(j).cartid);
                            cartJson.put("count", cartGroup.goodslist.get(j).count);
                            cartJson.put("specid", cartGroup.goodslist.get(j).featureid);
                            carts.put(cartJson);
                        }
                        groupJson.put("carts", carts);
                    }
                    array.put(groupJson);
                }
                json.put("list", array);
            } catch (JSONException e) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("app", "api_user");
            params.put("vs_act", "neworder");
            params.put("account", UserSession.currentUser.username);
            params.put("uuid", UserSession.currentUser.uuid);
            // The entire order goes as one JSON string under "param". It is sent by POST and
            // parsed into Buy.
            params.put("param", json.toString());
            orderRequest = HttpRequest.getInstance().post(this, ApiUrls.getIndexUrl(),
                    params, Buy.class, callback, false);
        }
    }

    private void fetchAddress() {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "api_user");
        params.put("vs_act", "orderaddress");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        addressRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
                params, Address.class, callback, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy:
                submitOrder();
                break;
            case R.id.addressLayout:
                Intent intent = new Intent(this, DeliveryAddressActivity.class);
                // The address screen receives the current receiveid, or "0" when no address is
                // known yet.
                intent.putExtra("address_id", address == null || Utils.isEmpty(address.receiveid) ? "0" : address.receiveid);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_verify);
        // Without the "cart" extra the screen treats the order as a direct purchase.
        fromCart = getIntent().getBooleanExtra("cart", false);
        // The groups are taken over and the session slot is cleared so that a later screen cannot
        // reuse stale groups. A recreated activity takes them back from its saved state.
        cartGroups = savedInstanceState == null ? UserSession.cartGroups
                : Utils.<List<CartGroup>>fromJson(savedInstanceState.getString("cart_groups"),
                        new TypeToken<List<CartGroup>>() {}.getType());
        UserSession.cartGroups = null;
        // Must run after cartGroups is assigned, because bindViews reads its first group. The list
        // is built next, and the two requests are sent last.
        bindViews();
        initList();
        fetchAddress();
        fetchPayPassword();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the groups as JSON under the key that onCreate reads back with a TypeToken,
        // because the session slot was already cleared.
        outState.putString("cart_groups", new Gson().toJson(cartGroups));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An address picked on another screen is copied into the labels and its id kept in
        // address. An Address is created first if none exists. The slot is then cleared, so the
        // same pick is applied only once.
        if (UserSession.address != null) {
            usernameText.setText(UserSession.address.name);
            telText.setText(UserSession.address.tel);
            addressText.setText(UserSession.address.address);
            if (address == null) {
                address = new Address();
            }
            address.receiveid = UserSession.address.id;
            UserSession.address = null;
        }
    }

}
