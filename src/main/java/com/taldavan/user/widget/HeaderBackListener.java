/*
 * Finishes the activity hosting the header on click. The header's context must be an Activity,
 * otherwise the cast throws.
 */
package com.taldavan.user.widget;

import android.app.Activity;
import android.view.View;

class HeaderBackListener implements View.OnClickListener {

    final HeaderWidget header;

    HeaderBackListener(HeaderWidget header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        ((Activity) header.context).finish();
    }
}
