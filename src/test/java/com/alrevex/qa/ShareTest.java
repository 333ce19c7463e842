/*
 * Checks where the game's shares go, with a share app for image/jpeg installed into Robolectric's
 * package manager before each test. A share starts a chooser, and sharedIntent returns the intent
 * it wraps. The tests check that intent's target app, its text built from a string resource,
 * share_url and the package name, and for a screenshot its saved file.
 */
package com.alrevex.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alrevex.qa.dialog.ShareDialogUtil;
import com.alrevex.qa.host.Host;
import com.alrevex.qa.util.GameConfig;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.alrevex.qa.host.GameRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

	/**
	 * Package of the app installed before each test.
	 */
	private static final String NOTES = "com.example.notes";

	/** An app on the device that takes image/jpeg shares. */
	@Before
	public void installAShareApp() {
		install(NOTES);
	}

	private static void install(String app) {
		// A ResolveInfo naming the app's package and a .Share activity is added for ACTION_SEND of
		// image/jpeg, so queries for that intent find the app.
		ResolveInfo share = new ResolveInfo();
		share.activityInfo = new ActivityInfo();
		share.activityInfo.packageName = app;
		share.activityInfo.name = app + ".Share";
		share.activityInfo.applicationInfo = new ApplicationInfo();
		share.activityInfo.applicationInfo.packageName = app;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), share);
	}

	@After
	public void stop() {
		Host.stop();
	}

	private static Intent sharedIntent(QaActivity game) {
		// The next started activity must be a chooser; the intent it offers rides in EXTRA_INTENT.
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void theAppPickedInSettingsTakesTheMenusShareDirectly() {
		QaActivity game = Host.startToMenu();
		game.findViewById(R.id.setting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.chooseShare).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The view with id 100 in the picker picks NOTES, the only share app this test has
		// installed at that point; the picker then closes and search_share is cleared.
		picker.findViewById(100).performClick();
		assertEquals(NOTES, GameConfig.fenxiang);
		assertFalse(picker.isShowing());
		assertFalse(GameConfig.search_share);

		// The menu's share now targets NOTES's package directly.
		game.findViewById(R.id.share).performClick();
		Intent share = sharedIntent(game);
		assertEquals(NOTES, share.getPackage());
		assertEquals(game.getString(R.string.share_title) + GameConfig.share_url + "com.alrevex.qa", share.getStringExtra(Intent.EXTRA_TEXT));

		// the picked app is gone, another came: the share dialog opens, and the gone app's icon,
		// still listed, shares nothing
		install("com.example.paint");
		// removeResolveInfosForIntent drops NOTES from the image/jpeg matches while
		// com.example.paint stays, so the picked app is no longer found.
		shadowOf(game.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), NOTES);
		game.findViewById(R.id.share).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(100).performClick();
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void aScreenshotFromAQuestionIsSharedAsTheSavedFile() {
		QaActivity game = Host.startToMenu();
		Play.startCrossing(game);
		Play.roll(game);
		Play.until(Play::answerable);
		// (370, 50) on the question screen takes the screenshot share, opening the share dialog
		// counted in ShareDialogUtil.times.
		Play.tap(game, 370, 50);
		Play.until(() -> ShareDialogUtil.times == 1);
		ShadowDialog.getLatestDialog().findViewById(100).performClick();

		Intent share = sharedIntent(game);
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The picture is saved under /sdcard/qa_share as GameConfig.image_name and passed as a
		// file URI; trim lets the text carry surrounding whitespace.
		assertEquals("file:///sdcard/qa_share/" + GameConfig.image_name, stream.toString());
		assertTrue(new File(stream.getPath()).length() > 0);
		assertEquals(game.getString(R.string.share_img) + GameConfig.share_url + "com.alrevex.qa", share.getStringExtra(Intent.EXTRA_TEXT).trim());
	}
}
