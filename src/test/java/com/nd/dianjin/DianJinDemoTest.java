package com.nd.dianjin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.alrevex.qa.R;
import com.alrevex.qa.host.GameRunner;
import com.alrevex.qa.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DianJinDemoTest {

	@Test
	public void theDemoRefusesAnEmptyAmountAndShowsTheBalance() {
		Host.prepare();
		DianJinDemo demo = Robolectric.buildActivity(DianJinDemo.class).setup().get();

		demo.findViewById(R.id.consume).performClick();
		assertEquals("消费金额或者消费act为空", ShadowToast.getTextOfLatestToast());
		((EditText) demo.findViewById(R.id.inputMoney)).setText("5");
		demo.findViewById(R.id.consume).performClick();
		Host.run(100);
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

		demo.findViewById(R.id.getBalance).performClick();
		Host.run(100);
		assertEquals("当前余额：0.0", ((TextView) demo.findViewById(R.id.showMsg)).getText().toString());

		demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(100);
		assertTrue(demo.isFinishing());
	}
}
