/*
 * Holds the shared LocalDataAdaptor, built from the raw resource init at version 2.
 */
package com.taldavan.user.component;

import com.taldavan.user.R;

class DatabaseHolder {
    public static LocalDataAdaptor database = new LocalDataAdaptor("weijieuser", R.raw.init, 2);
}
