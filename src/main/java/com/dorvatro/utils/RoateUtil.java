/*
 * Each method loads one rotate or translate animation from the app's animation resources and
 * attaches it to the given view. The loaded Animation is kept in a static field of its own, set to
 * stay at its end pose, and passed to View.setAnimation, which attaches it without calling
 * startAnimation, so it plays when the view is next drawn. No state is shared between the methods
 * except these fields.
 */
package com.dorvatro.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorvatro.R;

public class RoateUtil {
	/**
	 * Each field holds only the animation most recently loaded by its method; every call loads a
	 * new one and overwrites it.
	 */
	private static Animation mAnimationTen;
	private static Animation mAnimationRight;
	private static Animation mAnimationLeftTen;
	private static Animation mAnimationCenter;
	private static Animation mAnimationTRight;
	private static Animation rotate_down;
	private static Animation rotate_translate_down;
	private static Animation rotate_right_little;

	public static void tranlateTen(Context mContext, View view) {
		mAnimationTen = AnimationUtils.loadAnimation(mContext,
				R.anim.rotate_ten);
		// Without fill-after the view would jump back to its starting pose when the animation
		// ends.
		mAnimationTen.setFillAfter(true);
		// setAnimation replaces any animation already set on the view.
		view.setAnimation(mAnimationTen);
	}

	/**
	 * Loads the same rotate_left resource as tranlateLeft, so the two give the same motion.
	 */
	public static void tranlate(Context mContext, View view) {
		mAnimationRight = AnimationUtils.loadAnimation(mContext,
				R.anim.rotate_left);
		mAnimationRight.setFillAfter(true);
		view.setAnimation(mAnimationRight);
	}
	
	public static void tranlateLittile(Context mContext, View view) {
		rotate_right_little = AnimationUtils.loadAnimation(mContext,
				R.anim.rotate_right_little);
		rotate_right_little.setFillAfter(true);
		view.setAnimation(rotate_right_little);
	}

	public static void tranlateLeft(Context mContext, View view) {
		mAnimationLeftTen = AnimationUtils.loadAnimation(mContext,
				R.anim.rotate_left);
		mAnimationLeftTen.setFillAfter(true);
		view.setAnimation(mAnimationLeftTen);
	}

	public static void tranlateT(Context mContext, View view) {
		mAnimationTRight = AnimationUtils.loadAnimation(mContext,
				R.anim.rotate_translate_right);
		mAnimationTRight.setFillAfter(true);
		view.setAnimation(mAnimationTRight);
	}

	public static void tranlateTenDown(Context mContext, View view) {
		rotate_translate_down = AnimationUtils.loadAnimation(mContext,
				R.anim.rotate_translate_down);
		rotate_translate_down.setFillAfter(true);
		view.setAnimation(rotate_translate_down);
	}

	public static void tranlateDown(Context mContext, View view) {
		rotate_down = AnimationUtils.loadAnimation(mContext,
				R.anim.rotate_down);
		rotate_down.setFillAfter(true);
		view.setAnimation(rotate_down);
	}

	public static void tranlateCenter(Context mContext, View view) {
		mAnimationCenter = AnimationUtils.loadAnimation(mContext,
				R.anim.rotate_center);
		mAnimationCenter.setFillAfter(true);
		view.setAnimation(mAnimationCenter);
	}
}
