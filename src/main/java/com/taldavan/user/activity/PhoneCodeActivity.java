/*
 * Takes a phone number for either registration or binding. The mode comes from the "phone_code"
 * extra: 1, the default, means register and 2 means bind. It sets the header title, wires a clear
 * button and a next-button listener, and submitPhone validates the number before sending a
 * "checkmobile" request to a shared callback. onCreate stores the running screen in the static
 * instance field.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.widget.HeaderWidget;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;

public class PhoneCodeActivity extends BaseActivity {
    String checkRequest;
    EditText phoneEdit;
    int phoneType;  //1注册    2绑定
    private HeaderWidget header;
    private LoggedInElsewhereListener callback = new PhoneCodeRequestCallback(this);
    /**
     * Set in onCreate to the most recently created screen; nothing here clears it.
     */
    public static PhoneCodeActivity instance;

    private void initViews() {
        header = (HeaderWidget) findViewById(R.id.header);
        // A phoneType other than 1 or 2 keeps the title from the layout.
        if (phoneType == 1) {
            header.setTitle(R.string.register_phone);    //注册
        } else if (phoneType == 2) {
            header.setTitle(R.string.telphone_binding);
        }
        phoneEdit = (EditText) findViewById(R.id.phone);
        CommonUtils.bindClearButton(phoneEdit, (ImageView) findViewById(R.id.phone_clear));
        ((Button) findViewById(R.id.next)).setOnClickListener(new PhoneCodeClickListener(this));
    }

    private void checkMobile(String mobile, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "api_user");
        params.put("vs_act", "checkmobile");
        params.put("mobile", mobile);
        params.put("type", type);
        checkRequest = HttpRequest.getInstance().get(PhoneCodeActivity.this,
                ApiUrls.getIndexUrl(), params, SimpleModel.class, callback,
                true);
    }

    final void submitPhone() {
        String phoneText = phoneEdit.getText().toString().trim();
        // The number is trimmed before validation, so surrounding spaces do not fail the check or
        // reach the server.
        if (!CommonUtils.isPhoneNumber(phoneText)) {
            new PromptDialog(this).showPrompt(0, "请输入正确的手机号码！");
        } else {
            // Registration checks with type "0" and binding with type "1". Any other phoneType
            // passes validation but sends nothing.
            if (phoneType == 1)
                checkMobile(phoneText, "0");
            else if (phoneType == 2)
                checkMobile(phoneText, "1");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_code);
        instance = this;
        phoneType = getIntent().getIntExtra("phone_code", 1);
        initViews();
    }
}
