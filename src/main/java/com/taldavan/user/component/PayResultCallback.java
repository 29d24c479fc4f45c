/*
 * Reports the outcome of the WeiboShare owner's request to its shareCallback. A request tagged
 * owner.requestTag that gets no response reports false, and a reply reports whether its retcode is
 * "0". Other tags are ignored.
 */
package com.taldavan.user.component;

import com.taldavan.user.model.SimpleModel;

import newx.component.net.Result;

class PayResultCallback extends LoggedInElsewhereListener {

  final WeiboShare owner;

  PayResultCallback(WeiboShare owner) {
    this.owner = owner;
  }

  @Override
  public void onNoResponse(String tag) {
    super.onNoResponse(tag);
    if (tag.equals(owner.requestTag)) {
      if (owner.shareCallback != null) {
        owner.shareCallback.onShareResult(false);
      }
    }
  }

  @Override
  public void onRequestFinish(Result result) {
    super.onRequestFinish(result);
    if (result.tag.equals(owner.requestTag)) {
      SimpleModel resp = (SimpleModel) result.data;
      if (owner.shareCallback != null) {
        owner.shareCallback.onShareResult("0".equals(resp.retcode));
      }
    }
  }
}
