/*
 * Bottom dialog listing tickets for multiple selection. Row taps go to TicketItemClickListener and
 * the OK button to ConfirmClickListener. ok() collects the tickets whose check flag is set and
 * passes their ids, comma-joined, to callback before closing.
 */
package com.taldavan.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.adapter.TicketAdapter;
import com.taldavan.user.model.Ticket;

import java.util.List;

import newx.util.UIUtils;
import newx.util.Utils;

public class TicketSelectDialog extends Dialog{

	private Context context;
	private ListView listView;
	private List<Ticket> tickets;
	public StringCallback callback;
	TicketAdapter ticketAdapter;
	
	public TicketSelectDialog(Context context, List<Ticket> tickets, StringCallback cb) {
		super(context, R.style.DialogTheme);
		this.context = context;
		this.tickets = tickets;
		callback = cb;
	}
	
	private void bindViews(){

		listView = (ListView) findViewById(R.id.ticket_listview);
		ticketAdapter = new TicketAdapter(context, true);
		listView.setAdapter(ticketAdapter);
		ticketAdapter.setTickets(tickets);
		
		listView.setOnItemClickListener(new TicketItemClickListener(this));
		findViewById(R.id.ok).setOnClickListener(new ConfirmClickListener(this));
	}
	
	/**
	 * Builds a comma list with a trailing comma, then trims the last character, so ids 3 and 7
	 * give "3,7," and then "3,7". Each checked flag is reset to false as it is read, so the
	 * selection is cleared even before the result is sent.
	 */
	final void ok() {
		String checkedIds = "";
		for(int i=0; i< tickets.size(); i++){
			if(tickets.get(i).check){
				checkedIds = checkedIds.concat(tickets.get(i).id+",");
				tickets.get(i).check = false;
			}
		}
		// With nothing checked, a prompt is shown and the dialog stays open without calling back.
		if (Utils.isEmpty(checkedIds)) {
			Toast.makeText(context,
					"亲，请选择券号哦！", Toast.LENGTH_LONG)
					.show();
		}else {
			String ticketId = checkedIds.substring(0, checkedIds.length()-1);
			callback.onString(ticketId);
			dismiss();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ticket);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, UIUtils.getScreenH(context)/2);
		getWindow().setGravity(Gravity.BOTTOM);
		bindViews();
	}
}
