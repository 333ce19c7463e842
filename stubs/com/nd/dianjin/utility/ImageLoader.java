/*
 * Stand-in for the DianJin ad and offer-wall SDK's icon loader: fetches an offer app's icon in the
 * background and puts it into an ImageView.
 */
package com.nd.dianjin.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {

	private final Context context;
	private AsyncTask<String, Void, Bitmap> task;

	public ImageLoader(Context context) {
		this.context = context;
	}

	/** Loads the icon at url into view; name only labels the app in the log. */
	public void load(final String name, final ImageView view, String url) {
		task = new AsyncTask<String, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(String... urls) {
				try {
					InputStream in = new URL(urls[0]).openStream();
					try {
						return BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					LogUtil.e("ImageLoader", "no icon for " + name + ": " + e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
				}
			}
		}.execute(url);
	}

	/** Stops the last load, so a reused row does not get the previous app's icon. */
	public void cancelTask() {
		if (task != null) {
			task.cancel(true);
		}
	}
}
