package com.taldavan.user.widget;

/**
 * Has no fields or methods; instances differ only by identity.
 */
class EmptyMarker {
    EmptyMarker() {
    }
}
