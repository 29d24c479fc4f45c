/*
 * Progress dialog created by ProgressListeners that swaps in the app's own progress layout.
 */
package com.taldavan.user.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.taldavan.user.R;

class LoadingDialog2 extends ProgressDialog {

    public LoadingDialog2(ProgressListeners progressListeners, Context context) {
        super(context);
        manager = progressListeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so ProgressDialog finishes its own setup before the content is
        // replaced.
        setContentView(R.layout.widget_dialog_progress);
    }

    final ProgressListeners manager;
}
