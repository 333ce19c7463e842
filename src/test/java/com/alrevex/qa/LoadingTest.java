/*
 * Checks a first start straight to the menu: the question bank has been imported for every mode,
 * and tapping a menu prop shows its texts.
 */
package com.alrevex.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alrevex.qa.host.Host;
import com.alrevex.qa.util.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.alrevex.qa.host.GameRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadingTest {

	@Test
	public void firstRunImportsTheBankAndReachesTheMenu() {
		QaActivity game = Host.startToMenu();

		assertTrue(GameConfig.isShowMenu);
		assertTrue(game.findViewById(R.id.pic1).isShown());
		// Each crossing's twelve subjects need at least questionNum questions of kind 1; kind 2
		// needs 20 in all, and month 127 must list 体育类 with enough questions for a
		// BaikeQuestionNum round.
		for (int crossing = 1; crossing <= GameConfig.totalCrossing; crossing++) {
			for (int subject = 1; subject <= 12; subject++) {
				assertTrue(GameConfig.db.getQuestions(1, subject, -1, "" + crossing).size() >= GameConfig.questionNum);
			}
		}
		assertTrue(GameConfig.db.getQuestions(2, 0, -1, "").size() >= 20);
		assertTrue(GameConfig.db.getMonth().contains(127));
		assertTrue(GameConfig.db.getCategories(127).contains("体育类"));
		assertTrue(GameConfig.db.getQuestions(3, 127, -1, "体育类").size() >= GameConfig.BaikeQuestionNum);
	}

	@Test
	public void tapOnAMenuPropShowsItsTitleAndDescription() {
		QaActivity game = Host.startToMenu();

		// props2 fills the shared titleDesc and desc texts with the tuan strings.
		game.findViewById(R.id.props2).performClick();

		assertEquals(game.getString(R.string.title_tuan), ((TextView) game.findViewById(R.id.titleDesc)).getText().toString());
		assertEquals(game.getString(R.string.props_tuan), ((TextView) game.findViewById(R.id.desc)).getText().toString());
	}
}
