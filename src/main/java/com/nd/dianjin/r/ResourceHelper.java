/*
 * A static method loads drawables from the jar. Each animation method is an instance method that
 * returns a new set, and only the two fade methods use their Context. Durations are in
 * milliseconds, and offsets and pivots given as plain numbers are pixels.
 */
package com.nd.dianjin.r;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.nd.dianjin.DianJinPlatform;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads drawables from classpath resources and builds view animations. Each AnimationSet(false)
 * lets its children keep their own interpolators; the inner set of hyperspaceOutAnimationSet
 * shares one.
 */
public class ResourceHelper {

	// 获取图像
	public static Drawable getDrawable(String drawablePath) {
		// The path is resolved through the platform class, so an absolute path such as
		// RESOURCE_PATH plus a file name works from any package.
		InputStream inStream = DianJinPlatform.class.getResourceAsStream(drawablePath);
		// The source name is the last path segment together with its slash, so
		// /res/drawable/icon.png gives /icon.png.
		Drawable drawable = Drawable.createFromStream(inStream, drawablePath.substring(drawablePath.lastIndexOf('/')));
		try {
			inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}

	public AnimationSet fadeInAnimationSet(Context context) {
		AnimationSet animationSet = new AnimationSet(false);
		Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		animationSet.addAnimation(animation);
		return animationSet;
	}

	public AnimationSet fadeOutAnimationSet(Context context) {
		AnimationSet animationSet = new AnimationSet(false);
		Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
		animationSet.addAnimation(animation);
		return animationSet;
	}

	public AnimationSet hyperspaceInAnimationSet(Context context) {
		AnimationSet animationSet = new AnimationSet(false);
		// The view stays fully opaque for the first 1200 ms, then fades from 1 to 0 over 300 ms,
		// ending at 1500 ms.
		AlphaAnimation hyperspaceInAnimation = new AlphaAnimation(1, 0);
		hyperspaceInAnimation.setDuration(300);
		hyperspaceInAnimation.setStartOffset(1200);
		animationSet.addAnimation(hyperspaceInAnimation);
		return animationSet;
	}

	public AnimationSet hyperspaceOutAnimationSet(Context context) {
		AnimationSet animationSet = new AnimationSet(false);

		// 缩放
		ScaleAnimation scale = new ScaleAnimation(1, 1.4f, 1, 0.6f, 50, 50);
		scale.setFillAfter(false);
		scale.setDuration(700);

		// 逐渐缩小/旋转
		AnimationSet animationSet2 = new AnimationSet(true);
		// This phase begins at 700 ms, where the stretch ends, and starts from the same 1.4 by 0.6
		// scale so the two phases join. The whole effect ends at 1100 ms.
		animationSet2.setStartOffset(700);
		// The inner set was created with true, so this interpolator is shared by shrink and rotate
		// and both speed up together.
		animationSet2.setInterpolator(new AccelerateInterpolator());

		ScaleAnimation shrink = new ScaleAnimation(1.4f, 0, 0.6f, 0, 50, 50);
		shrink.setDuration(400);
		animationSet2.addAnimation(shrink);

		// Turns the view 45 degrees counterclockwise around the same pixel point while it shrinks.
		RotateAnimation rotate = new RotateAnimation(0, -45, 50, 50);
		rotate.setDuration(400);
		animationSet2.addAnimation(rotate);

		animationSet.addAnimation(scale);
		animationSet.addAnimation(animationSet2);
		return animationSet;
	}

	public AnimationSet pushLeftInAnimationSet(Context context) {
		AnimationSet animationSet = new AnimationSet(false);
		// The view starts one parent width to the right and ends at its own position while fading
		// in, both over 2000 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
				TranslateAnimation.ABSOLUTE, 0.0f,
				TranslateAnimation.ABSOLUTE, 0.0f,
				TranslateAnimation.ABSOLUTE, 0.0f);
		translateAnimation.setDuration(2000);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(2000);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}

	public AnimationSet pushLeftOutAnimationSet(Context context) {
		AnimationSet animationSet = new AnimationSet(false);
		// The reverse of pushLeftInAnimationSet: the view moves left by one parent width while
		// fading out over 2000 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
				TranslateAnimation.ABSOLUTE, 0.0f,
				TranslateAnimation.ABSOLUTE, 0.0f);
		translateAnimation.setDuration(2000);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.0f);
		alphaAnimation.setDuration(2000);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}

	public AnimationSet pushUpInAnimationSet(Context context) {
		AnimationSet animationSet = new AnimationSet(false);
		// The view rises from 100 px below its place while fading in over 1000 ms.
		// pushUpOutAnimationSet does the reverse, moving it up 100 px while fading out.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
				100, 0);
		translateAnimation.setDuration(1000);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(1000);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}

	public AnimationSet pushUpOutAnimationSet(Context context) {
		AnimationSet animationSet = new AnimationSet(false);
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
				-100);
		translateAnimation.setDuration(1000);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(1000);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}

}
