/*
 * Date range bar that inflates start and end fields with two arrow buttons, and attaches to each a
 * listener that receives this widget; both fields also get their own DateRangeTextWatcher. The
 * fields are package-private, so those helper classes in this package can reach the views and
 * dateChangeListener.
 */
package com.taldavan.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;

public class DateRangeWidget extends LinearLayout {

	Context context;
	DateRangeListener dateChangeListener;

	TextView startView, endView;
	ImageView leftArrow, rightArrow;

	public DateRangeWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.widget_date_range, this);
		bindViews();
	}

	private void bindViews() {
		startView = (TextView) findViewById(R.id.start);
		startView.setOnClickListener(new StartDateClickListener(this));
		startView.addTextChangedListener(new DateRangeTextWatcher(this));
		endView = (TextView) findViewById(R.id.end);
		endView.setOnClickListener(new EndDateClickListener(this));
		endView.addTextChangedListener(new DateRangeTextWatcher(this));

		leftArrow = (ImageView) findViewById(R.id.leftArrow);
		leftArrow.setOnClickListener(new StartMonthBackListener(this));
		rightArrow = (ImageView) findViewById(R.id.rightArrow);
		rightArrow.setOnClickListener(new EndMonthForwardListener(this));
	}

	/**
	 * Replaces any earlier listener; a null is stored as given.
	 */
	public void setOnDateChangeListener(DateRangeListener listener) {
		dateChangeListener = listener;
	}
}
