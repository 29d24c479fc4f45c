/*
 * Package-private class with only an empty constructor and no members.
 */
package com.taldavan.user.adapter;

class EmptyPlaceholder
{
  EmptyPlaceholder()
  {
  }
}
