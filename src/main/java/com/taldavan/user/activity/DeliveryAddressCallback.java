/*
 * Handles the address screen's list, delete and set-default replies, telling them apart by
 * comparing each result's tag with the tags the activity stored when it sent them. A retcode of
 * "0" means success, and any other code changes nothing. Type "1" marks the default address. Type
 * "2" marks the entry matching the activity's addressId, which is also held in
 * UserSession.address. Each branch keeps UserSession, the activity's defaultAddress and the
 * adapter in step.
 */
package com.taldavan.user.activity;

import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.AddressInfo;
import com.taldavan.user.model.AddressList;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.UserSession;

import java.util.Iterator;
import java.util.List;

import newx.component.net.Result;
import newx.util.Utils;

class DeliveryAddressCallback  extends LoggedInElsewhereListener {

    final DeliveryAddressActivity activity;

    DeliveryAddressCallback(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    public void onNoResponse(String tag) {
        super.onNoResponse(tag);
    }

    public void onRequestFinish(Result result) {
        super.onRequestFinish(result);
        Iterator<AddressInfo> iterator;
        if(result.tag.equals(this.activity.listRequest)) {
            AddressList data = (AddressList)result.data;
            List<AddressInfo> list = data.list;
            if("0".equals(data.retcode)) {
                if(list != null) {
                    iterator = list.iterator();

                    while(iterator.hasNext()) {
                        AddressInfo info = iterator.next();
                        // When the screen was opened with an addressId, the first entry with that
                        // id is tagged type "2" and stored as the session address, and the scan
                        // stops there.
                        if(!Utils.isEmpty(this.activity.addressId) && this.activity.addressId.equals(info.id)) {
                            info.type = "2";
                            UserSession.address = info;
                            break;
                        }

                        // Without an addressId, the first entry of type "1" becomes the activity's
                        // defaultAddress. With an addressId, no default is searched for.
                        if(Utils.isEmpty(this.activity.addressId) && "1".equals(info.type)) {
                            this.activity.defaultAddress = info;
                            break;
                        }
                    }
                }

                // The flag tells the adapter whether the screen was opened with an addressId.
                this.activity.adapter.setAddresses(list, !Utils.isEmpty(this.activity.addressId));
            }
        } else if(result.tag.equals(this.activity.deleteRequest)) {
            SimpleModel deleteResult = (SimpleModel)result.data;
            if("0".equals(deleteResult.retcode)) {
                // Deleting the default clears the activity's defaultAddress and the user's stored
                // address text and id, so no stale default stays in the session.
                if("1".equals(this.activity.selectedAddress.type)) {
                    this.activity.defaultAddress = null;
                    UserSession.currentUser.address = "";
                    UserSession.currentUser.addrid = "";
                }

                // Deleting the entry held as the session address also clears UserSession.address.
                if("2".equals(this.activity.selectedAddress.type)) {
                    UserSession.address = null;
                }

                // selectedAddress is read above and cleared only after removal, so it must still
                // be set when the delete reply arrives.
                this.activity.adapter.removeAddress(this.activity.selectedAddress);
                this.activity.selectedAddress = null;
                Toast.makeText(this.activity, "删除成功！", Toast.LENGTH_LONG).show();
            }
        } else if(result.tag.equals(this.activity.defaultRequest)) {
            SimpleModel defaultResult = (SimpleModel)result.data;
            if("0".equals(defaultResult.retcode)) {
                // The new default is marked "1" and the old one, if any, is set back to "0".
                // notifyDataSetChanged redraws both rows, and only then does defaultAddress move
                // to the new entry.
                this.activity.selectedAddress.type = "1";
                if(this.activity.defaultAddress != null) {
                    this.activity.defaultAddress.type = "0";
                }

                UserSession.currentUser.address = this.activity.selectedAddress.address;
                UserSession.currentUser.addrid = this.activity.selectedAddress.id;
                this.activity.adapter.notifyDataSetChanged();
                this.activity.defaultAddress = this.activity.selectedAddress;
            }
        }

    }
}
