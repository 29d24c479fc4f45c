/*
 * Renders an on/off switch as a LinearLayout whose background is a track and whose only child is a
 * thumb image. A tap within 5 px, or a drag of more than 5 px toward the other side, calls
 * toggle(). toggle() flips the state, tells the listener and animates the thumb across. Each
 * toggle also sets enabled to false, and toggle() does nothing while it is false; nothing in this
 * class sets it back to true. setSwitchStatus changes the state directly, with no callback or
 * animation.
 */
package com.taldavan.user.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldavan.user.R;

/**
 * iOS风格的开关控件。
 * 
 * 初始状态是关闭。可以监听状态改变回调，在回调中获取是否是打开状态。
 * */
public class SwitchView extends LinearLayout {
	private boolean switchOn; // 存储当前开关状态
	private float touchDownX;
	boolean enabled = true;
	ImageView thumb;
	private ResultCallback switchChangeListener;
	private boolean animating = false;

	public SwitchView(Context context) {
		super(context);
		initView();
	}

	public SwitchView(Context context, AttributeSet attr) {
		super(context, attr);
		initView();
	}

	private void initView() {
		setBackgroundResource(R.drawable.switch_bg);
		thumb = new ImageView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		thumb.setLayoutParams(params);
		thumb.setImageResource(R.drawable.switch_mask);
		addView(thumb);
	}

	/**
	 * 动画改变开关
	 * 
	 * @param toRight
	 *            true向右移，false向左移
	 * */
	private void animateSwitch(boolean toRight) {
		if (toRight) {
			// A view animation only moves where the thumb is drawn. The distance is the spare
			// width: a 100 px switch with a 40 px thumb moves it 60 px.
			TranslateAnimation anim = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE,
					getWidth() - thumb.getWidth(), Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0);
			anim.setDuration(300);// 设置动画播放时间
			anim.setAnimationListener(new SwitchRightAnimListener(this));
			thumb.startAnimation(anim);
		} else {
			TranslateAnimation anim = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE,
					thumb.getWidth() - getWidth(), Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0);
			anim.setDuration(300);
			anim.setAnimationListener(new SwitchLeftAnimListener(this));
			thumb.startAnimation(anim);
		}
	}

	/**
	 * 切换开关
	 */
	private void toggle() {
		if (enabled && !animating) {
			animating = true;
			switchOn = switchOn ? false : true;

			enabled = false;
			// The listener sees the new state before the animation starts.
			if (switchChangeListener != null) {
				switchChangeListener.onResult(switchOn);
			}
			animateSwitch(switchOn);
		}
	}

	public ResultCallback getSwitchChangeListener() {
		return switchChangeListener;
	}

	/**
	 * 获取当前开关状态
	 * 
	 * @return true：开关是打开的
	 * */
	public boolean getSwitchStatus() {
		return switchOn;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			touchDownX = event.getX();
		}
			break;

		case MotionEvent.ACTION_CANCEL: {
			animating = false;
		}
			break;

		case MotionEvent.ACTION_UP: {
			float deltaX = event.getX() - touchDownX;
			// A release within 5 px of the press counts as a tap; a longer drag was handled, if at
			// all, during ACTION_MOVE.
			if (Math.abs(deltaX) <= 5) {
				toggle();
			}
			animating = false;
		}
			break;

		case MotionEvent.ACTION_MOVE: {
			float deltaX = event.getX() - touchDownX;
			// Example: pressed at x 20 and moved to 27, deltaX is 7, so an off switch turns on;
			// moving back does not toggle again while enabled is false.
			if (deltaX > 5 && !switchOn) {
				toggle();
			} else if (deltaX < -5 && switchOn) {
				toggle();
			}
		}
			break;
		}
		// Consuming every event keeps MOVE and UP coming to this view after DOWN.
		return true;
	}

	/**
	 * 给开关添加监听器。
	 * @param switchChangeListener
	 *            开关状态改变时的监听器
	 */
	public void setOnSwitchChangeListener(
			ResultCallback switchChangeListener) {
		this.switchChangeListener = switchChangeListener;
	}

	/**
	 * 设置开关状态
	 * 
	 * @param on
	 *            开关状态true为打开，否则为关闭。
	 * */
	public void setSwitchStatus(boolean on) {
		// Places the thumb by gravity only; the listener is not called and no animation runs.
		switchOn = on;
		if (on)
			setGravity(Gravity.RIGHT);
		else
			setGravity(Gravity.LEFT);
	}
}
