/*
 * Robolectric tests of crossing mode, played through Play helpers from the menu and checked
 * against GameData, the saved cross value and the scene flag. A full pass scores 100, pays 30
 * coins and moves on; 11 of 20 right scores 55, pays nothing and restarts; the last crossing ends
 * at the menu; and the tuxedo adds its bonus.
 */
package com.alrevex.qa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrevex.qa.data.GameData;
import com.alrevex.qa.host.GameSurface;
import com.alrevex.qa.host.Host;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.ImageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.alrevex.qa.host.GameRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrossingTest {

	@After
	public void stop() {
		Host.stop();
	}

	@Test
	public void aCrossingAnsweredRightPassesPaysAndMovesOn() {
		QaActivity game = Host.startToMenu();
		int coins = GameData.getCoin();
		Play.startCrossing(game);
		// 20 right answers at 5 points each (100 / (questionNum 5 x totalSubject 4)) give the full
		// 100.
		Play.crossing(game, 20);

		assertEquals(100, GameData.currentScore);
		assertEquals(coins + 30, GameData.getCoin());
		assertEquals(5, GameConfig.db.getQuestions(1, GameData.scoreList[0][0], 1, "1").size());
		// 290,686 is the button under the crossing's result table; after a pass it leads to the
		// next crossing's scene.
		Play.tap(game, 290, 686);
		assertEquals(2, GameData.currentCrossing);
		assertEquals(2, GameConfig.kd.getIntValue("cross", 1));
		assertTrue(GameView.drawScene);
	}

	@Test
	public void aCrossingAnsweredWrongOffersRestartAndStays() {
		QaActivity game = Host.startToMenu();
		int coins = GameData.getCoin();
		Play.startCrossing(game);
		// 11 right gives 11 x 5 = 55, so the crossing fails and pays no coins.
		Play.crossing(game, 11);

		assertEquals(55, GameData.currentScore);
		assertEquals(coins, GameData.getCoin());
		Play.tap(game, 290, 686);
		assertEquals(1, GameData.currentCrossing);
		assertEquals(1, GameConfig.kd.getIntValue("cross", 1));
		assertTrue(GameView.drawScene);
		assertEquals(0, GameData.currentScore);
	}

	@Test
	public void afterTheLastCrossingTheSummaryLeadsBackToTheMenu() {
		RuntimeEnvironment.getApplication().getSharedPreferences("qa_data", 0).edit().putInt("cross", 4).commit();
		QaActivity game = Host.startToMenu();
		for (int i = 0; i < 3; i++) {
			// the first three crossings, as played before in this run of the game
			GameData.nixiScoreList[i] = new int[] { i + 1, 20, 0, 100 };
		}
		int coins = GameData.getCoin();
		Play.startCrossing(game);
		// failed, the last crossing is played again; its row holds the counts of all subjects
		Play.crossing(game, 11);
		// The row reads crossing 4, 11 right, 9 wrong, score 55, the same shape as the rows set
		// above for crossings 1 to 3.
		assertArrayEquals(new int[] { 4, 11, 9, 55 }, GameData.nixiScoreList[3]);
		Play.tap(game, 290, 686);
		assertTrue(GameView.drawScene);
		assertEquals(4, GameData.currentCrossing);
		while (GameView.drawScene) {
			Host.run(100);
			Play.tap(game, 240, 400);
		}
		Play.crossing(game, 20);
		assertEquals(coins + 30, GameData.getCoin());

		Play.tap(game, 290, 686);
		Host.run(700);
		assertTrue(GameView.drawResult);
		Play.tap(game, 290, 691);
		assertTrue(game.findViewById(R.id.pic1).isShown());
		assertEquals(1, GameData.currentCrossing);
		assertEquals(1, GameConfig.kd.getIntValue("cross", 0));
	}

	@Test
	public void theTuxedoAddsSixUpToOneHundred() {
		QaActivity game = Host.startToMenu();
		GameData.addCoin(100);
		assertEquals("10002", GameData.buyGoods(1));
		int coins = GameData.getCoin();
		Play.startCrossing(game);
		Play.crossing(game, 11);
		// 11 right is 55, and the tuxedo adds 6 at the end to give 61, which pays 30 coins like a
		// pass.
		assertEquals(61, GameData.currentScore);
		assertEquals(coins + 30, GameData.getCoin());
		// the table totals 55, but the button is the continue picture, as the tap goes on
		int shown = ImageManager.getDrawableRes(R.drawable.continue_game, 292, 62).getPixel(10, 31);
		// Waits until the drawn frame shows the continue picture on the button, compared at its
		// pixel 10,31.
		Play.until(() -> GameSurface.current.frame().getPixel(165, 686) == shown);

		Play.tap(game, 290, 686);
		Play.until(() -> GameView.drawScene);
		while (GameView.drawScene) {
			Host.run(100);
			Play.tap(game, 240, 400);
		}
		Play.crossing(game, 19);
		// 19 right is 95, and 95 + 6 would be 101, so the total is capped at 100.
		assertEquals(100, GameData.currentScore);
	}
}
