/*
 * Holds the one LocationHelper instance, created when this holder class is initialized.
 */
package com.taldavan.user.component;

class LocationManagerHolder {

  static LocationHelper instance = new LocationHelper();
}
