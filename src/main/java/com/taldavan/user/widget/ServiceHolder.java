/*
 * Holds one shared ProgressListeners instance, created when the class is first loaded.
 */
package com.taldavan.user.widget;

class ServiceHolder {
    static ProgressListeners instance = new ProgressListeners();
}
