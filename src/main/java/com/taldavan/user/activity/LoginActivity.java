/*
 * Shows the login form and sends the entered credentials to the server. onCreate binds the fields,
 * opens the "weijiesp" preferences and stores the activity in the static instance. login checks
 * the inputs, then posts them with User as the response type, and loginCallback handles the reply.
 * The other click handlers reload the captcha image, open the password-recovery or registration
 * screens, or toggle the save-password flag and its checkbox icon.
 */
package com.taldavan.user.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.User;
import com.taldavan.user.util.AppConstants;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity {
    private EditText accountEdit;
    private EditText passwordEdit;
    private EditText codeEdit;
    private TextView savePwdText;
    ImageView safeImage;
    LinearLayout codeLayout;
    SharedPreferences preferences;
    /**
     * Set in onCreate, so other classes can reach the current login screen.
     */
    public static LoginActivity instance;

    private String account;
    String password;
    /**
     * Holds the id returned by the most recent login post.
     */
    String loginRequestId;

    /**
     * The callback is built around this activity and handles every login reply.
     */
    private LoggedInElsewhereListener loginCallback = new LoginRequestCallback(this);
    boolean savePwdChecked = false;
    /**
     * When true, login also rejects an empty captcha field.
     */
    boolean codeRequired = false;

    public void login(View v) {
        // The account is trimmed but the password is not, so spaces inside or around a password
        // are sent as typed.
        account = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString();
        String code = codeEdit.getText().toString().trim();
        // Checks run in order: only the first failure is prompted, and nothing is sent.
        if (Utils.isEmpty(account)) {
            new PromptDialog(this).showPrompt(0, "账号不能为空！");
        } else if (Utils.isEmpty(password)) {
            new PromptDialog(this).showPrompt(0, "密码不能为空！");
        } else if (codeRequired && Utils.isEmpty(code)) {
            new PromptDialog(this).showPrompt(0, "请输入验证码！");
        } else {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("app", "api_user");
            paramsMap.put("vs_act", "login");
            paramsMap.put("account", account);
            paramsMap.put("pwd", password);
            // The code is always sent, even as an empty string when no captcha is needed.
            paramsMap.put("code", code);
            paramsMap.put("imei", AppConstants.imei);
            loginRequestId = HttpRequest.getInstance().post(this, ApiUrls.getIndexUrl(), paramsMap, User.class, loginCallback, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        instance = this;
        preferences = getSharedPreferences("weijiesp", Context.MODE_PRIVATE);
        accountEdit = (EditText) findViewById(R.id.account);
        CommonUtils.bindClearButton(accountEdit, (ImageView) findViewById(R.id.account_clear));
        passwordEdit = (EditText) findViewById(R.id.password);
        CommonUtils.bindClearButton(passwordEdit, (ImageView) findViewById(R.id.password_clear));
        codeEdit = (EditText) findViewById(R.id.code);
        savePwdText = (TextView) findViewById(R.id.savePwd);
        safeImage = (ImageView) findViewById(R.id.safeImage);
        codeLayout = (LinearLayout) findViewById(R.id.codeLayout);
    }

    public void refresh(View v) {
        CommonUtils.loadCaptchaImage(safeImage);
    }

    public void regain(View v) {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        startActivity(intent);
    }

    public void register(View v) {
        Intent intent = new Intent(this, PhoneCodeActivity.class);
        startActivity(intent);
    }

    public void savePwd(View v) {
        // The checked state lives only in this field, and the icon is redrawn to match it on each
        // tap.
        savePwdChecked = !savePwdChecked;
        savePwdText.setCompoundDrawablesWithIntrinsicBounds(savePwdChecked ? R.drawable.checked : R.drawable.uncheck, 0, 0, 0);
    }
}
