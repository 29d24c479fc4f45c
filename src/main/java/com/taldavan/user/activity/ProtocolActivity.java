/*
 * Shows one of two agreement pages. onCreate reads the int extra "flag" as an index, and
 * loadContent uses that index to pick both the header title and the raw HTML resource. The
 * resource is read as UTF-8 and rendered into a TextView.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.widget.HeaderWidget;

import newx.app.BaseActivity;
import newx.util.FileUtils;

/**
 * 使用协议
 */
public class ProtocolActivity extends BaseActivity {
	private int pageIndex;
	private HeaderWidget header;
	private TextView contentView;

	private void loadContent() {
		header = (HeaderWidget) findViewById(R.id.header);
		// pageIndex must be 0 or 1. Any other value indexes past these two-element arrays and
		// throws ArrayIndexOutOfBoundsException.
		header.setTitle(new int[] { R.string.software_use,
				R.string.software_apply }[pageIndex]);

		contentView = (TextView) findViewById(R.id.content);

		String html = FileUtils.read(getResources().openRawResource(
				new int[] { R.raw.register, R.raw.apply }[pageIndex]), "UTF-8");
		contentView.setText(Html.fromHtml(html));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protocol);
		Intent intent = getIntent();

		// A missing extra defaults to 0, the first page, which is also the value
		// RegisterVerifyActivity sends.
		pageIndex = intent.getIntExtra("flag", 0);

		loadContent();
	}
}
