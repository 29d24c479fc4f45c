/*
 * Title bar configured from XML: the constructor inflates the layout, then reads the Header
 * styleable's text, rightIcon, textRight and onRightClick attributes. Tapping the title goes to a
 * HeaderBackListener. onRightClick names a method that is bound to the right-hand view through
 * HeaderMethodClickListener.
 */
package com.taldavan.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavan.user.R;

import newx.util.Utils;

/**
 * 自定义Header
 */
public class HeaderWidget extends RelativeLayout {

	private TextView titleView;
	private TextView rightTextView;
	private ImageView rightIcon;

	Context context;

	public HeaderWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.widget_header, this);
		titleView = (TextView) this.findViewById(R.id.text);
		rightTextView = (TextView) this.findViewById(R.id.textRight);
		rightIcon = (ImageView) this.findViewById(R.id.icon);
		applyAttributes(attrs);
	}

	private void applyAttributes(AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Header);
		String titleText = a.getString(R.styleable.Header_text);
		titleView.setText(titleText);
		titleView.setOnClickListener(new HeaderBackListener(this));
		String onClick = a.getString(R.styleable.Header_onRightClick);
		Drawable icon = a.getDrawable(R.styleable.Header_rightIcon);
		String rightText = a.getString(R.styleable.Header_textRight);
		// Holds the right-hand view that receives onRightClick. If both an icon and text are
		// given, both are shown, but the text is set last and gets the click.
		View clickableView = null;
		if (icon != null) {
			rightIcon.setVisibility(View.VISIBLE);
			rightIcon.setImageDrawable(icon);
			clickableView = rightIcon;
		}
		if (!Utils.isEmpty(rightText)) {
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText(rightText);
			clickableView = rightTextView;
		}
		// A method name given without an icon or text is ignored.
		if (!Utils.isEmpty(onClick) && clickableView != null) {
			bindOnClickMethod(clickableView, onClick);
		}

		// Recycled only after every attribute is read; the TypedArray must not be used afterwards.
		a.recycle();
	}

	private void bindOnClickMethod(View view, String onClick) {
		// In a restricted context this attribute is an error, thrown while the view is built.
		if (context.isRestricted()) {
			throw new IllegalStateException(
					"The android:onClick attribute cannot "
							+ "be used within a restricted context");
		}

		view.setOnClickListener(new HeaderMethodClickListener(this, onClick));
	}

	public void setRightIconVisibility(int visibility) {
		if (rightIcon != null) {
			rightIcon.setVisibility(visibility);
		}
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
