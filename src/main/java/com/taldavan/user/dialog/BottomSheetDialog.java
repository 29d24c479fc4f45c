/*
 * Shows a given layout in a dialog pinned to the bottom of the screen. The window is sized by the
 * width and height passed in, as pixels or LayoutParams constants.
 */
package com.taldavan.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BottomSheetDialog extends Dialog {
	
	private static int DEFAULT_WIDTH = WindowManager.LayoutParams.WRAP_CONTENT;
	private static int DEFAULT_HEIGHT = WindowManager.LayoutParams.WRAP_CONTENT;

	public BottomSheetDialog(Context context, int width, int height, View layout, int style) {
		super(context, style);
		setContentView(layout);
		Window window = getWindow();
		// The attributes are edited and then passed back through setAttributes, which is what
		// applies the new size and gravity to the window.
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = width;
		params.height = height;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
	}
}
