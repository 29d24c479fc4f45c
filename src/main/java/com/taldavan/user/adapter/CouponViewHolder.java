/*
 * Caches the six text views of a coupon row, so CouponAdapter binds them without repeating the
 * lookups.
 */
package com.taldavan.user.adapter;

import android.widget.TextView;

class CouponViewHolder {
  
  final CouponAdapter outer;
  
  CouponViewHolder(CouponAdapter outer) {
    this.outer = outer;
  }

  TextView faceValue;
  
  TextView faceValueUnit;
  
  TextView minAmount;
  
  TextView remainText;
  
  TextView timeText;
  
  TextView shopName;

}
