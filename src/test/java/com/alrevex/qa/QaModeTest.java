/*
 * Plays the question-and-answer mode reached by pic2 from the menu: a round until no bulbs are
 * left, its result dialog and coin pay, a restart, and a wrong answer with the team member held.
 */
package com.alrevex.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.alrevex.qa.data.GameData;
import com.alrevex.qa.dialog.CrossResultDialogUtil;
import com.alrevex.qa.host.Host;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.alrevex.qa.host.GameRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QaModeTest {

	@After
	public void stop() {
		Host.stop();
	}

	@Test
	public void aRoundEndsAtZeroBulbsAndPaysOneCoinForEveryFourRightAnswers() throws Exception {
		QaActivity game = Host.startToMenu();
		int coins = GameData.getCoin();
		game.findViewById(R.id.pic2).performClick();
		Host.run(200);
		Play.tap(game, 300, 580);
		Play.until(() -> GameView.drawMain);

		// Right answers keep all 5 bulbs; each wrong answer costs two, 5 to 3 to 1, and the third
		// stops at 0 rather than going below it.
		for (int q = 0; q < 9; q++) {
			Play.answer(game, true);
			assertEquals(5, GameData.bulbNum);
			Play.until(() -> !GameData.finishCurrentQuestion);
		}
		Play.answer(game, false);
		Play.until(() -> !GameData.finishCurrentQuestion);
		Play.answer(game, false);
		assertEquals(1, GameData.bulbNum);
		Play.until(() -> !GameData.finishCurrentQuestion);
		Play.answer(game, false);
		assertEquals(0, GameData.bulbNum);

		Play.until(() -> CrossResultDialogUtil.times == 1);
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("9", ((TextView) result.findViewById(R.id.correctNum)).getText().toString());
		assertEquals("3", ((TextView) result.findViewById(R.id.incorrectNum)).getText().toString());
		// Nine right answers pay 9 / 4 = 2 coins, the remainder dropped.
		assertEquals(coins + 2, GameData.getCoin());

		result.findViewById(R.id.restart).performClick();
		assertEquals(5, GameData.bulbNum);
		assertEquals(0, GameData.correctNum);
		assertTrue(GameView.drawMain);

		// with the team member, a wrong answer whose free retry is not drawn counts as wrong
		GameData.hasTuan = true;
		// The private random source ran is swapped through reflection for one whose no-argument
		// nextInt always gives 0, so the view gets 0 every time it calls it.
		Field roll = GameView.class.getDeclaredField("ran");
		roll.setAccessible(true);
		roll.set(game.findViewById(100), new Random() {
			@Override
			public int nextInt() {
				return 0;
			}
		});
		Play.answer(game, false);
		// With no retry the answer is charged like any wrong one: two bulbs, 5 to 3, and the timer
		// stops.
		assertEquals(0, GameData.reanswer);
		assertEquals(1, GameData.incorrectNum);
		assertEquals(3, GameData.bulbNum);
		assertTrue(GameData.stopTime);
	}
}
