/*
 * An Animator listener whose four callbacks do nothing by themselves. Each one asks
 * ASMUtils.getInterface for an object under one key and its own index, and if one exists, passes
 * the animation to its accessFunc. The indices follow the animation lifecycle rather than
 * declaration order: start 1, cancel 2, repeat 3, end 4.
 */
package com.ctrip.ct.ui.widget;

import android.animation.Animator;
import android.os.Build;
import android.annotation.TargetApi;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * Animator exists only from Honeycomb onward, which this annotation declares for lint.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class MAnimatorListener implements Animator.AnimatorListener {

	@Override
	public void onAnimationCancel(Animator animation) {
		if (ASMUtils.getInterface("e1d3042030ac9e4b3cae52ba74e07dd3", 2) != null) {
			ASMUtils.getInterface("e1d3042030ac9e4b3cae52ba74e07dd3", 2).accessFunc(2, new Object[]{animation}, this);
			return;
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (ASMUtils.getInterface("e1d3042030ac9e4b3cae52ba74e07dd3", 4) != null) {
			ASMUtils.getInterface("e1d3042030ac9e4b3cae52ba74e07dd3", 4).accessFunc(4, new Object[]{animation}, this);
			return;
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		if (ASMUtils.getInterface("e1d3042030ac9e4b3cae52ba74e07dd3", 3) != null) {
			ASMUtils.getInterface("e1d3042030ac9e4b3cae52ba74e07dd3", 3).accessFunc(3, new Object[]{animation}, this);
			return;
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (ASMUtils.getInterface("e1d3042030ac9e4b3cae52ba74e07dd3", 1) != null) {
			ASMUtils.getInterface("e1d3042030ac9e4b3cae52ba74e07dd3", 1).accessFunc(1, new Object[]{animation}, this);
			return;
		}
	}

}
