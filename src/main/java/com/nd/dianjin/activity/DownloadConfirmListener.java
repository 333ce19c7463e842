/*
 * Handles the install dialog's confirm button. While the install flow holds the adapter busy, it
 * checks free space on external storage. If the app fits, it records the app id and starts an
 * AppDownloader on its download URL; otherwise it shows a storage-full toast. In both cases the
 * adapter is set idle again.
 */
package com.nd.dianjin.activity;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.nd.dianjin.utility.AppDownloader;
import com.nd.dianjin.utility.AppInfo;

import java.io.File;

final class DownloadConfirmListener implements
		DialogInterface.OnClickListener {

	private OfferAppAdapter adapter;
	private final AppInfo info;

	DownloadConfirmListener(OfferAppAdapter adapter, AppInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!adapter.idle) {
			File root = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(root.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Free bytes are available blocks times block size; e.g. 1000 blocks of 4096 bytes
			// give 4096000, so an app that size or larger is refused.
			if (info.getSize()<(availableBlocks*blockSize)) {
				OfferAppAdapter.installed_App_Id = info.getId();
				AppDownloader appDownload = new AppDownloader(adapter.context, info.getName()); 
				appDownload.execute(new String[] { info.getDownloadUrl() });
			} else {
				Toast.makeText(adapter.context, "sdcard存储空间容量已满", Toast.LENGTH_SHORT)
						.show();
			}
			adapter.idle = true;
		}

	}
}
