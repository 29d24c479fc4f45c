/*
 * Shows the intent's "msg" text. The ok button is the only view given this listener, so any click
 * that reaches onClick finishes the screen.
 */
package com.taldavan.user.im;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldavan.user.R;

import newx.app.BaseActivity;

/**
 * 提示：显示"msg"，点确定关闭
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_message);
		((TextView) findViewById(R.id.content)).setText(getIntent().getStringExtra("msg"));
		findViewById(R.id.ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
