/*
 * Account settings hub: rows lead to change-password, set-pay-password, delivery-address and
 * phone-binding screens. onCreate binds the rows and requests the bound mobile and the
 * pay-password status through one shared callback. Both requests read UserSession.currentUser, so
 * it must be set before this screen opens. onResume refreshes the phone text and the pay-password
 * label from UserSession, so changes made on other screens appear on return.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.PhoneInfo;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

public class PersonalAccountActivity extends BaseActivity implements View.OnClickListener {
    TextView phoneText;
    TextView setPayPwdText;
    /**
     * Hold what HttpRequest returned for the mobile and pay-password requests, which both report
     * to the same callback.
     */
    String mobileRequest, payPwdRequest;
    ImageView phoneArrow;
    /**
     * Read by openPhoneBinding; while it is empty, tapping the phone row opens the binding flow.
     */
    String boundPhone;
    private LoggedInElsewhereListener callback = new PersonalAccountRequestCallback(this);

    private void fetchPayPwdStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "api_user");
        params.put("vs_act", "getpaypwd");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        payPwdRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
                params, SimpleModel.class, callback, false);
    }

    private void fetchMobile() {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "api_user");
        params.put("vs_act", "getmob");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        mobileRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
                params, PhoneInfo.class, callback, false);
    }

    private void openPhoneBinding() {
        // With a phone already recorded, only a toast appears. Otherwise PhoneCodeActivity opens
        // with phone_code 2, which that screen treats as binding: it shows the binding title and
        // checks the number with type "1".
        if (!Utils.isEmpty(boundPhone)) {
            Toast.makeText(PersonalAccountActivity.this,
                    "亲，您已经绑定过手机号码啦！", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, PhoneCodeActivity.class);
            intent.putExtra("phone_code", 2);
            startActivity(intent);
        }
    }

    public void initViews() {
        findViewById(R.id.rl_modify_password).setOnClickListener(this);
        findViewById(R.id.rl_phone_binding).setOnClickListener(this);
        phoneText = (TextView) findViewById(R.id.phone_text);
        phoneArrow = (ImageView) findViewById(R.id.phone_array);
        findViewById(R.id.rl_delivery_address).setOnClickListener(this);
        findViewById(R.id.rl_set_pay_password).setOnClickListener(this);
        setPayPwdText = (TextView) findViewById(R.id.set_ppwd_text);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the phone row, because openPhoneBinding starts its own activity or shows
        // a toast, so nothing is started after the switch.
        Intent intent = null;  //页面跳转意图
        switch (v.getId()) {
            case R.id.rl_modify_password:
                intent = new Intent(this, UpdatePwdActivity.class);
                break;
            case R.id.rl_set_pay_password:
                intent = new Intent(this, SetPayPwdActivity.class);
                break;
            case R.id.rl_phone_binding:
                openPhoneBinding();
                break;
            case R.id.rl_delivery_address:
                intent = new Intent(this, DeliveryAddressActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);  //页面跳转
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_account_index);
        initViews();
        fetchMobile();
        fetchPayPwdStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If UserSession.boundMobile is non-empty, it is shown as the phone text and the arrow is
        // hidden. This is checked on every resume, so a value set on another screen appears when
        // returning here.
        if (!Utils.isEmpty(UserSession.boundMobile)) {
            phoneArrow.setVisibility(View.INVISIBLE);
            phoneText.setText(UserSession.boundMobile);
        }
        // The label depends on UserSession.hasPayPassword, not on the fetched pay-password status.
        setPayPwdText.setText(UserSession.hasPayPassword ? "修改支付密码" : "设置支付密码");
    }
}
