/*
 * Robolectric tests that drive the game from its menu by taps and clicks. One checks that the
 * offer banner is added once when a question screen starts, removed on return to the scene and
 * added again on a later question. The other checks that the free-coins tab opens the offer wall
 * online, that closing the wall refreshes the coin text, and that offline the tab shows the no-net
 * dialog.
 */
package com.alrevex.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.alrevex.qa.data.GameData;
import com.alrevex.qa.dialog.StoreDialogUtil;
import com.alrevex.qa.host.GameRunner;
import com.alrevex.qa.host.Host;
import com.alrevex.qa.util.GameConfig;
import com.nd.dianjin.OfferBanner;
import com.nd.dianjin.activity.OfferAppActivity;
import com.nd.dianjin.webservice.DataModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsAndOffersTest {

	@After
	public void stop() {
		Host.stop();
	}

	/**
	 * Counts the OfferBanner children of the activity's layout ll; the tests expect 0 or 1, so a
	 * duplicated banner would show up as 2.
	 */
	private static int banners() {
		int banners = 0;
		for (int i = 0; i < GameConfig.activity.ll.getChildCount(); i++) {
			if (GameConfig.activity.ll.getChildAt(i) instanceof OfferBanner) {
				banners++;
			}
		}
		return banners;
	}

	@Test
	public void theBannerShowsOnQuestionsOnceAndLeavesOnTheScene() {
		QaActivity game = Host.startToMenu();
		game.findViewById(R.id.pic3).performClick();
		Host.run(300);
		assertEquals(0, banners());
		Play.tap(game, 240, 136);
		Host.run(300);
		// Category rows start at 136 and lie 73 units apart, so the row for 生活类 is found by its
		// index in the list.
		Play.tap(game, 240, 136 + 73 * GameView.categories.indexOf("生活类"));
		Play.until(() -> banners() == 1);

		Play.tap(game, 440, 50);
		Host.run(200);
		ShadowDialog.getLatestDialog().findViewById(R.id.restartButton).performClick();
		Play.until(() -> banners() == 0);
		Play.tap(game, 240, 136 + 73 * GameView.categories.indexOf("生活类"));
		Play.until(() -> GameConfig.activity.addAd);
		Host.run(300);
		assertEquals(1, banners());
	}

	@Test
	public void theFreeCoinsTabOpensTheOfferWallOnlineAndSaysSoOffline() {
		QaActivity game = Host.startToMenu();
		game.findViewById(R.id.store).performClick();
		StoreDialogUtil.storeDialog.findViewById(R.id.freeRel).performClick();
		Play.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent wall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OfferAppActivity.class.getName(), wall.getComponent().getClassName());

		GameData.addCoin(7);
		ActivityController<OfferAppActivity> offers = Robolectric.buildActivity(OfferAppActivity.class, wall).setup();
		assertTrue(DataModel.allAppInfoList.isEmpty());
		// The assertion below relies on the wall's destroy being reported to the listener set in
		// SysUtil.setJiFenQiang, which rewrites the store's coin text.
		offers.pause().stop().destroy();
		assertEquals(game.getString(R.string.mycoin) + 7, StoreDialogUtil.coinText.getText().toString());

		ConnectivityManager network = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network, SysUtil.canGetWeb returns false, so the second click must
		// bring up the no-net dialog instead of the wall.
		shadowOf(network).setActiveNetworkInfo(null);
		StoreDialogUtil.storeDialog.findViewById(R.id.freeRel).performClick();
		Play.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.desc) != null);
		Dialog noNet = ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.nonet), ((TextView) noNet.findViewById(R.id.desc)).getText().toString());
	}
}
