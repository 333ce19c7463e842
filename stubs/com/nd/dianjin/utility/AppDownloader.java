/*
 * Stand-in for the DianJin ad and offer-wall SDK's app downloader: downloads an offer app's package
 * into <external storage>/dianjin with a progress dialog, then opens the package installer.
 */
package com.nd.dianjin.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.nd.dianjin.r.DianjianConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

public class AppDownloader extends AsyncTask<String, Integer, File> {

	/** The dialog of the running download, or of the last one. */
	public static ProgressDialog progressDialog;

	private final Context context;
	private final String name;

	public AppDownloader(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(name);
		progressDialog.setMessage(DianjianConst.DIANJIN_NORMAL_PROGRESS);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected File doInBackground(String... urls) {
		File file = new File(Environment.getExternalStorageDirectory(), "dianjin/" + name + ".apk");
		try {
			file.getParentFile().mkdirs();
			URLConnection conn = new URL(urls[0]).openConnection();
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					done += n;
					if (total > 0) {
						publishProgress((int) (done * 100 / total));
					}
				}
			} finally {
				in.close();
				out.close();
			}
			return file;
		} catch (Exception e) {
			LogUtil.e("AppDownloader", "download of " + name + " failed: " + e);
			return null;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... percent) {
		progressDialog.setProgress(percent[0]);
	}

	@Override
	protected void onPostExecute(File file) {
		progressDialog.dismiss();
		if (file == null) {
			Toast.makeText(context, DianjianConst.DIANJIN_OFFERAPP_IOERROR, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
