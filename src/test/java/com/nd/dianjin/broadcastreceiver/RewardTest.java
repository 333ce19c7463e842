/*
 * Checks the game's reward path from the DianJin SDK. Once the question screen has started the ad
 * platform, the static PackageChangedBroadcastReceiver.listener is the game's own. The test first
 * calls that listener directly with code 7. It then sends a package-added broadcast for a
 * registered offer app, which must end in the failure toast with no coins added.
 */
package com.nd.dianjin.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alrevex.qa.Play;
import com.alrevex.qa.QaActivity;
import com.alrevex.qa.R;
import com.alrevex.qa.data.GameData;
import com.alrevex.qa.host.GameRunner;
import com.alrevex.qa.host.Host;
import com.nd.dianjin.activity.OfferAppAdapter;
import com.nd.dianjin.r.DianjianConst;
import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.webservice.DataModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardTest {

	@After
	public void stop() {
		Host.stop();
	}

	@Test
	public void theGamesRewardListenerCreditsCoinsForCode7AndNothingFor8() {
		QaActivity game = Host.startToMenu();
		// the question screen starts the ad platform, which sets the game's reward listener
		game.findViewById(R.id.pic2).performClick();
		Host.run(200);
		// The tap at (300, 580) on the question screen starts the platform; the loop below then
		// waits, 50 ms at a time, for addAd to be set.
		Play.tap(game, 300, 580);
		while (!game.addAd) {
			Host.run(50);
		}
		// Baseline for the coin checks, since the question screen may already have changed the
		// count.
		int coins = GameData.getCoin();

		// Code 7 with 2.2 credits 3 coins, and the toast fills getString's {d} with that 3.
		PackageChangedBroadcastReceiver.listener.onAppActivatedResponse(7, 2.2f);
		Host.run(100);
		assertEquals(coins + 3, GameData.getCoin());
		assertEquals(game.getString(R.string.getCoin).replace("{d}", "3"), ShadowToast.getTextOfLatestToast());

		// an installed offer app: the stand-in service refuses the report, and the listener hears 8
		AppInfo offer = new AppInfo();
		offer.setId(5);
		offer.setPackageName("com.example.offer");
		DataModel.allAppInfoList.add(offer);
		// The installed id matches the id 5 given to the offer in allAppInfoList.
		OfferAppAdapter.installed_App_Id = 5;
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// Giving the package a launcher activity makes it look installed and launchable to the
		// package manager.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addActivityIfNotPresent(new ComponentName("com.example.offer", "com.example.offer.Main"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addIntentFilterForActivity(new ComponentName("com.example.offer", "com.example.offer.Main"), filter());
		// Calls the receiver directly with the same action and package: URI that the system's
		// broadcast would carry.
		new PackageChangedBroadcastReceiver().onReceive(game, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.offer")));
		Host.run(200);
		assertEquals(DianjianConst.DIANJIN_ACTIVITION_FAILURE, ShadowToast.getTextOfLatestToast());
		// The refused report leaves the count at coins + 3 from the first reward.
		assertEquals(coins + 3, GameData.getCoin());
	}

	private static android.content.IntentFilter filter() {
		android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		return filter;
	}
}
