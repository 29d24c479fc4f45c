/*
 * Collects three password fields to either set a first payment password or change an existing one,
 * picking the mode from UserSession.hasPayPassword both when labelling the screen and when the
 * confirm button is clicked. onCreate inflates the layout before initViews looks up the fields, so
 * that order must hold. A click validates the fields locally and stops with a toast at the first
 * failure; otherwise it posts a form to the index URL through one shared response listener.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.HeaderWidget;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

/** 支付密码的设置与修改 */
public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sizes the parallel arrays below; inputIds and clearIconIds must each hold at least
     * fieldCount ids, and index 0 is the login password when setting but the old payment password
     * when modifying.
     */
    private int fieldCount = 3;
    private EditText[] inputs = new EditText[fieldCount];
    private ImageView[] clearIcons = new ImageView[fieldCount];
    private int[] inputIds = new int[] { R.id.login_password, R.id.pay_password, R.id.pay_password_again };
    private int[] clearIconIds = new int[] { R.id.delete_icon1, R.id.delete_icon2, R.id.delete_icon3 };
    
    /**
     * Hold the value returned by the latest post of each kind; they are not private, so other code
     * in this package can read them.
     */
    String setPayRequest;
    String modifyPayRequest;
    
    private TextView newPwdText;
    private TextView oldPwdText;
    private TextView forgetPwdText;
    
    private HeaderWidget header;
    /**
     * Created once per activity and passed to both posts, so both kinds of request report to the
     * same callback.
     */
    private LoggedInElsewhereListener responseListener = new SetPayPwdRequestCallback(this);

    /**
     * Checks run in the order old, length, match: a 5-character new password is rejected before
     * the repeat is compared, while an 18-character one passes. Reads UserSession.currentUser
     * without a null check, so it relies on onClick checking it first.
     */
    private void submitModifyPwd() {
        String oldPwd = inputs[0].getText().toString();
        String newPwd = inputs[1].getText().toString();
        String repeatPwd = inputs[2].getText().toString();
        if (Utils.isEmpty(oldPwd)) {
            Toast.makeText(this, "请输入原始支付密码！", Toast.LENGTH_LONG).show();
            return;
        }
        if (Utils.isEmpty(newPwd) || newPwd.length() < 6 || newPwd.length() > 18) {
            Toast.makeText(this, "请输入长度 6-18 位的新支付密码！", Toast.LENGTH_LONG).show();
            return;
        }
        if (!newPwd.equals(repeatPwd)) {
            Toast.makeText(this, "两次输入的支付密码不一样！", Toast.LENGTH_LONG).show();
            return;
        }
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "modifypwd");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        // Sent as the string "2", not as an int.
        params.put("type", String.valueOf(2));
        params.put("oldpwd", oldPwd);
        params.put("newpwd", newPwd);
        modifyPayRequest = HttpRequest.getInstance().post(this, ApiUrls.getIndexUrl(),
                params, SimpleModel.class, responseListener, false);
    }

    public void initViews() {
        // Pairs each EditText with the clear icon of the same index; findViewById finds them only
        // because setContentView has already run in onCreate.
        for (int i = 0; i < fieldCount; i++) {
            inputs[i] = (EditText) findViewById(inputIds[i]);
            clearIcons[i] = (ImageView) findViewById(clearIconIds[i]);
            CommonUtils.bindClearButton(inputs[i], clearIcons[i]);
        }

        findViewById(R.id.do_sure_btn).setOnClickListener(this);

        newPwdText = (TextView) findViewById(R.id.new_pwd_text);
        oldPwdText = (TextView) findViewById(R.id.old_pwd_text);
        forgetPwdText = (TextView) findViewById(R.id.forget_pwd_text);
        // Labels are set only here, at creation; the forgotten-password link keeps its layout
        // visibility unless a payment password exists.
        if (UserSession.hasPayPassword) {
            oldPwdText.setText("原始支付密码:");
            newPwdText.setText("新的支付密码:");
            forgetPwdText.setVisibility(View.VISIBLE);
            forgetPwdText.setOnClickListener(new SetPayPwdResetClickListener(this));
        }

        header = (HeaderWidget) findViewById(R.id.set_ppwd_header);
        header.setTitle(UserSession.hasPayPassword ? "修改支付密码" : "设置支付密码");
    }

    /**
     * Same checks as the modify path, but the first field is the login password; an empty second
     * field, or one outside 6 to 18 characters, stops before any request is sent.
     */
    public void submitSetPwd() {
        String loginPwd = inputs[0].getText().toString();
        String payPwd = inputs[1].getText().toString();
        String repeatPwd = inputs[2].getText().toString();
        if (Utils.isEmpty(loginPwd)) {
            Toast.makeText(this, "请输入登录密码！", Toast.LENGTH_LONG).show();
            return;
        }
        if (Utils.isEmpty(payPwd) || payPwd.length() < 6 || payPwd.length() > 18) {
            Toast.makeText(this, "请输入长度 6-18 位的支付密码！", Toast.LENGTH_LONG).show();
            return;
        }
        if (!payPwd.equals(repeatPwd)) {
            Toast.makeText(this, "两次输入的支付密码不一样！", Toast.LENGTH_LONG).show();
            return;
        }
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "setpaypwd");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        params.put("pwd", loginPwd);
        params.put("paypwd", payPwd);
        setPayRequest = HttpRequest.getInstance().post(this, ApiUrls.getIndexUrl(),
                params, SimpleModel.class, responseListener, false);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.do_sure_btn:
            // Checked first because both submit methods read username and uuid from currentUser.
            if (UserSession.currentUser == null) {
                startActivity(new Intent(SetPayPwdActivity.this, LoginActivity.class));
            } else if (UserSession.hasPayPassword) { // modify payment password
                submitModifyPwd();
            } else { // set payment password
                submitSetPwd();
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_pay_password_setting);
        initViews();
    }
}
