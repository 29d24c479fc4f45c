/*
 * Caches the code text view of one ticket row for TicketAdapter.
 */
package com.taldavan.user.adapter;

import android.widget.TextView;

public final class TicketHolder
{
  public TextView name;
  final TicketAdapter owner;

  public TicketHolder(TicketAdapter owner)
  {
    this.owner = owner;
  }
}
