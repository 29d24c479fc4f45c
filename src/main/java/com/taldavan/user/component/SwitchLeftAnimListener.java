/*
 * When the thumb's animation ends, removes the animation from the thumb, aligns the SwitchView's
 * content to the left and sets its enabled field to true. Start and repeat events are ignored.
 */
package com.taldavan.user.component;

import android.view.Gravity;
import android.view.animation.Animation;

class SwitchLeftAnimListener implements Animation.AnimationListener {

  final SwitchView switchView;

  SwitchLeftAnimListener(SwitchView switchView) {
    this.switchView = switchView;
  }

  @Override public void onAnimationStart(final Animation arg0) {
  }

  @Override public void onAnimationRepeat(final Animation animation) {
  }

  @Override public void onAnimationEnd(final Animation arg0) {
    switchView.thumb.clearAnimation();
    switchView.setGravity(Gravity.LEFT);
    switchView.enabled = true;
  }
}
