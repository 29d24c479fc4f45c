/*
 * Caches the six text views of one balance row for BalanceAdapter.
 */
package com.taldavan.user.adapter;

import android.widget.TextView;

class BalanceViewHolder {
  
  final BalanceAdapter adapter;
  
  BalanceViewHolder(BalanceAdapter adapter){
    this.adapter = adapter;
  }

  TextView amountText, dateText, orderText, typeText, transactionText, transactionDateText;
}
