/*
 * Screen where the member enters the SMS verification code sent to a phone number and submits it
 * to bind that number to the logged-in account. onCreate reads the phone and modifyFlag extras,
 * builds the views, then starts a countdown helper. The resend link sends a checkmobile request
 * and the next-step button sends a bindmob request. Both requests report to one shared callback
 * object, and their request ids are kept in checkRequest and bindRequest.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.SimpleModel;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

/**
 * 绑定手机：会员输入收到的短信验证码，确认后完成绑定手机流程。
 */
public class BindPhoneActivity extends BaseActivity implements OnClickListener {

    String phone;
    /**
     * 0 (also the default when the extra is absent) is the plain bind case; any other value
     * changes the prompt and resend label in initViews, and submitCode then sends nothing.
     */
    private int modifyFlag;
    String checkRequest, bindRequest;

    private TextView promptView;
    private TextView phoneView;
    private TextView doNextStepView;
    TextView sendAgainView;

    private EditText codeInput;

    BindPhoneCountDownTimer countDownHelper;

    private LoggedInElsewhereListener callback = new BindPhoneRequestCallback(
            this);

    private void initViews() {
        promptView = (TextView) findViewById(R.id.phone_prompt);
        phoneView = (TextView) findViewById(R.id.phone_num);
        phoneView.setText(phone);

        doNextStepView = (TextView) findViewById(R.id.do_next_step);
        doNextStepView.setOnClickListener(this);

        sendAgainView = (TextView) findViewById(R.id.send_again);
        sendAgainView.setOnClickListener(this);

        codeInput = (EditText) findViewById(R.id.verify_code);
        // The bind case shows a coloured HTML prompt, while the other case shows a plain label
        // before the phone number and relabels the resend link.
        if (modifyFlag == 0) {
            promptView
                    .setText(Html
                            .fromHtml("<font color='#535353'>我们已发送</font><font color='#EC2A2A'>验证码短信</font><font color='#535353'>到这个号码</font>"));
        } else {
            promptView
            .setText("原绑定号码：");
            sendAgainView.setText("发送验证码");
        }
    }

    private void requestCode() {
        // The link's current label acts as the gate: a request goes out only when it reads exactly
        // the resend text and a phone number is present, otherwise the tap is ignored.
        if (!"重发验证码".equals(sendAgainView.getText().toString())
                || Utils.isEmpty(phone))
            return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "checkmobile");
        params.put("mobile", phone);
        params.put("type", "1");

        // Passes true as the final flag (the argument ComplainCenterActivity names
        // showPendingDialog), whereas the bind request below passes false.
        checkRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
                params, SimpleModel.class, callback, true);
    }

    public void submitCode() {
        String code = codeInput.getText().toString();
        // An empty code only shows a prompt dialog, and no request is sent.
        if (Utils.isEmpty(code)) {
            PromptDialog dialog = new PromptDialog(this);
            dialog.showPrompt(0, "短信验证码不能为空！");
        } else if (modifyFlag == 0) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("app", "api_user");
            params.put("vs_act", "bindmob");
            params.put("account", UserSession.currentUser.username);
            params.put("uuid", UserSession.currentUser.uuid);
            params.put("mobile", phone);
            params.put("code", code);

            bindRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
                    params, SimpleModel.class, callback, false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.send_again:
            requestCode();
            break;
        case R.id.do_next_step:
            submitCode();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone);

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        modifyFlag = intent.getIntExtra("modifyFlag", 0);

        initViews();
        // 60000 ms total with a 1000 ms tick, so 60 ticks; it starts as soon as the screen opens.
        countDownHelper = new BindPhoneCountDownTimer(this, 60000, 1000);
        countDownHelper.start();
    }
}
