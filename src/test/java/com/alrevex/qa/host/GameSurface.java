package com.alrevex.qa.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part for SurfaceView, as a device's window manager does it: a surface (a bitmap the
 * size of the view's screen) that lockCanvas draws into, created when the view is attached and
 * destroyed when it is detached.
 */
@Implements(SurfaceView.class)
public class GameSurface extends ShadowSurfaceView {

	/** The surface of the last SurfaceView attached, for screenshots. */
	public static volatile Surface current;

	/**
	 * One holder per view, so callbacks added through getHolder stay with the surface this shadow
	 * creates and destroys.
	 */
	private final Surface holder = new Surface();

	@RealObject
	private SurfaceView view;

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	@Implementation
	protected void onAttachedToWindow() {
		// Set before the callbacks run, so drawing started from surfaceCreated already goes to the
		// surface that screenshots read.
		current = holder;
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	@Implementation
	protected void onDetachedFromWindow() {
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		// Runs the real SurfaceView method, after surfaceDestroyed, just as on a device the
		// surface goes before the view finishes detaching.
		reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
	}

	@ForType(SurfaceView.class)
	interface SurfaceViewReflector {
		@Direct
		void onDetachedFromWindow();
	}

	public static class Surface extends ShadowSurfaceView.FakeSurfaceHolder {
		/**
		 * Always 480x800, whatever the view's size.
		 */
		private final Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

		@Override
		public Canvas lockCanvas() {
			// Every lock draws on the same bitmap, and nothing clears it between frames.
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}

		/** A copy of what was drawn last. */
		public synchronized Bitmap frame() {
			return bitmap.copy(Bitmap.Config.ARGB_8888, false);
		}
	}
}
