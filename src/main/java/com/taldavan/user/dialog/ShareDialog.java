/*
 * Bottom sheet that shares a title and link through WeChat (the weixin and friend options differ
 * only in the last flag), Weibo, QQ or Qzone. setShareContent stores the content and shows the
 * dialog. Any tap on an option dismisses it.
 */
package com.taldavan.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.taldavan.user.R;
import com.taldavan.user.component.QqShare;
import com.taldavan.user.component.WeChatShare;
import com.taldavan.user.component.WeiboShare;

public class ShareDialog  extends Dialog implements View.OnClickListener {
	
	private String url;
	private String title;
	private String shareId;
	private String shareType;
	
	/**
	 * Created on the first QQ or Qzone tap and reused after that, so later results reach the same
	 * instance.
	 */
	private QqShare qqShare;
	
	Activity activity;


	public ShareDialog(Activity activity) {
		super(activity, R.style.DialogTheme);
		
		this.activity = activity;
	}
	
	/**
	 * The hosting activity should forward its results here. Nothing happens until a QQ or Qzone
	 * share has created qqShare.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.qqShare != null)
			this.qqShare.handleActivityResult(requestCode, resultCode, data);
	}
	
	public void setShareContent(String title, String shareType, String shareId, String url) {
		this.title = title;
		this.shareType = shareType;
		this.shareId = shareId;
		this.url = url;
		
		this.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.weixin:			
			new WeChatShare(this.activity).shareWebpage(title, url, false);
			break;
		
		case R.id.friend:
			new WeChatShare(this.activity).shareWebpage(title, url, true);
			break;
		
		case R.id.sina:
			// The Weibo share sends the type and id rather than the url, and reports its outcome
			// through ShareResultListener.
			new WeiboShare(this.activity).share(title, shareType, shareId, new ShareResultListener(this));
			break;

		case R.id.qq:
			if (qqShare == null)
				qqShare = new QqShare(this.activity);
			qqShare.shareToQq(title, url);
			break;
		
		case R.id.zone:
			if (qqShare == null)
				qqShare = new QqShare(this.activity);

			qqShare.shareToQzone(title, url);
			break;
			
		default:
			break;
		}
		
		// The dialog closes right after a share starts, so QQ results arrive only through
		// onActivityResult.
		this.dismiss();	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_social_platform);
		
		this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);		
		this.getWindow().setGravity(Gravity.BOTTOM);		
		
		this.findViewById(R.id.weixin).setOnClickListener(this);
		this.findViewById(R.id.friend).setOnClickListener(this);
		this.findViewById(R.id.sina).setOnClickListener(this);
		this.findViewById(R.id.qq).setOnClickListener(this);
		this.findViewById(R.id.zone).setOnClickListener(this);
	}
}
