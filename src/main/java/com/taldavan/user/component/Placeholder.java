/*
 * Empty package-private class with no fields or methods.
 */
package com.taldavan.user.component;

class Placeholder {
}
