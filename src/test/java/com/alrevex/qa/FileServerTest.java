package com.alrevex.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevex.qa.data.GameData;
import com.alrevex.qa.data.Getdata;
import com.alrevex.qa.host.GameRunner;
import com.alrevex.qa.host.Host;
import com.alrevex.qa.util.GameConfig;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileServerTest {

	@After
	public void stop() {
		Host.stop();
	}

	private QaActivity menu() throws Exception {
		Host.serveFiles();
		QaActivity game = Host.startToMenu();
		Play.until(() -> Getdata.months.size() > 200);
		return game;
	}

	@Test
	public void theMonthListComesFromTheServer() throws Exception {
		menu();
		assertEquals(0, Getdata.months.get(0).gengxin);
		assertEquals(1, Getdata.months.get(1).gengxin);
		assertEquals("娱乐类", Getdata.months.get(1).type.get(0).type_name);
		assertEquals(20, Getdata.months.get(1).type.get(0).down);
		assertEquals(0, Getdata.months.get(2).gengxin);
	}

	@Test
	public void aMonthPackIsBoughtImportedAndPlayed() throws Exception {
		QaActivity game = menu();
		GameData.addCoin(30);
		game.findViewById(R.id.pic3).performClick();
		Host.run(300);
		Play.tap(game, 240, 136 + 73);
		Host.run(300);
		assertEquals(2, GameView.currentBaike);

		Play.tap(game, 240, 136);
		Play.until(() -> GameView.drawMain);
		assertEquals(10, GameData.getCoin());
		assertEquals(128, GameData.currentQuestion.category_id);
		assertEquals("娱乐类", GameData.currentQuestion.sub_category);
		assertEquals(30, GameConfig.db.getQuestions(3, 128, -1, "娱乐类").size());
		File picture = new File(Environment.getExternalStorageDirectory(), "com.alrevex.qa/month_1_1208_1.jpg");
		assertTrue(picture.length() > 0);
		Play.answer(game, true);
		Play.until(() -> GameData.finishCurrentQuestion);
		assertEquals(1, GameData.correctNum);

		// played again after a restart of the game, the pack opens from the database, its
		// stars kept under its own name
		Play.tap(game, 440, 50);
		Host.run(200);
		ShadowDialog.getLatestDialog().findViewById(R.id.menuButton).performClick();
		GameData.currentSubCategory = "";
		game.findViewById(R.id.pic3).performClick();
		Host.run(300);
		Play.tap(game, 240, 136 + 73);
		Host.run(300);
		Play.tap(game, 240, 136);
		Play.until(() -> GameView.drawMain);
		assertEquals(10, GameData.getCoin());
		assertEquals("娱乐类", GameData.currentSubCategory);
	}

	@Test
	public void moreGamesShowsTheServersListFromTheCard() throws Exception {
		QaActivity game = menu();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "com.alrevex.qa.txt").exists());
		game.findViewById(R.id.more).performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		assertEquals("星空拼图", ((TextView) more.findViewById(R.id.firstGameName)).getText().toString());
		assertNotNull(((BitmapDrawable) ((ImageView) more.findViewById(R.id.firstGameImage)).getDrawable()).getBitmap());
	}
}
