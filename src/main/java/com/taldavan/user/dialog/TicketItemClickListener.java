/*
 * Toggles the check mark of a tapped ticket in the ticket dialog's list, but only for tickets
 * whose status is 1. Taps on other tickets are ignored. The adapter is then refreshed so the row
 * redraws.
 */
package com.taldavan.user.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.model.Ticket;

class TicketItemClickListener implements AdapterView.OnItemClickListener {

    final TicketSelectDialog owner;

    TicketItemClickListener(TicketSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Ticket ticket = (Ticket)this.owner.ticketAdapter.getItem(position);
        if(1 == ticket.status) {
            ticket.check = !ticket.check;
            this.owner.ticketAdapter.notifyDataSetChanged();
        }

    }
}
