/*
 * Holds the one MapService instance that MapService.getInstance returns.
 */
package com.taldavan.user.component;

class MapServiceHolder {

  static MapService instance = new MapService();
}
