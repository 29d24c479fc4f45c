/*
 * Builds share text from intent extras and hands it to ShareDialog. Type "5" fills in a
 * promotional message and shows a code line, whose length is taken off the 120-character limit.
 * Any other type fills in a bracketed label followed by the name. countText shows how many
 * characters remain, and submit checks the same limit before sharing. Activity results are passed
 * on to the dialog.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.dialog.ShareDialog;

import newx.app.BaseActivity;
import newx.util.Utils;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			submit();
			break;
		default:
			break;
		}
	}

	TextView countText;

	EditText contentEdit;

	private TextView codeText;
	/**
	 * Starts at 120; for type 5 it shrinks by the code line's length, so a 10-character code line
	 * leaves 110.
	 */
	int maxLength = 120;

	private String type;

	private String name;

	private String id;

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);

		type = getIntent().getStringExtra("type");
		name = getIntent().getStringExtra("name");
		id = getIntent().getStringExtra("id");
		url = getIntent().getStringExtra("url");

		initViews();
	}

	private void initViews() {
		findViewById(R.id.share).setOnClickListener(this);

		countText = (TextView) findViewById(R.id.count);
		codeText = (TextView) findViewById(R.id.code);

		contentEdit = (EditText) findViewById(R.id.content);

		if ("5".equals(type)) {
			contentEdit.setText("开微逛·地标店送微信商城，两个店铺一键维护；推广有提成！");
			codeText.setVisibility(View.VISIBLE);
			String code = "我的推广码：" + name;
			codeText.setText(code);
			// Shrunk so that the content plus the code line added at submit stays within 120.
			maxLength -= code.length();
		} else {
			String typeLabel;
			if ("1".equals(type)) {
				typeLabel = "商品";
			} else if ("2".equals(type)) {
				typeLabel = "任务";
			} else {
				// Any type other than 1, 2 or 5, including null, is labelled as a shop.
				typeLabel = "店铺";
			}
			contentEdit.setText("【" + typeLabel + "】" + name);
		}

		// Remaining = maxLength minus the current content length; this goes negative when the text
		// is too long.
		countText.setText(maxLength
				- contentEdit.getText().toString().length() + "");
		contentEdit.addTextChangedListener(new ShareTextWatcher(this));
	}

	private ShareDialog shareDialog;

	/**
	 * 提交
	 */
	private void submit() {
		String content = contentEdit.getText().toString();
		// Empty text or text longer than maxLength blocks sharing and shows the allowed range.
		if (Utils.isEmpty(content) || content.length() > maxLength) {
			new PromptDialog(this).showPrompt(0, "分享字数要在1-"
					+ maxLength + "以内");
		} else {
			// Created on the first valid submit and reused afterwards.
			if (shareDialog == null)
				shareDialog = new ShareDialog(this);
			if ("5".equals(type)) {
				// The code line is added only here, so the editor's count never includes it.
				content = content + "\n" + codeText.getText();
			}
			shareDialog.setShareContent(content, type, id, url);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results reach the dialog only if a share has already created it.
		if (shareDialog != null) {
			shareDialog.onActivityResult(requestCode, resultCode, data);
		}
	}
}
