/*
 * Empty class with no fields, methods or behavior.
 */
package com.taldavan.user.component;

class LocationAccessTag {
}
