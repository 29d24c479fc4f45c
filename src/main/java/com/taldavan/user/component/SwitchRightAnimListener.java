/*
 * When the thumb's animation ends, removes the animation from the thumb, aligns the SwitchView's
 * content to the right and sets its enabled field to true. Start and repeat events are ignored.
 */
package com.taldavan.user.component;

import android.view.Gravity;
import android.view.animation.Animation;

class SwitchRightAnimListener implements Animation.AnimationListener {

  final SwitchView switchView;

  SwitchRightAnimListener(SwitchView switchView) {
    this.switchView = switchView;
  }

  @Override public void onAnimationStart(final Animation arg0) {
  }

  @Override public void onAnimationRepeat(final Animation animation) {
  }

  @Override public void onAnimationEnd(final Animation arg0) {
    switchView.thumb.clearAnimation();
    switchView.setGravity(Gravity.RIGHT);
    switchView.enabled = true;

  }
}
