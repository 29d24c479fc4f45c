/*
 * Builds a confirm dialog whose title, message and up to two buttons are set through chained
 * setters before show(). onCreate reads those stored values once, on the first show, so setter
 * changes made after that are not applied to the views. A tap on either button runs its listener,
 * if any, and then dismisses the dialog through NegativeClickListener or PositiveClickListener.
 */
package com.taldavan.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;

import newx.util.UIUtils;
import newx.util.Utils;

public class ConfirmDialog extends Dialog {
	
	private LinearLayout titleLayout;
	private LinearLayout messageLayout;
	private TextView titleView;
	private TextView messageView;
	private TextView negativeView;
	private TextView positiveView;
	private View dividerLine;
	
	private CharSequence titleText;
	private CharSequence messageText;
	private CharSequence negativeText;
	private CharSequence positiveText;
	
	View.OnClickListener positiveListener;
	View.OnClickListener negativeListener;
	
	private boolean hasNegative;
	private boolean hasPositive;
	
	private Context context;

	public ConfirmDialog(Context context) {
		super(context, R.style.DialogTheme);
		
		this.context = context;
	}
	
	public ConfirmDialog setTitleText(CharSequence title) {
		this.titleText = title;
		return this;
	}
	
	/**
	 * Marks the positive button as wanted. With a null listener the button still appears and only
	 * closes the dialog.
	 */
	public ConfirmDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
		this.hasPositive = true;
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}
	
	public ConfirmDialog setMessageText(CharSequence message) {
		this.messageText = message;
		return this;
	}
	
	public ConfirmDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
		this.hasNegative = true;
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_confirm);
		// Width is the screen width less 60 pixels, so 1080 gives 1020. Height wraps the content.
		this.getWindow().setLayout(UIUtils.getScreenW(this.context) - 60, WindowManager.LayoutParams.WRAP_CONTENT);	
		
		this.titleLayout = (LinearLayout)findViewById(R.id.titleLayout);
		this.messageLayout = (LinearLayout)findViewById(R.id.msgLayout);
		
		this.titleView = (TextView)findViewById(R.id.title);
		// A null or empty title hides the whole title block rather than leaving blank space. The
		// message follows the same rule.
		if (this.titleText != null && !Utils.isEmpty(this.titleText.toString()))
			this.titleView.setText(this.titleText);
		else this.titleLayout.setVisibility(View.GONE);
		
		this.messageView = (TextView)findViewById(R.id.message);
		if (this.messageText != null && !Utils.isEmpty(this.messageText.toString()))
			this.messageView.setText(this.messageText);
		else this.messageLayout.setVisibility(View.GONE);
		
		this.dividerLine = findViewById(R.id.line);
		
		this.negativeView = (TextView)findViewById(R.id.negative);
		// A missing text becomes an empty string. The button is still shown blank if its setter
		// was called with null text.
		this.negativeView.setText(this.negativeText == null ? "" : this.negativeText);
		this.negativeView.setOnClickListener(new NegativeClickListener(this));
		
		this.positiveView = (TextView)findViewById(R.id.positive);
		this.positiveView.setText(this.positiveText == null ? "" : this.positiveText);
		this.positiveView.setOnClickListener(new PositiveClickListener(this));
		
		// The divider is hidden when either button is missing, so it is visible only when both
		// setters were called.
		if (!this.hasPositive) {
			this.positiveView.setVisibility(View.GONE);
			this.dividerLine.setVisibility(View.GONE);
		}
		
		if (!this.hasNegative) {
			this.negativeView.setVisibility(View.GONE);
			this.dividerLine.setVisibility(View.GONE);
		}
	}
}
