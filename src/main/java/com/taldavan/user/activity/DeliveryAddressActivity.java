/*
 * Manages the member's delivery addresses: list, select, set as default, edit, delete and add. The
 * address_id extra picks the mode. When it is empty, the OK button sets the selected address as
 * default. When it is non-empty, the OK button stores the selection in UserSession.address and
 * closes the screen. selectedAddress is the row every action works on, and each action checks it
 * before acting. The network actions share one callback and keep their request ids in listRequest,
 * defaultRequest and deleteRequest. The edit and add actions open the detail screen and finish
 * this one.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.adapter.AddressAdapter;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.model.AddressInfo;
import com.taldavan.user.model.AddressList;
import com.taldavan.user.model.SimpleModel;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

/**
 * 收货地址
 */
public class DeliveryAddressActivity extends BaseActivity implements
        OnClickListener {

    private ImageView deleteIconView, editIconView;
    ImageView tappedRadio;
    ImageView selectedRadio;
    /**
     * Non-empty means the screen was opened to pick an address; empty means plain management.
     */
    String addressId;

    String listRequest, defaultRequest, deleteRequest;
    Button okButton;
    AddressAdapter adapter;
    AddressInfo defaultAddress, selectedAddress;

    private LoggedInElsewhereListener callback = new DeliveryAddressCallback(
            this);

    private void initViews() {
        // 收货地址
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new AddressAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DeliveryAddressItemClickListener(this));

        // 底部 操作键
        okButton = (Button) findViewById(R.id.ok);
        // The button label is fixed once here from the mode and is not changed later.
        okButton.setText(Utils.isEmpty(addressId) ? "设为默认" : "确  定");
        okButton.setOnClickListener(this);

        deleteIconView = (ImageView) findViewById(R.id.delete_address);
        deleteIconView.setOnClickListener(this);

        editIconView = (ImageView) findViewById(R.id.edit_address);
        editIconView.setOnClickListener(this);

    }

    // 读取地址列表
    private void loadAddresses() {

        // With no logged-in user it redirects to login and sends nothing; the list stays empty.
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "getaddress");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);

        listRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
                params, AddressList.class, callback, false);
    }

    // 删除提示
    private void confirmDelete() {
        // Checks the selection before showing the dialog; deleteAddress repeats the login and
        // selection checks on its own.
        if (selectedAddress == null) {
            Toast.makeText(this, "请选择删除的地址！", Toast.LENGTH_LONG).show();
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("是否删除该收货地址").setNegativeButton("取    消", null)
                .setPositiveButton("确    定", new DeliveryAddressAddListener(this))
                .show();
    }

    // 编辑收货地址
    private void openEditor() {
        if (selectedAddress == null) {
            Toast.makeText(this, "请选择地址！", Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(this, DeliveryAddressDetailActivity.class);
        intent.putExtra("address_id", selectedAddress.id);
        // fromVerify is forwarded only in pick mode, so the detail screen receives the same id it
        // was opened with.
        if (!Utils.isEmpty(addressId))
            intent.putExtra("fromVerify", addressId);
        startActivity(intent);
        // Closing this screen means it is not left under the editor; it is not reopened from here.
        finish();
    }

    // 删除收货地址
    final void deleteAddress() {
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (selectedAddress == null) {
            Toast.makeText(this, "请选择删除的地址！", Toast.LENGTH_LONG).show();
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "deleteaddress");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        // Deletes by the id of the currently selected row.
        params.put("addrid", selectedAddress.id);

        deleteRequest = HttpRequest.getInstance().get(this,
                ApiUrls.getIndexUrl(), params, SimpleModel.class, callback, false);
    }

    // 设置默认
    private void setDefaultAddress() {
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (selectedAddress == null) {
            Toast.makeText(this, "请选择地址！", Toast.LENGTH_LONG).show();
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "defaultaddress");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        // Marks the selected row as the default address on the server.
        params.put("addrid", selectedAddress.id);

        defaultRequest = HttpRequest.getInstance().get(this,
                ApiUrls.getIndexUrl(), params, SimpleModel.class, callback, false);
    }

    /**
     * Takes a View so it can serve as a click handler. Unlike openEditor it needs no selection and
     * sends no address_id, so the detail screen opens in create mode.
     */
    public void add(View view) {
        Intent intent = new Intent(this, DeliveryAddressDetailActivity.class);
        if (!Utils.isEmpty(addressId))
            intent.putExtra("fromVerify", addressId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // Management mode goes to the server; pick mode only stores the selection locally.
                if (Utils.isEmpty(addressId))
                    setDefaultAddress();
                else {
                    if (selectedAddress == null) {
                        Toast.makeText(this, "请选择地址！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Hands the chosen address to other screens through the shared session rather
                    // than through an activity result.
                    UserSession.address = selectedAddress;
                    finish();
                }
                break;
            case R.id.edit_address:
                openEditor();
                break;
            case R.id.delete_address:
                confirmDelete();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_address);

        Intent intent = getIntent();
        addressId = intent.getStringExtra("address_id");

        initViews();
        loadAddresses();
    }
}
