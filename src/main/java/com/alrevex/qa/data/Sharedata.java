/*
 * Gathers the installed apps that accept an image/jpeg ACTION_SEND and sends shares to the one
 * chosen in GameConfig.fenxiang. add_sharedata fills two parallel static lists, one of package
 * names and one of icon bitmaps, and reports loading progress as it does so. cut_card captures the
 * screen and saves it as a PNG under /sdcard/qa_share, then calls share_content(2). saveBitmap
 * records the file name in GameConfig.image_name before share_content builds the attachment URI
 * from it, so the save must come first.
 */
package com.alrevex.qa.data;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import com.alrevex.qa.R;
import com.alrevex.qa.dialog.ShareDialogUtil;
import com.alrevex.qa.util.GameConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Sharedata {
	/**
	 * Parallel lists: index i of fenxiang_Array holds a package name and the same index of
	 * fenxiang_Array1 holds its icon, because add_sharedata always inserts into both at the same
	 * position.
	 */
	public static ArrayList<String> fenxiang_Array = new ArrayList<String>();
	public static ArrayList<Bitmap> fenxiang_Array1 = new ArrayList<Bitmap>();

	/**
	 * Set from the intrinsic size of the last icon appended to the end of the lists;
	 * front-inserted apps never update it, and it stays 0 if there are none.
	 */
	public static int share_width, share_height;

	/**
	 * id 2 uses the share_img text and attaches the saved screenshot; any other id sends the
	 * share_title text only. Only packages equal to GameConfig.fenxiang get a targeted intent.
	 */
	public static void share_content(int id) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		PackageManager pm = GameConfig.activity.getPackageManager();
		String share_data = null;
		List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);// 获取ACTION_SEND能处理的程序列表
		if (!resInfo.isEmpty()) {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			for (ResolveInfo info : resInfo) {
				Intent targeted = new Intent(Intent.ACTION_SEND);
				targeted.setType("image/jpeg");
				ActivityInfo activityInfo = info.activityInfo;
				// With no target package set, nothing is built and the loop just skips each app.
				if (GameConfig.fenxiang == null || GameConfig.fenxiang == "") {

				} else if (activityInfo.packageName
						.equals(GameConfig.fenxiang)) {

					if (id == 2) {
						share_data = GameConfig.activity.getResources()
								.getString(R.string.share_img);
					} else {
						share_data = GameConfig.activity.getResources()
								.getString(R.string.share_title);
					}
					// The text is the resource string, share_url and packageName joined with no
					// separator.
					targeted.putExtra(Intent.EXTRA_TEXT, share_data
							+ GameConfig.share_url + GameConfig.packageName);
					if (id == 2) {
						// The path matches the directory used by saveBitmap and takes the name
						// that saveBitmap stored in image_name.
						Uri uri = Uri.parse("file:///sdcard/qa_share/"
								+ GameConfig.image_name);
						targeted.putExtra(Intent.EXTRA_STREAM, uri);
					}
					targeted.setPackage(activityInfo.packageName);
					targetedShareIntents.add(targeted);
				}
			}
			// With no target package chosen, or none installed under the chosen name, the share
			// dialog opens instead. The times counter keeps a second call from opening it again
			// until times is reset.
			if (GameConfig.fenxiang == null || GameConfig.fenxiang == "" || targetedShareIntents.isEmpty()) {
				if (ShareDialogUtil.times == 0) {
					ShareDialogUtil.times++;
					ShareDialogUtil.id = id;
					ShareDialogUtil.shareDialog();
				}
			} else {
				// The first targeted intent becomes the chooser's main intent, and the rest are
				// passed as initial intents; a failed launch is swallowed silently.
				Intent chooserIntent = Intent.createChooser(
						targetedShareIntents.remove(0), "Select app to share");
				if (chooserIntent != null) {
					chooserIntent
							.putExtra(Intent.EXTRA_INITIAL_INTENTS,
									targetedShareIntents
											.toArray(new Parcelable[] {}));
					try {
						GameConfig.activity.startActivity(chooserIntent);
					} catch (ActivityNotFoundException ex) {
					}
				}
			}
		}
	}

	/**
	 * Clears both lists first, so repeated calls rebuild them instead of appending duplicates.
	 */
	@SuppressWarnings("deprecation")
	public static void add_sharedata() {
		fenxiang_Array.clear();
		fenxiang_Array1.clear();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		PackageManager pm = GameConfig.activity.getPackageManager();
		List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);// 获取ACTION_SEND能处理的程序列表
		Message msg = new Message();
		// The loading progress is advanced by addCount after the app query, so the progress
		// handler sees the new total.
		GameConfig.loadCount += GameConfig.addCount;
		msg.what = GameConfig.loadCount;
		GameConfig.activity.progressHandler.sendMessage(msg);
		if (!resInfo.isEmpty()) {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			for (ResolveInfo info : resInfo) {
				Intent targeted = new Intent(Intent.ACTION_SEND);
				targeted.setType("image/jpeg");
				ActivityInfo activityInfo = info.activityInfo;
				Drawable icon = info.loadIcon(GameConfig.activity
						.getPackageManager());
				// The HTC Facebook package is left out. Packages containing facebook, sina,
				// twitter or tencent are inserted at index 0, so they come first in reverse query
				// order; all others are appended in query order.
				if (activityInfo.packageName
						.contains("com.htc.socialnetwork.facebook")) {

				} else if (activityInfo.packageName.contains("facebook")
						|| activityInfo.packageName.contains("sina")
						|| activityInfo.packageName.contains("twitter")
						|| activityInfo.packageName.contains("tencent")) {
					fenxiang_Array.add(0, activityInfo.packageName);
					fenxiang_Array1.add(0, drawableToBitmap(icon));
				} else {
					fenxiang_Array.add(activityInfo.packageName);
					fenxiang_Array1.add(drawableToBitmap(icon));
					share_width = icon.getIntrinsicWidth();
					share_height = icon.getIntrinsicHeight();
				}
			}

		}
	}

	/**
	 * Draws the drawable at its intrinsic size, using ARGB_8888 unless the drawable reports itself
	 * opaque, in which case it uses RGB_565. Both intrinsic sizes must be positive, since
	 * createBitmap rejects sizes of zero or less.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) // drawable转换成bitmap
	{
		Bitmap bitmap = Bitmap
				.createBitmap(
						drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(),
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565); // 取drawable的颜色格式
		Canvas canvas = new Canvas(bitmap); // 建立对应bitmap的画布
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas); // 把drawable内容画到画布中
		return bitmap;
	}

	/**
	 * Captures the root view's drawing cache. share_content(2) runs whether or not the capture
	 * succeeded, so a null cache leaves image_name at its earlier value. Always returns null.
	 */
	public static Bitmap cut_card(View v) {
		v = v.getRootView();
		v.setDrawingCacheEnabled(true);
		Bitmap m_bitmap = v.getDrawingCache();
		if (m_bitmap != null) {
			saveBitmap(m_bitmap, System.currentTimeMillis());
		}

		share_content(2);

		return null;
	}

	private static void saveBitmap(Bitmap bm, long time) {
		// Set before the write, so the name changes even if saving fails; for example, time 123
		// gives "images_123.png".
		GameConfig.image_name = "images_" + time + ".png";
		// 得到外部存储设备的目录
		String SDCardRoot = "/sdcard/qa_share";
		File directory = new File(SDCardRoot);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		// Any failure to create or write the file is swallowed, and the share still proceeds.
		try {
			// 文件路径 （路径+文件名）
			FileOutputStream fos = new FileOutputStream(directory + "/"
					+ GameConfig.image_name);
			// 将Bitmap对象写入本地路径中，Unix下则是文件路径+文件名， 并且指定输出文件的格式、画质、以及一个输出流
			bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
		}
	}
}
