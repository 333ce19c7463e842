/*
 * Plays the month packs and the more-games list against files served from a folder. Each folder is
 * handed to Host.serveFiles before the game starts, and Host.stop runs after each test. menu waits
 * until the served month list has loaded more than 200 months. server copies the stock month list
 * into a temp folder with chosen months marked as having a 娱乐类 pack, and serve writes any file
 * under files/qa/ there. pack rebuilds the stock 2012-08 archive under another month's id. Rows of
 * the month list lie 73 pixels apart, the first under y 136, so a tap at 136 + 73 * k opens row k.
 */
package com.alrevex.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevex.qa.data.GameData;
import com.alrevex.qa.data.Getdata;
import com.alrevex.qa.host.GameRunner;
import com.alrevex.qa.host.Host;
import com.alrevex.qa.util.GameConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileServerTest {

	/**
	 * JUnit calls this after every test, pass or fail, so Host.stop runs even when an assertion
	 * cut the test short.
	 */
	@After
	public void stop() {
		Host.stop();
	}

	/**
	 * Serves the stock stubs/www folder.
	 */
	private QaActivity menu() throws Exception {
		return menu(new File("stubs/www"));
	}

	/**
	 * root is served before the game starts, and the method returns only once Getdata.months holds
	 * more than 200 months, so callers can read or tap the list straight away; after 30 seconds
	 * Play.until fails the test instead.
	 */
	private QaActivity menu(File root) throws Exception {
		Host.serveFiles(root);
		QaActivity game = Host.startToMenu();
		Play.until(() -> Getdata.months.size() > 200);
		return game;
	}

	@Test
	public void theMonthListComesFromTheServer() throws Exception {
		menu();
		// Only the second month's entry has gengxin 1 and a 娱乐类 type whose down is 20; its
		// neighbours have gengxin 0.
		assertEquals(0, Getdata.months.get(0).gengxin);
		assertEquals(1, Getdata.months.get(1).gengxin);
		assertEquals("娱乐类", Getdata.months.get(1).type.get(0).type_name);
		assertEquals(20, Getdata.months.get(1).type.get(0).down);
		assertEquals(0, Getdata.months.get(2).gengxin);
	}

	@Test
	public void aMonthPackIsBoughtImportedAndPlayed() throws Exception {
		QaActivity game = menu();
		// pic3 opens the month list, the tap on its second row opens that month (currentBaike 2),
		// and the tap at y 136 there buys and imports the pack. 30 coins ending at 10 show a price
		// of 20, and the import leaves category 128 with 30 questions in the database and the
		// first picture on external storage.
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
		// One right answer shows the imported questions can be played, not only stored.
		Play.answer(game, true);
		Play.until(() -> GameData.finishCurrentQuestion);
		assertEquals(1, GameData.correctNum);

		// played again after a restart of the game, the pack opens from the database, its
		// stars kept under its own name
		Play.tap(game, 440, 50);
		Host.run(200);
		ShadowDialog.getLatestDialog().findViewById(R.id.menuButton).performClick();
		// currentSubCategory is blanked so the later check can only pass if opening the pack set
		// it again.
		GameData.currentSubCategory = "";
		game.findViewById(R.id.pic3).performClick();
		Host.run(300);
		Play.tap(game, 240, 136 + 73);
		Host.run(300);
		Play.tap(game, 240, 136);
		Play.until(() -> GameView.drawMain);
		// The coins stay at 10: a pack already bought is not charged a second time.
		assertEquals(10, GameData.getCoin());
		assertEquals("娱乐类", GameData.currentSubCategory);
	}

	/** The served files with the given months' lines marked as having a pack: "201210@@娱乐类%20". */
	private static File server(String... months) throws IOException {
		File root = Files.createTempDirectory("www").toFile();
		String list = new String(Files.readAllBytes(Paths.get("stubs/www/files/qa/month.txt")), "UTF-8");
		for (String month : months) {
			// Only a line that is exactly the month followed by a newline gets the suffix, so a
			// month already carrying a pack, or a last line without a final newline, is left as it
			// was; with no months the list is served unchanged.
			list = list.replace(month + "\n", month + "@@娱乐类%20\n");
		}
		serve(root, "month.txt", list.getBytes("UTF-8"));
		return root;
	}

	private static File serve(File root, String path, byte[] data) throws IOException {
		// Paths are relative to files/qa/ under root, the layout stubs/www uses, and missing
		// folders are made first.
		File file = new File(root, "files/qa/" + path);
		file.getParentFile().mkdirs();
		return Files.write(file.toPath(), data).toFile();
	}

	/** The served 2012-08 pack's questions under another month's category and folder, without their pictures. */
	private static byte[] pack(String month) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream("stubs/www/files/qa/1208/month_1.zip"));
				ZipOutputStream zip = new ZipOutputStream(out)) {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				// Picture entries are dropped; each other entry is read whole as UTF-8 text, so a
				// directory entry is copied with an empty body.
				if (!entry.getName().endsWith(".jpg")) {
					zip.putNextEntry(new ZipEntry(entry.getName().replace("month_1/", "month_" + month + "/")));
					// The category marker %-%128 becomes %-% followed by the month, so
					// pack("1210") yields questions of category 1210, the id the test later reads
					// from currentQuestion.
					zip.write(new String(in.readAllBytes(), "UTF-8").replace("%-%128", "%-%" + month).getBytes("UTF-8"));
				}
			}
		}
		return out.toByteArray();
	}

	private static void buyThe2012_08Pack(QaActivity game) {
		// Taps the buy spot of the opened month and checks the purchase failed without side
		// effects: no loading, no game screen, the loading_fail toast, and the 30 coins untouched.
		Play.tap(game, 240, 136);
		assertFalse(GameView.loading);
		assertFalse(GameView.drawMain);
		assertEquals(game.getString(R.string.loading_fail), ShadowToast.getTextOfLatestToast());
		assertEquals(30, GameData.getCoin());
	}

	@Test
	public void aBrokenPackShowsTheFailureAndTakesNothing() throws Exception {
		File root = server();
		// The first archive served is not a zip at all.
		File pack = serve(root, "1208/month_1.zip", "not a zip".getBytes());
		QaActivity game = menu(root);
		GameData.addCoin(30);
		game.findViewById(R.id.pic3).performClick();
		Host.run(300);
		Play.tap(game, 240, 136 + 73);
		Host.run(300);
		buyThe2012_08Pack(game);

		// an archive whose folder holds no question file
		new File("/sdcard/broken/question.txt").delete();
		ByteArrayOutputStream folder = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(folder)) {
			zip.putNextEntry(new ZipEntry("broken/"));
		}
		// The same path is still served, so the second purchase fetches these new bytes.
		Files.write(pack.toPath(), folder.toByteArray());
		// Resetting the toasts makes the repeated loading_fail check see a toast from this
		// attempt, not the earlier one.
		ShadowToast.reset();
		buyThe2012_08Pack(game);
	}

	@Test
	public void packsOfLaterMonthsAndYearsComeUnderTheirOwnKeys() throws Exception {
		// 2012-10 and 2013-12 each get a 娱乐类 pack of 20, so the 40 coins pay for both and end at
		// 0.
		File root = server("201210", "201312");
		serve(root, "1210/month_1.zip", pack("1210"));
		serve(root, "1312/month_1.zip", pack("1312"));
		QaActivity game = menu(root);
		GameData.addCoin(40);
		game.findViewById(R.id.pic3).performClick();
		Host.run(300);

		// a finger put down on 2012-08 and lifted on 2012-07 after a drag opens neither
		GameView view = (GameView) game.findViewById(100);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 136 + 73, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 140, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, 140, 0));
		// currentBaike still at 1 shows the month list stayed open after the drag.
		assertEquals(1, GameView.currentBaike);

		// The fourth row, 136 + 73 * 3, is 2012-10, recorded in touch_time as 1210.
		Play.tap(game, 240, 136 + 73 * 3);
		assertEquals(1210, GameView.touch_time);
		Host.run(300);
		Play.tap(game, 240, 136);
		Play.until(() -> GameView.drawMain);
		assertEquals(1210, GameData.currentQuestion.category_id);
		// its pictures are missing: its picture questions are asked as text questions
		int pictures = 0;
		// Each pass deals the 1210 pack afresh with setBaikeQuestions and setUnused and steps
		// through BaikeQuestionNum questions; passes repeat until at least one question from "web"
		// has come up, and each one seen must be type 1.
		while (pictures == 0) {
			GameData.setBaikeQuestions(1210, "娱乐类");
			GameData.setUnused();
			for (int q = 0; q < GameConfig.BaikeQuestionNum; q++) {
				GameData.setCurrentQuestion();
				if ("web".equals(GameData.currentQuestion.from)) {
					pictures++;
					assertEquals(1, GameData.currentQuestion.type);
				}
			}
		}

		Play.tap(game, 440, 50);
		Host.run(200);
		ShadowDialog.getLatestDialog().findViewById(R.id.menuButton).performClick();
		game.findViewById(R.id.pic3).performClick();
		Host.run(300);
		// the list scrolled to its eighteenth row, 2013-12
		GameView.top_margin = 110 - 73 * 17;
		Host.run(200);
		Play.tap(game, 240, 136);
		assertEquals(1312, GameView.touch_time);
		Host.run(300);
		Play.tap(game, 240, 136);
		Play.until(() -> GameView.drawMain);
		assertEquals(1312, GameData.currentQuestion.category_id);
		assertEquals(0, GameData.getCoin());
	}

	@Test
	public void moreGamesShowsTheServersListFromTheCard() throws Exception {
		QaActivity game = menu();
		// Reaching the menu leaves the server's game list as com.alrevex.qa.txt on external
		// storage, and the more dialog shows its first game with a loaded picture.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "com.alrevex.qa.txt").exists());
		game.findViewById(R.id.more).performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		assertEquals("星空拼图", ((TextView) more.findViewById(R.id.firstGameName)).getText().toString());
		assertNotNull(((BitmapDrawable) ((ImageView) more.findViewById(R.id.firstGameImage)).getDrawable()).getBitmap());
	}
}
