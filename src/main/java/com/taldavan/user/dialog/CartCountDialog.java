/*
 * Lets the user adjust a cart quantity with minus and plus buttons or by typing, then reports the
 * text through CountConfirmListener when OK is pressed. showDialog stores the starting count and
 * calls show(). On the first show, show() runs onCreate to inflate the layout and find the views.
 * The count is written again afterwards, so later showings refresh the field.
 */
package com.taldavan.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.taldavan.user.R;
import com.taldavan.user.util.CommonUtils;

public class CartCountDialog extends Dialog implements View.OnClickListener {
	
	private ImageView decreaseView;
	private ImageView increaseView;
	private EditText countEdit;
	
	private Button okButton;
	private Button cancelButton;
	
	private int count;
	private CountConfirmListener callback;
	

	public CartCountDialog(Context context) {
		super(context, R.style.DialogTheme);
	}
	
	private void initViews() {
		this.decreaseView = (ImageView)findViewById(R.id.decrease);
		this.decreaseView.setOnClickListener(this);
		this.increaseView = (ImageView)findViewById(R.id.increase);
		this.increaseView.setOnClickListener(this);		
		
		this.okButton = (Button)findViewById(R.id.ok);
		this.okButton.setOnClickListener(this);
		this.cancelButton = (Button)findViewById(R.id.cancel);
		this.cancelButton.setOnClickListener(this);
		
		this.countEdit = (EditText)findViewById(R.id.count);
		// At creation the field shows count as text, which is 0 if showDialog has not set it yet.
		this.countEdit.setText(this.count + "");
	}
	
	/**
	 * Reads the current text each time, so typed edits are included. Decrease stops at 1: 3
	 * becomes 2, and 1 stays 1. Increase just adds one.
	 */
	private void changeCount(boolean increase) {
		String str = this.countEdit.getText().toString().trim();
		try {
			int c = CommonUtils.safeParseInt(str);
			if (increase) 
				c++;
			else {
				if (c > 1)
					c--;
			}
			
			this.countEdit.setText(c + "");
		} catch (Exception e) {			
		}
	}
	
	public void showDialog(int count, CountConfirmListener listener) {
		this.count = count;
		this.callback = listener;		
		
		this.show();
		this.countEdit.setText(this.count + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The listener receives the trimmed text as typed, not the count field, so it must parse
		// the value itself.
		case R.id.ok:			
			if (this.callback != null)
				this.callback.onConfirm(countEdit.getText().toString().trim());
			this.dismiss();
			break;
		
		case R.id.cancel:
			this.dismiss();
			break;
			
		case R.id.decrease:
			this.changeCount(false);
			break;
			
		case R.id.increase:
			this.changeCount(true);
			break;
		default:
			break;
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_cart_count);
		
		this.initViews();
	}
}
