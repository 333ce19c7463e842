/*
 * Drives the menu's dialogs on a started game and checks both what they show and the game state
 * they change. It covers the settings switches and clear button, the about box, the exit dialog's
 * rating link and save, and the more-games pager. Each dialog is read through
 * ShadowDialog.getLatestDialog right after the click that opens it, and Host.stop runs after each
 * test.
 */
package com.alrevex.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.alrevex.qa.data.GameData;
import com.alrevex.qa.dialog.AboutDialogUtil;
import com.alrevex.qa.host.Host;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.SoundEffect;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.alrevex.qa.host.GameRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuDialogsTest {

	@After
	public void stop() {
		Host.stop();
	}

	/**
	 * Reads which drawable resource a view's background was made from, the way these tests tell a
	 * switch's on picture from its off one.
	 */
	private static int background(Dialog dialog, int id) {
		return shadowOf(dialog.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void settingsSwitchesFlipTheirFlagAndPicture() {
		QaActivity game = Host.startToMenu();
		// Background music is playing on reaching the menu, so the first click is known to turn it
		// off.
		assertTrue(SoundEffect.bgMusic.isPlaying());
		game.findViewById(R.id.setting).performClick();
		Dialog settings = ShadowDialog.getLatestDialog();

		settings.findViewById(R.id.music1_img).performClick();
		assertFalse(GameConfig.backMusic);
		assertEquals(R.drawable.btn_music_off, background(settings, R.id.music1_img));
		assertFalse(SoundEffect.bgMusic.isPlaying());
		settings.findViewById(R.id.music1_img).performClick();
		assertTrue(GameConfig.backMusic);
		assertEquals(R.drawable.btn_music, background(settings, R.id.music1_img));
		assertTrue(SoundEffect.bgMusic.isPlaying());

		// The effect and vibration switches are checked one way only, each leaving its flag false
		// and its picture off.
		settings.findViewById(R.id.music2_img).performClick();
		assertFalse(GameConfig.effectMusic);
		assertEquals(R.drawable.btn_music_off, background(settings, R.id.music2_img));
		settings.findViewById(R.id.music3_img).performClick();
		assertFalse(GameConfig.shock);
		assertEquals(R.drawable.btn_music_off, background(settings, R.id.music3_img));

		// Crossing 3 is set by hand so the clear button's reset to 1 can be seen.
		GameData.currentCrossing = 3;
		settings.findViewById(R.id.qingchu).performClick();
		assertEquals(1, GameData.currentCrossing);
		assertEquals(game.getString(R.string.clear), ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.about).performClick();
		// times counts the about dialogs shown, 1 after this first one.
		assertEquals(1, AboutDialogUtil.times);
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.url), ((TextView) about.findViewById(R.id.webUrl)).getText().toString());
	}

	@Test
	public void exitSavesAndFinishesAndRatingOpensTheStorePage() {
		QaActivity game = Host.startToMenu();
		// expertNum is set just before exiting, so the value later read from kd can only come from
		// the exit's save.
		GameData.expertNum = 3;
		game.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.rating).performClick();
		Intent rating = shadowOf(game).getNextStartedActivity();
		// The rating intent's data is pinglun_url followed by the package name.
		assertEquals(GameConfig.pinglun_url + "com.alrevex.qa", rating.getDataString());

		exit.findViewById(R.id.exit).performClick();
		assertTrue(game.isFinishing());
		assertEquals(3, GameConfig.kd.getIntValue("expertNum", 0));
	}

	@Test
	public void moreGamesPagesThreeAtATimeAndOpensAGamesPage() throws Exception {
		QaActivity game = Host.startToMenu();
		game.findViewById(R.id.more).performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		View prev = more.findViewById(R.id.prevButton);
		View next = more.findViewById(R.id.nextButton);
		// The stock list's first page starts with 成语接龙 and Prev is disabled there; after one Next,
		// Next is disabled, so the list ends on its second page.
		assertEquals("成语接龙", name(more));
		assertFalse(prev.isEnabled());

		next.performClick();
		assertEquals("趣味算术", name(more));
		assertTrue(prev.isEnabled());
		assertFalse(next.isEnabled());
		prev.performClick();
		assertEquals("成语接龙", name(more));

		// Tapping a game's picture opens that game's page.
		more.findViewById(R.id.firstGameImage).performClick();
		assertEquals("https://example.com/games/chengyu", shadowOf(game).getNextStartedActivity().getDataString());

		// a list of four on the card, there since this opening: the last page shows one game
		StringBuilder list = new StringBuilder("data=");
		// Six games are built, each with an empty picture file on external storage; cutting the
		// text at the last ";game5" drops games 5 and 6 and the separator before game5, so the
		// list ends with game4's package.
		for (int m = 1; m <= 6; m++) {
			Files.write(new File(Environment.getExternalStorageDirectory(), "com.alrevex.qa_" + m + ".jpg").toPath(), new byte[0]);
			list.append("game" + m + "@@com.alrevex.qa_" + m + ".jpg@@1M@@2013@@1@@https://example.com/" + m + "@@com.example.g" + m + ";");
		}
		Files.write(new File(Environment.getExternalStorageDirectory(), "com.alrevex.qa.txt").toPath(), list.substring(0, list.lastIndexOf(";game5")).getBytes("UTF-8"));
		// Reopening the dialog reads the new card file: with pages of three, game1 leads page one
		// and game4 leads page two.
		game.findViewById(R.id.more).performClick();
		more = ShadowDialog.getLatestDialog();
		assertEquals("game1", name(more));
		more.findViewById(R.id.nextButton).performClick();
		assertEquals("game4", name(more));
		assertEquals(View.INVISIBLE, more.findViewById(R.id.secondGame).getVisibility());
		assertEquals(View.INVISIBLE, more.findViewById(R.id.thirdGame).getVisibility());
	}

	private static String name(Dialog more) {
		return ((TextView) more.findViewById(R.id.firstGameName)).getText().toString();
	}
}
