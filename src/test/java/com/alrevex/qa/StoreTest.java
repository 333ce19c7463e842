/*
 * Tests the in-game store from the real menu. Each test starts the game with Host.startToMenu
 * under GameRunner, which gives every test fresh static state, so the first purchase meets the 0
 * coins asserted below. The tests reach the store through StoreDialogUtil.storeDialog and read the
 * list inside its scroll view. They tell buy buttons and texts apart by the drawable resource that
 * Robolectric records for each view.
 */
package com.alrevex.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevex.qa.data.GameData;
import com.alrevex.qa.dialog.StoreDialogUtil;
import com.alrevex.qa.host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.alrevex.qa.host.GameRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {

	/**
	 * Runs even when an assertion fails, so the game's drawing thread and any file server end
	 * before the next test.
	 */
	@After
	public void stop() {
		Host.stop();
	}

	@Test
	public void goodsAreBoughtWithEnoughCoinsOnlyAndShowOnTheMenu() {
		QaActivity game = Host.startToMenu();
		game.findViewById(R.id.store).performClick();
		// the third item, the tuan, costs 60 coins
		buyButton(2).performClick();
		// The latest dialog is the purchase answer, opened after the store dialog itself.
		Dialog buy = ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.nocoin), ((TextView) buy.findViewById(R.id.desc)).getText().toString());
		assertEquals(0, GameData.getCoin());
		assertFalse(GameData.hasTuan);
		buy.findViewById(R.id.btn).performClick();

		// With 100 coins the 60-coin tuan leaves 100 - 60 = 40, as asserted below.
		GameData.addCoin(100);
		buyButton(2).performClick();
		buy = ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.buy_success), ((TextView) buy.findViewById(R.id.desc)).getText().toString());
		assertEquals(R.drawable.store_img_10003, shadowOf(((ImageView) buy.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
		assertEquals(40, GameData.getCoin());
		assertTrue(GameData.hasTuan);
		buy.findViewById(R.id.btn).performClick();
		// Leaves the store so that the menu's props can be read again.
		StoreDialogUtil.storeDialog.findViewById(R.id.backButton).performClick();

		game.onPause();
		// showMenu runs again after onPause, so props2 now shows the tuan bought above while
		// props3 keeps love_no.
		game.showMenu();
		assertEquals(R.drawable.tuan_xml, prop(game, R.id.props2));
		assertEquals(R.drawable.love_no, prop(game, R.id.props3));
	}

	/** The store list's n-th buy button. */
	private static View buyButton(int n) {
		// The rows sit in the first child of the scroll view, not in the scroll view itself.
		ViewGroup list = (ViewGroup) ((ViewGroup) StoreDialogUtil.storeDialog.findViewById(R.id.sv)).getChildAt(0);
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			// n-- runs only once the first two tests pass, so n counts down on buy buttons alone:
			// for n = 2 the first button takes n from 2 to 1, the second from 1 to 0, and the
			// third matches.
			if (child instanceof ImageView && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.btn_buy_xml && n-- == 0) {
				return child;
			}
		}
		// Reached when the list holds fewer than n + 1 buy buttons.
		throw new AssertionError("no such buy button");
	}

	private static int prop(QaActivity game, int id) {
		// getCreatedFromResId gives the resource id the drawable was made from, which can be
		// compared with R.drawable ids.
		return shadowOf(((ImageView) game.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theCoinsTabListsThePacksOnlineAndSaysSoOffline() {
		QaActivity game = Host.startToMenu();
		game.findViewById(R.id.store).performClick();
		View coinsTab = StoreDialogUtil.storeDialog.findViewById(R.id.goldRel);
		coinsTab.performClick();
		assertTrue(texts().contains("1.00"));
		assertTrue(texts().contains("10.00"));

		ConnectivityManager network = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline, and clicking the tab again rebuilds
		// the list.
		shadowOf(network).setActiveNetworkInfo(null);
		coinsTab.performClick();
		// Offline, the list holds exactly one text, the nonet string.
		assertEquals(Arrays.asList(game.getString(R.string.nonet)), texts());
		StoreDialogUtil.storeDialog.findViewById(R.id.backButton).performClick();
	}

	/** The texts on the store's list. */
	private static List<String> texts() {
		ViewGroup list = (ViewGroup) ((ViewGroup) StoreDialogUtil.storeDialog.findViewById(R.id.sv)).getChildAt(0);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Any TextView subclass counts, but ImageViews such as the buy buttons do not.
			if (list.getChildAt(i) instanceof TextView) {
				texts.add(((TextView) list.getChildAt(i)).getText().toString());
			}
		}
		return texts;
	}
}
