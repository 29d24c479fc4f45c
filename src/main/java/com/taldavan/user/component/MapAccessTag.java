package com.taldavan.user.component;

/**
 * Has no members, and nothing shown here reads it.
 */
class MapAccessTag {
}
