/*
 * Passes a region picked in the dialog's list to the caller's listener, if one is set, then closes
 * the dialog whether or not a listener exists.
 */
package com.taldavan.user.dialog;

import com.taldavan.user.adapter.RegionSelectListener;
import com.taldavan.user.model.Region;

class RegionDialogCallback implements RegionSelectListener {

    final RegionDialog outer;

    RegionDialogCallback(RegionDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onRegionSelected(Region region) {
        if(this.outer.callback != null) {
            this.outer.callback.onRegionSelected(region);
        }

        this.outer.dismiss();
    }
}
