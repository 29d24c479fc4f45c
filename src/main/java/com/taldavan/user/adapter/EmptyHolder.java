/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.taldavan.user.adapter;

class EmptyHolder {
}
