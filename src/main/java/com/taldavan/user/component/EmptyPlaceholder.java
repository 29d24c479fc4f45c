/*
 * Declares an empty package-private class with no members.
 */
package com.taldavan.user.component;

class EmptyPlaceholder {

}
