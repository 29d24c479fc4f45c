/*
 * Adds a bank card or edits an existing one; which one depends on whether the card_id extra is
 * empty. In edit mode initViews fetches the card through loadCardInfo, and in add mode it binds
 * the clear buttons instead. On OK, validateInput checks the form field by field, and submitCard
 * sends it as addcard or modifycard. Both requests report to the shared callback, which is built
 * with this activity. The region is chosen through RegionDialog, whose listener also gets this
 * activity.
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
import com.taldavan.user.dialog.RegionDialog;
import com.taldavan.user.model.BankCard;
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

public class BankCardDetailActivity extends BaseActivity implements
        View.OnClickListener {

    EditText bankNameInput, cardNumberInput, addressInput;
    ImageView bankClear, numberClear, addressClear;
    /**
     * nameText is a TextView, not an input, so the name comes from UserSession.nameAuth when that
     * is cached.
     */
    TextView regionText, nameText;

    private RegionDialog regionDialog;
    private String cardId;
    /**
     * validateInput sets these from the views, and submitCard then reads them, so they hold the
     * last values that were checked.
     */
    private String holderName, bankName, cardNumber, region, address;

    private void loadCardInfo() {
        // With no logged-in user the login screen opens and the card is not fetched.
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app", "api_user");
        map.put("vs_act", "getcardinfo");
        map.put("account", UserSession.currentUser.username);
        map.put("uuid", UserSession.currentUser.uuid);
        map.put("id", cardId);
        cardInfoRequest = HttpRequest.getInstance().get(this,
                ApiUrls.getIndexUrl(), map, BankCard.class, callback, false);
    }

    private void showRegionPicker() {
        // A new dialog is built on each tap and kept in regionDialog.
        regionDialog = new RegionDialog(this, new BankCardRegionListener(this));
        regionDialog.show();
    }

    /**
     * 验证输入数据合法性。
     *
     * @return 如果验证通过，则返回空字符串，否则为错误消息。
     */
    private String validateInput() {
        // 验证姓名。
        holderName = nameText.getText().toString();
        // Checks stop at the first failing field, in form order; for example, an empty name hides
        // every later error.
        if (Utils.isEmpty(holderName)) {
            return "亲，请填写姓名！";
        }
        // 验证开户行名称。
        bankName = bankNameInput.getText().toString();
        if (Utils.isEmpty(bankName)) {
            return "亲，请填写开户行名称！";
        }
        // 验证银行卡卡号。
        cardNumber = cardNumberInput.getText().toString();
        // The card number must be non-empty and must also pass Utils.isInteger.
        if (Utils.isEmpty(cardNumber) || !Utils.isInteger(cardNumber)) {
            return "亲，请填写正确的银行卡卡号！";
        }
        // 验证区域。
        region = regionText.getText().toString();
        if (Utils.isEmpty(region)) {
            return "亲，请选择区域！";
        }
        // 验证详细地址。
        address = addressInput.getText().toString();
        if (Utils.isEmpty(address)) {
            return "亲，请填写详细地址！";
        }
        // An empty string means success, and submitCard tests for it with Utils.isEmpty.
        return "";
    }

    String submitRequest;

    private void submitCard() {
        // 验证数据合法性。
        String errorMessage = validateInput();
        if (!Utils.isEmpty(errorMessage)) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
            return;
        }

        // currentUser is not checked again here, because onClick opens the login screen before
        // calling this method.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app", "api_user");
        map.put("account", UserSession.currentUser.username);
        map.put("uuid", UserSession.currentUser.uuid);
        map.put("name", holderName);
        map.put("bankname", bankName);
        map.put("bankcard", cardNumber);
        map.put("address", address);
        map.put("region", region);

        // An empty cardId selects addcard; otherwise modifycard is sent together with the id.
        if (Utils.isEmpty(cardId)) {
            map.put("vs_act", "addcard");
        } else {
            map.put("vs_act", "modifycard");
            map.put("id", cardId);
        }

        submitRequest = HttpRequest.getInstance().get(this,
                ApiUrls.getIndexUrl(), map, SimpleModel.class, callback, false);
    }

    public void initViews() {
        nameText = (TextView) findViewById(R.id.name);
        bankNameInput = (EditText) findViewById(R.id.bank);
        bankClear = (ImageView) findViewById(R.id.bank_clear);
        cardNumberInput = (EditText) findViewById(R.id.number);
        numberClear = (ImageView) findViewById(R.id.number_clear);
        addressInput = (EditText) findViewById(R.id.address);
        addressClear = (ImageView) findViewById(R.id.address_clear);
        regionText = (TextView) findViewById(R.id.region);
        regionText.setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);

        HeaderWidget header = (HeaderWidget) findViewById(R.id.header);
        // 设置姓名。
        if (UserSession.nameAuth != null && !Utils.isEmpty(UserSession.nameAuth.name)) {
            nameText.setText(UserSession.nameAuth.name);
        }

        // 如果修改银行卡。
        if (!Utils.isEmpty(cardId)) {
            header.setTitle("修改银行卡");
            loadCardInfo();
        } else { // 如果新增银行卡。
            CommonUtils.bindClearButton(bankNameInput, bankClear);
            CommonUtils.bindClearButton(cardNumberInput, numberClear);
            CommonUtils.bindClearButton(addressInput, addressClear);
        }
    }

    /**
     * Shared by the card-info request and the submit request.
     */
    private LoggedInElsewhereListener callback = new BankCardDetailRequestListener(
            this);

    String cardInfoRequest;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.region:
                showRegionPicker();
                break;

            case R.id.ok:
                if (UserSession.currentUser == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                submitCard();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_card_detail);
        // Must be read before initViews, which branches on it.
        cardId = getIntent().getStringExtra("card_id");
        initViews();
    }
}
