/*
 * showPrompt stores the message and icon type and applies them if the views exist. It then shows
 * the dialog and starts a PromptDismissThread that closes it after two seconds. On the first show
 * the views do not exist yet, so onCreate applies the stored values again.
 */
package com.taldavan.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;

/**
 * Used to show a prompt dialog with a specified message and icon
 */
public class PromptDialog extends Dialog {
	
	private final int DISMISS_DELAY = 2000;
	
	private TextView messageView;
	private ImageView iconView;
	private String message;
	private int iconType;  //0-no icon, 1-ok icon

	public PromptDialog(Context context) {
		super(context, R.style.DialogTheme);
	}
	
	private void updateMessage() {
		if (messageView != null)
			messageView.setText(message);
	}
	
	private void updateIcon() {		
		if (iconView != null) {
			// Visibility is reset first, so a prompt without an icon cannot leave the icon hidden
			// for later prompts. Types other than 0 and 1 keep whatever image was last set.
			iconView.setVisibility(View.VISIBLE);
			switch (iconType) {
			case 0:
				iconView.setVisibility(View.GONE);
				break;
			case 1:
				iconView.setImageResource(R.drawable.ok_img);
				break;
			default: 
				break;
			}
		}
	}
	
	final void dismissDialog() {
		this.dismiss();
	}
	
	public void showPrompt(int iconType, String message) {
		this.message = message;
		this.iconType = iconType;
		
		updateMessage();
		updateIcon();
		
		show();
		
		new PromptDismissThread(this).start();
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_prompt);
			
		messageView = (TextView)findViewById(R.id.text);
		iconView = (ImageView)findViewById(R.id.image);	
		
		updateMessage();
		updateIcon();
	}
}
