/*
 * Shows a given layout in a dialog centred on the screen. The window uses the width and height
 * passed in, and the style argument picks the dialog theme.
 */
package com.taldavan.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CenterDialog extends Dialog {
	
	private static int DEFAULT_WIDTH = 160;
	private static int DEFAULT_HEIGHT = 120;

	public CenterDialog(Context context, int width, int height, View layout, int style) {
		super(context, style);
		setContentView(layout);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = width;
		params.height = height;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}
}
