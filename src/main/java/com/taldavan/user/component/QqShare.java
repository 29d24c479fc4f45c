/*
 * Shares a text and link to QQ or Qzone through a Tencent SDK instance, created once per QqShare
 * from the activity's application context. Both share methods build a Bundle with a fixed title
 * and image plus the caller's summary and target URL. They report errors through a QqShareListener
 * tied to this object. The host activity's results must be passed to handleActivityResult so the
 * SDK receives them.
 */
package com.taldavan.user.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShare {
	Activity activity;
	private String appId = "YOUR_QQ_APP_ID";
	private Tencent tencent;
	
	public QqShare(Activity activity) {
		this.activity = activity;
		tencent = Tencent.createInstance(appId, activity.getApplicationContext());
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		tencent.onActivityResult(requestCode, resultCode, data);
	}

	public void shareToQq(String text, String url) {
		Bundle params = new Bundle();
	    params.putInt("req_type", 1);
	    params.putString("title", "微逛");//标题
	    params.putString("summary", text);//摘要
	    params.putString("targetUrl", url);//这条分享消息被好友点击后的跳转URL。  
	    params.putString("imageUrl", "http://pp.myapp.com/ma_icon/0/icon_10911044_19374644_1415666875/96");//分享图片的URL或者本地路径  
	    tencent.shareToQQ(activity, params, new QqShareListener(this));
	}

	public void shareToQzone(String text, String url) {
		final ArrayList<String> imgUrls = new ArrayList<String>();
		imgUrls.add("http://pp.myapp.com/ma_icon/0/icon_10911044_19374644_1415666875/96");
		
	    Bundle params = new Bundle();
	    //分享类型
	    params.putInt("req_type", 1);
	    params.putString("title", "微逛");//标题
	    params.putString("summary", text);//摘要
	    params.putString("targetUrl", url);//这条分享消息被好友点击后的跳转URL。  
	    // Qzone takes the image under the same key as a list of URLs, where the QQ share uses a
	    // single string.
	    params.putStringArrayList("imageUrl", imgUrls);//分享图片的URL或者本地路径  
	    tencent.shareToQzone(activity, params, new QqShareListener(this));
	}
}
