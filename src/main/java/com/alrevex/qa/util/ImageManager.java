package com.alrevex.qa.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alrevex.qa.R;
import com.alrevex.qa.data.GameData;

import java.util.HashMap;

/**
 * Bitmaps for the canvas, scaled to screen pixels. A scaled bitmap is decoded once and kept, since
 * the game redraws every frame; a kept bitmap that a caller recycled is decoded again.
 */
public class ImageManager {

	private static HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	private static HashMap<Integer, Bitmap> questionBitmaps = new HashMap<Integer, Bitmap>();

	public static synchronized Bitmap getDrawableRes(int resId, int width, int height) {
		// The size is part of the key, so one resource used at two sizes is decoded and kept
		// twice.
		String key = resId + "_" + width + "_" + height;
		Bitmap bitmap = bitmaps.get(key);
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(GameConfig.mRes, resId), width, height, true);
			bitmaps.put(key, bitmap);
		}
		return bitmap;
	}

	/** The timer bar scaled to width x height, cut to its first showWidth x showHeight pixels. */
	public static Bitmap getTimerBitmap(int resId, int width, int height, int showWidth, int showHeight) {
		// A new bitmap is made on every call. showWidth and showHeight must not exceed width and
		// height, or createBitmap throws.
		return Bitmap.createBitmap(getDrawableRes(resId, width, height), 0, 0, showWidth, showHeight);
	}

	/** The unrolled part of the scroll's paper: its top height pixels at the full 430x454 size. */
	public static Bitmap getBgScrolls(int width, int height) {
		Bitmap paper = getDrawableRes(R.drawable.bg_scrolls, width, SysUtil.getValues_h(454));
		// The height is clamped to the paper so unrolling past 454 design units cannot throw. A
		// height of 0 still throws.
		return Bitmap.createBitmap(paper, 0, 0, width, Math.min(height, paper.getHeight()));
	}

	/** The unrolled part of the current question's picture: its top height pixels. */
	public static synchronized Bitmap getQuestionBitmap(int questionId, int width, int height) {
		Bitmap pic = questionBitmaps.get(questionId);
		// The cache is keyed by id alone, so a later call with another width gets the bitmap at
		// the first width.
		if (pic == null) {
			// The picture comes from GameData.currentQuestion, not from questionId, so questionId
			// must be the current question's.
			pic = Bitmap.createScaledBitmap(GameData.currentQuestion.pic, width, SysUtil.getValues_h(430), true);
			questionBitmaps.put(questionId, pic);
		}
		return Bitmap.createBitmap(pic, 0, 0, width, Math.min(height, pic.getHeight()));
	}

	/** Drops the question pictures kept for the unrolling scroll. */
	public static synchronized void destroyQuestionBitmap() {
		for (Bitmap pic : questionBitmaps.values()) {
			// Recycling frees the pixels at once; a reference kept elsewhere must not be drawn
			// afterwards.
			pic.recycle();
		}
		questionBitmaps.clear();
	}
}
