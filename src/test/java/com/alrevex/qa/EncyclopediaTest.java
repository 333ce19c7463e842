/*
 * Robolectric tests of the encyclopedia mode. They go from the menu into the month with local
 * questions, play a free category through its 25 questions and score it in stars, then tap a
 * priced category with no coins. Star thresholds are also checked directly through
 * GameData.setStars.
 */
package com.alrevex.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;

import com.alrevex.qa.data.GameData;
import com.alrevex.qa.dialog.CrossResultDialogUtil;
import com.alrevex.qa.dialog.StoreDialogUtil;
import com.alrevex.qa.host.Host;
import com.alrevex.qa.util.GameConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.alrevex.qa.host.GameRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EncyclopediaTest {

	@After
	public void stop() {
		Host.stop();
	}

	/** From the menu to the categories of 2012-07, the month with local questions. */
	private QaActivity categories() {
		QaActivity game = Host.startToMenu();
		game.findViewById(R.id.pic3).performClick();
		Host.run(300);
		Play.tap(game, 240, 136);
		assertEquals(2, GameView.currentBaike);
		Host.run(300);
		return game;
	}

	private static void tapCategory(QaActivity game, String name) {
		Play.tap(game, 240, 136 + 73 * GameView.categories.indexOf(name));
	}

	/**
	 * Reads which drawable resource a result image was built from, so star_on and star_off can be
	 * told apart.
	 */
	private static int star(Dialog result, int id) {
		return shadowOf(((ImageView) result.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aFreeCategoryPlayedThroughKeepsItsStars() {
		QaActivity game = categories();
		tapCategory(game, "生活类");
		assertTrue(GameView.drawMain);
		for (int q = 0; q < GameConfig.BaikeQuestionNum; q++) {
			// The first 20 of the 25 answers are right, which reaches the two-star threshold but
			// not the three-star one at 25.
			Play.answer(game, q < 20);
			Play.until(() -> GameData.finishCurrentQuestion);
		}
		Play.until(() -> CrossResultDialogUtil.times == 1);
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.star_on, star(result, R.id.resultImage1));
		assertEquals(R.drawable.star_on, star(result, R.id.resultImage2));
		assertEquals(R.drawable.star_off, star(result, R.id.resultImage3));
		// The key is star_127_ followed by the category name; the threshold cases below use the
		// same prefix.
		assertEquals(2, (int) GameData.baikeStarList.get("star_127_生活类"));
		assertTrue(GameView.down_ke.contains("生活类"));
		GameData.saveData();
		assertEquals("star_127_生活类", GameConfig.kd.getStringValue("month_0_key", ""));

		// the thresholds: fewer than 12 right, 12, 20 and 25; a lower result keeps the better one
		int[][] cases = { { 11, 0 }, { 12, 1 }, { 19, 1 }, { 20, 2 }, { 24, 2 }, { 25, 3 } };
		for (int[] c : cases) {
			GameData.currentSubCategory = "t" + c[0];
			GameData.correctNum = c[0];
			GameData.setStars();
			assertEquals(c[1], (int) GameData.baikeStarList.get("star_127_t" + c[0]));
		}
		GameData.correctNum = 12;
		// currentSubCategory is still t25 from the loop; 12 right would earn one star, but t25
		// already holds 3, so the higher count stays.
		GameData.setStars();
		assertEquals(3, (int) GameData.baikeStarList.get("star_127_t25"));
	}

	@Test
	public void aPricedCategoryWithTooFewCoinsOpensTheAlertAndTakesNothing() {
		QaActivity game = categories();
		// Relies on a fresh game holding no coins, so the category's price cannot be paid.
		assertEquals(0, GameData.getCoin());
		tapCategory(game, "体育类");
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertFalse(GameView.drawMain);
		assertEquals(0, GameData.getCoin());

		alert.findViewById(R.id.rating).performClick();
		assertFalse(alert.isShowing());
		tapCategory(game, "体育类");
		// Pressing exit on the second alert must bring the store count to 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
		assertEquals(1, StoreDialogUtil.times);
	}
}
