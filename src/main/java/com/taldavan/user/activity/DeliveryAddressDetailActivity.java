/*
 * Form for creating or editing a delivery address. When an address_id extra is present, onCreate
 * retitles the screen, relabels the button and loads the stored address with getaddressinfo.
 * Without it, clear buttons are bound to the inputs. The region is chosen in a RegionDialog.
 * saveAddress checks the fields in a fixed order and sends addaddress, using id "0" for a new
 * address. Both requests share one callback, with their ids kept in loadRequest and saveRequest.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.RegionDialog;
import com.taldavan.user.model.AddressInfo;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.widget.HeaderWidget;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

public class DeliveryAddressDetailActivity extends BaseActivity implements
        OnClickListener {

    /**
     * Must equal the lengths of fieldIds and iconIds; the arrays are paired by index: 0 name, 1
     * phone, 2 post code, 3 detail address.
     */
    int fieldCount = 4;
    EditText[] fieldInputs = new EditText[fieldCount];
    private int[] fieldIds = {R.id.delivery_user_name, R.id.tel_phone,
            R.id.post_code, R.id.detail_address};
    int[] iconIds = {R.id.delete_icon1, R.id.delete_icon2, R.id.delete_icon3,
            R.id.delete_icon5};

    private HeaderWidget header;
    private TextView addButton;
    TextView regionView;
    private RegionDialog regionDialog;
    private String addressId;

    String fromVerify;
    String fromIndex;


    /**
     * Must be non-empty before saving; saveAddress only reads it and never assigns it.
     */
    String regionId;
    String loadRequest;
    String saveRequest;

    private LoggedInElsewhereListener callback = new DeliveryAddressDetailCallback(this);

    private void loadAddress() {

        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "getaddressinfo");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        params.put("addrid", addressId);

        loadRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
                params, AddressInfo.class, callback, false);
    }

    private void showRegionPicker() {
        regionDialog = new RegionDialog(this, new AddressRegionSelectListener(this));
        regionDialog.show();
    }

    private void saveAddress() {

        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        // Field indexes follow the fieldIds order: name, phone, post code, detail address.
        String name = fieldInputs[0].getText().toString();
        String tel = fieldInputs[1].getText().toString();
        String zipcode = fieldInputs[2].getText().toString();
        String address = fieldInputs[3].getText().toString();
        // The visible region text is sent alongside regionId.
        String region = regionView.getText().toString();

        // Checks run name, phone, post code, region, detail address, then phone format; the first
        // failure shows a toast and stops. An empty phone therefore gets the 'please fill'
        // message, not the format message.
        if (Utils.isEmpty(name)) {
            Toast.makeText(this, "请填写收货人姓名！", Toast.LENGTH_LONG).show();
            return;
        }

        if (Utils.isEmpty(tel)) {
            Toast.makeText(this, "请填写收货人电话！", Toast.LENGTH_LONG).show();
            return;
        }

        if (Utils.isEmpty(zipcode)) {
            Toast.makeText(this, "请填写邮编！", Toast.LENGTH_LONG).show();
            return;
        }

        if (Utils.isEmpty(regionId)) {
            Toast.makeText(this, "请选择区域！", Toast.LENGTH_LONG).show();
            return;
        }

        if (Utils.isEmpty(address)) {
            Toast.makeText(this, "请填写详细地址！", Toast.LENGTH_LONG).show();
            return;
        }

        // The phone must pass CommonUtils.isPhoneNumber; the message asks for a mobile number.
        if (!CommonUtils.isPhoneNumber(tel)) {
            Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_LONG).show();
            return;
        }

        // The field itself is changed, so any later save from this screen also sends id "0".
        if (Utils.isEmpty(addressId))
            addressId = "0";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "addaddress");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        params.put("id", addressId);
        params.put("name", name);
        params.put("tel", tel);
        params.put("zipcode", zipcode);
        params.put("address", address);
        params.put("regionid", regionId);
        params.put("region", region);

        saveRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
                params, SimpleModel.class, callback, false);
    }

    public void initViews() {
        for (int i = 0; i < fieldCount; i++) {
            fieldInputs[i] = (EditText) findViewById(fieldIds[i]);
            // Clear buttons are bound only in create mode; in edit mode the inputs have none.
            if (Utils.isEmpty(addressId))
                CommonUtils.bindClearButton(fieldInputs[i],
                        (ImageView) findViewById(iconIds[i]));
        }

        addButton = (TextView) findViewById(R.id.add_now_btn);
        addButton.setOnClickListener(this);

        header = (HeaderWidget) findViewById(R.id.address_title);
        regionView = (TextView) findViewById(R.id.loction_area);
        regionView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loction_area:
                showRegionPicker();
                break;
            case R.id.add_now_btn:
                saveAddress();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_address_detail);

        Intent intent = getIntent();
        // A non-empty value switches the screen to edit mode below.
        addressId = intent.getStringExtra("address_id");
        fromIndex = intent.getStringExtra("isindex");
        fromVerify = intent.getStringExtra("fromVerify");

        initViews();

        // initViews must have run first, because this block uses header and addButton.
        if (!Utils.isEmpty(addressId)) {
            header.setTitle("修改收货地址");
            addButton.setText("立即修改");
            loadAddress();
        }
    }
}
