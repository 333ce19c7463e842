/*
 * Checks that coins are credited only by a paid, verified purchase. One test uses an order that
 * cannot be signed; the other feeds MobileSecurePayer's result, first unpaid and then paid but
 * with a sign that fails its check. coinsTab reaches the store's coin tab, whose dialog
 * StoreDialogUtil.storeDialog both tests read.
 */
package com.alrevex.qa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrevex.qa.alipay.MobileSecurePayer;
import com.alrevex.qa.data.GameData;
import com.alrevex.qa.dialog.StoreDialogUtil;
import com.alrevex.qa.host.GameRunner;
import com.alrevex.qa.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentTest {

	@After
	public void stop() {
		Host.stop();
	}

	private QaActivity coinsTab() {
		QaActivity game = Host.startToMenu();
		game.findViewById(R.id.store).performClick();
		StoreDialogUtil.storeDialog.findViewById(R.id.goldRel).performClick();
		return game;
	}

	@Test
	public void anOrderThatCannotBeSignedIsRefusedAndCreditsNothing() {
		QaActivity game = coinsTab();
		// Buy buttons are found among the scroll view's first child by their btn_buycoin_xml
		// drawable, and only the first one is clicked.
		ViewGroup list = (ViewGroup) ((ViewGroup) StoreDialogUtil.storeDialog.findViewById(R.id.sv)).getChildAt(0);
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (child instanceof ImageView && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.btn_buycoin_xml) {
				child.performClick();
				break;
			}
		}
		assertEquals(game.getString(R.string.remote_call_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(0, GameData.getCoin());
	}

	@Test
	public void thePaymentResultCreditsNothingUnpaidOrUnverified() {
		QaActivity game = coinsTab();
		// coinIndex 0 picks the first coin offer; the order is written by hand with its sign field
		// set to x.
		StoreDialogUtil.coinIndex = 0;
		String order = "partner=\"p\"&seller=\"s\"&out_trade_no=\"1\"&subject=\"100金币\"&total_fee=\"1.0\"&sign=\"x\"&sign_type=\"RSA\"";

		// Without setNextPaid(true) this payment comes back unpaid; Host.run(100) lets the reply
		// reach the handler before the coins are checked.
		new MobileSecurePayer().pay(order, game.mHandler, StoreDialogUtil.request, game);
		Host.run(100);
		assertEquals(0, GameData.getCoin());

		// Marked paid, the result still fails its sign check and shows check_sign_failed in an
		// alert, again with no coins.
		MobileSecurePayer.setNextPaid(true);
		new MobileSecurePayer().pay(order, game.mHandler, StoreDialogUtil.request, game);
		Host.run(100);
		assertEquals(game.getString(R.string.check_sign_failed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, GameData.getCoin());
	}
}
