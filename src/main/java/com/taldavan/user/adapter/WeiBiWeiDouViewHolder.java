/*
 * Caches the six text views of a transaction row for WeiBiWeiDouAdapter.
 */
package com.taldavan.user.adapter;

import android.widget.TextView;

class WeiBiWeiDouViewHolder {
  
  final WeiBiWeiDouAdapter adapter;
  
  WeiBiWeiDouViewHolder(WeiBiWeiDouAdapter adapter){
    this.adapter = adapter;
  }

  TextView typeText, amountText, timeLabel, timeText, serialLabel, serialText;
}
