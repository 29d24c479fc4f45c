/*
 * Shares web page links to WeChat through the WeChat open SDK. The constructor creates and
 * registers an IWXAPI for the app id. Each shareWebpage call builds a message from the title and
 * link, with the ic_wx drawable as its thumbnail.
 */
package com.taldavan.user.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.taldavan.user.R;

public class WeChatShare {

  private final String appId = "YOUR_WECHAT_APP_ID";
  private Context context;
  private IWXAPI api;

  public WeChatShare(Context context) {
    this.context = context;
    register();
  }

  private void register() {
    // Registration happens once per instance, before any share request is sent.
    api = WXAPIFactory.createWXAPI(context, appId, true);
    api.registerApp(appId);
  }

  public void shareWebpage(String title, String url, boolean toTimeline) {
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = title;

    Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_wx);
    msg.setThumbImage(thumb);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The current time in milliseconds becomes the transaction string, so two requests sent in the
    // same millisecond share one value.
    req.transaction = System.currentTimeMillis() + "";
    req.message = msg;
    // Without toTimeline, the scene field keeps the SDK default.
    if (toTimeline) {
      req.scene = SendMessageToWX.Req.WXSceneTimeline;
    }

    // Only a false return from sendReq shows the failure toast.
    boolean success = api.sendReq(req);
    if (!success) {
      Toast.makeText(context, "\u5206\u4eab\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u624b\u673a\u662f\u5426\u5b89\u88c5\u4e86\u5fae\u4fe1\uff01", Toast.LENGTH_LONG).show();
    }
  }
}
