/*
 * Builds a combined translate-and-scale animation with one shared duration, logging the
 * translation deltas first.
 */
package com.dorvatro.utils;

import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils_Phone {

	//平移与缩放的组合动画（透明度动画已创建但未加入集合）
	public static AnimationSet getAnimationSet(float fromXDeltaS,
			float toXDeltaS, float fromYDeltaS, float toYDeltaS,
			float fromXS, float toXS, float fromyS,
			float toyS, float fromAlphas, float toAlphas,long duration) {
		 
		Log.e("animdebug", "fromXDelta"+fromXDeltaS+" toXDelta:"+toXDeltaS+" fromYDelta:"+fromYDeltaS+" toYDelta:"+toYDeltaS);
		
		Animation mAnimationTranslate = new TranslateAnimation(fromXDeltaS, toXDeltaS, fromYDeltaS, toYDeltaS);
		// Pivot type RELATIVE_TO_SELF with pivot 0 and 0 keeps the view's top-left corner fixed,
		// so the view grows or shrinks toward the right and down.
		Animation  mAnimationScale = new ScaleAnimation(fromXS, toXS, fromyS, toyS, Animation.RELATIVE_TO_SELF, (float)0, Animation.RELATIVE_TO_SELF, (float)0);
		Animation mAnimationAlpha = new AlphaAnimation(fromAlphas, toAlphas);
		mAnimationTranslate.setDuration(duration);
		mAnimationScale.setDuration(duration);
		mAnimationAlpha.setDuration(duration);
		
		// Passing true makes the child animations share the set's interpolator rather than each
		// using its own.
		AnimationSet mAnimationSet = new AnimationSet(true);
		// Each child has its own duration set, so both run in parallel over the same time span.
		mAnimationSet.addAnimation(mAnimationScale);
		mAnimationSet.addAnimation(mAnimationTranslate);
		return mAnimationSet;
	}

}
