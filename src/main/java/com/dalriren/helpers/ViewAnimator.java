/*
 * Static helpers that build a one-shot alpha or scale animation, set its duration, fill-after and
 * optional listener, and start it on the view. A null view is ignored.
 */
package com.dalriren.helpers;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;

public class ViewAnimator {

	/**
	 * The alpha bounds are ints, so only whole values reach AlphaAnimation; for example, fade from
	 * 0 to 1 fades the view fully in.
	 */
	public static void fade(View view, int from, int to, long duration,
			boolean fillAfter, AnimationListener listener) {
		if (view != null) {
			Animation anim = new AlphaAnimation(from, to);
			anim.setDuration(duration);
			// With fillAfter true, the view keeps the final alpha or scale after the animation
			// ends instead of snapping back.
			anim.setFillAfter(fillAfter);

			if (listener != null) {
				anim.setAnimationListener(listener);
			}

			view.startAnimation(anim);
		}
	}

	public static void scale(View view, float fromX, float toX, float fromY,
			float toY, long duration, boolean fillAfter) {
		scale(view, fromX, toX, fromY, toY, duration, fillAfter, null);
	}

	public static void scale(View view, float fromX, float toX, float fromY,
			float toY, long duration, boolean fillAfter, AnimationListener listener) {
		if (view != null) {
			// The four-argument constructor scales about the view's top-left corner.
			Animation anim = new ScaleAnimation(fromX, toX, fromY, toY);
			anim.setDuration(duration);
			anim.setFillAfter(fillAfter);

			if (listener != null) {
				anim.setAnimationListener(listener);
			}

			view.startAnimation(anim);
		}
	}
}
