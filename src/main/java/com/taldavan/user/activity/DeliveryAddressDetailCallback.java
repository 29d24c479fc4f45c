/*
 * Handles the address detail screen's load and save replies, matched against tags stored on the
 * activity. Each tag is checked for null first, so a request that was never sent is skipped. A
 * loaded address with retcode "0" fills the inputs and the region. A successful save either
 * updates the user's address text or reopens the address list, and in both cases closes this
 * screen.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.AddressInfo;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import newx.component.net.Result;
import newx.util.Utils;

class DeliveryAddressDetailCallback extends LoggedInElsewhereListener {

    final DeliveryAddressDetailActivity activity;

    DeliveryAddressDetailCallback(DeliveryAddressDetailActivity activity) {
        this.activity = activity;
    }

    public void onNoResponse(String tag) {
        super.onNoResponse(tag);
    }

    public void onRequestFinish(Result result) {
        super.onRequestFinish(result);
        if(this.activity.loadRequest != null && result.tag.equals(this.activity.loadRequest)) {
            AddressInfo info = (AddressInfo)result.data;
            int i;
            if("0".equals(info.retcode)) {
                // Inputs are indexed by position: 0 name, 1 tel, 2 zipcode, 3 address. iconIds
                // must follow the same order.
                this.activity.fieldInputs[0].setText(info.name);
                this.activity.fieldInputs[1].setText(info.tel);
                this.activity.fieldInputs[2].setText(info.zipcode);
                this.activity.regionView.setText(info.region);
                this.activity.regionId = info.regionid;
                this.activity.fieldInputs[3].setText(info.address);
            }

            // This runs after the retcode check, so clear buttons are bound even when the load
            // fails. fieldCount must not exceed the length of fieldInputs or iconIds.
            for(i = 0; i < this.activity.fieldCount; ++i) {
                CommonUtils.bindClearButton(this.activity.fieldInputs[i], (ImageView)this.activity.findViewById(this.activity.iconIds[i]));
            }
        } else if(this.activity.saveRequest != null && result.tag.equals(this.activity.saveRequest)) {
            SimpleModel saveResult = (SimpleModel)result.data;
            if("0".equals(saveResult.retcode)) {
                // A fromIndex of "1" only copies the address field into UserSession. Any other
                // value opens DeliveryAddressActivity, passing fromVerify as address_id when it is
                // set.
                if("1".equals(this.activity.fromIndex)) {
                    UserSession.currentUser.address = this.activity.fieldInputs[3].getText().toString();
                } else {
                    Intent intent = new Intent(this.activity, DeliveryAddressActivity.class);
                    if(!Utils.isEmpty(this.activity.fromVerify)) {
                        intent.putExtra("address_id", this.activity.fromVerify);
                    }

                    this.activity.startActivity(intent);
                }

                this.activity.finish();
                Toast.makeText(this.activity, "操作成功！", Toast.LENGTH_LONG).show();
            }
        }

    }
}
