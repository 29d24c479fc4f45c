/*
 * Adapter listing ticket codes, each followed by a status suffix. With showCheck on, rows get a
 * selectable background and a check mark on tickets whose check flag is set. With it off, they get
 * a flat background colour.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Ticket;

import java.util.List;

public class TicketAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Ticket> tickets;
    private boolean showCheck;
    private Context context;

    public TicketAdapter(Context context, boolean showCheck) {
        this.context = context;
        this.showCheck = showCheck;
        inflater = LayoutInflater.from(context);
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty until setTickets is called.
        return tickets == null ? 0 : tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TicketHolder holder = null;
        if (convertView == null) {
            holder = new TicketHolder(this);
            convertView = inflater.inflate(R.layout.row_ticket, null);
            holder.name = (TextView) convertView.findViewById(R.id.ticket_name);
            convertView.setTag(holder);
        } else {
            holder = (TicketHolder) convertView.getTag();
        }

        Ticket ticket = (Ticket) getItem(position);

        // Status 0 and 1 add nothing; status 2 and 3 each add their own suffix.
        String[] appendStatus = new String[]{
                "", "", "  (已使用)", "  (已退券)"
        };

        // Statuses above 3 are clamped to the last suffix; for example, status 5 reads index 3.
        holder.name.setText(ticket.code + appendStatus[ticket.status > 3 ? 3 : ticket.status]);

        if (showCheck) {
            holder.name.setBackgroundResource(R.drawable.bg_row);
            // Passing 0 clears the right drawable, so a recycled row loses a check mark left from
            // an earlier ticket.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    ticket.check ? R.drawable.yes : 0, 0);
        } else {
            holder.name.setBackgroundColor(Color.parseColor("#F0EFF4"));
        }

        return convertView;
    }
}
