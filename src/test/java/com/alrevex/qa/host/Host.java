package com.alrevex.qa.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.alrevex.qa.GameView;
import com.alrevex.qa.QaActivity;
import com.alrevex.qa.util.GameConfig;

import fileserver.FileServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * What the device does for the game under Robolectric: media info for MediaPlayer, an existing
 * /sdcard, the main looper turning while the game's own threads run, and screenshots.
 */
public class Host {

	/** Starts the game and turns the main looper until its menu shows. */
	public static QaActivity startToMenu() {
		QaActivity game = start();
		// The limit is two minutes. This returns even if the menu never showed, so the caller's
		// later steps fail instead.
		untilMenu(120000);
		return game;
	}

	/** Readies the device and starts QaActivity, the launcher. */
	public static QaActivity start() {
		prepare();
		return Robolectric.buildActivity(QaActivity.class).setup().get();
	}

	public static void prepare() {
		// Creates /sdcard on this machine's file system, where the game's file paths, such as the
		// shared screenshot's, point.
		new File("/sdcard").mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every media source reports a length of one hour (3600000 ms) and a preparation delay of
		// 0.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// Keeps the game's web requests on this machine: unless serveFiles() put the file server
		// there, nothing listens on this port.
		if (files == null) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "9");
		}
		// Clears the last test's surface, so a screenshot taken before a new view attaches draws
		// no stale frame.
		GameSurface.current = null;
	}

	/** Ends the game's drawing thread, as the device does when the game's process goes. */
	public static void stop() {
		GameView.mIsRunning = false;
		if (files != null) {
			files.stop();
			// Back to null, so the next prepare() points web requests at the unused port again.
			files = null;
		}
		// Gives the drawing thread 200 ms to see the flag and end.
		sleep(200);
	}

	private static FileServer files;

	/** Puts the game's file server (its stand-in in stubs/) on line; call before start(). */
	public static void serveFiles() throws IOException {
		serveFiles(new File("stubs/www"));
	}

	/** The file server with the files under root instead. */
	public static void serveFiles(File root) throws IOException {
		files = new FileServer(root);
		files.useAsProxy();
	}

	/** Turns the main looper for the given time, as the device's UI thread would, its clock in step. */
	public static void run(long millis) {
		// The looper is advanced by the wall-clock time that actually passed, not by millis, so
		// posted messages keep pace with the game's own threads. For example, run(25) idles about
		// three measured gaps of 10 ms or more. The loop always runs at least once, even for 0.
		long now = System.currentTimeMillis();
		long end = now + millis;
		do {
			sleep(10);
			long last = now;
			now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
		} while (now < end);
	}

	/** Turns the main looper until the loading screen hands over to the menu. */
	public static void untilMenu(long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		// Polls in 20 ms steps until the game sets isShowMenu, or until the time runs out.
		while (!GameConfig.isShowMenu && System.currentTimeMillis() < end) {
			run(20);
		}
	}

	/** Writes what the screen shows: the window's views, with the game's surface where it is. */
	public static void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// View.draw does not include the surface. When a view with id 100 exists and a surface is
		// attached, the surface's last frame covers the shot from 0,0.
		View game = activity.findViewById(100);
		if (game != null && GameSurface.current != null) {
			new Canvas(shot).drawBitmap(GameSurface.current.frame(), 0, 0, null);
		}
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see it.
			Thread.currentThread().interrupt();
		}
	}
}
