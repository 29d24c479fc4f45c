/*
 * Forwards each activity pause and resume, as reported through the Lifecycle hooks, to the Umeng
 * MobclickAgent so session analytics are recorded; UserApp installs it as
 * Config.activityLifecycle.
 */
package com.taldavan.user;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import newx.app.Lifecycle;

class AnalyticsLifecycle extends Lifecycle {
  
  final UserApp app;
  
  AnalyticsLifecycle(UserApp app) {
    this.app = app;
  }

  @Override
  protected void onPause(Context context) {
    MobclickAgent.onPause(context);
  }

  @Override
  protected void onResume(Context context) {
    MobclickAgent.onResume(context);
  }

}
