/*
 * Drives the DianJin SDK's demo activity without the game. Host.prepare readies storage and media,
 * and each test then builds DianJinDemo directly. The first test goes through consume, balance and
 * the exit dialog and checks the messages the demo shows. The second takes the banner out of its
 * layout and back in, then samples the hyperspace-out animation's horizontal scale at two times.
 */
package com.nd.dianjin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;

import com.alrevex.qa.R;
import com.alrevex.qa.host.GameRunner;
import com.alrevex.qa.host.Host;
import com.nd.dianjin.r.ResourceHelper;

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
		// With no amount entered, the refusal toast comes at once, without turning the looper.
		assertEquals("消费金额或者消费act为空", ShadowToast.getTextOfLatestToast());
		((EditText) demo.findViewById(R.id.inputMoney)).setText("5");
		demo.findViewById(R.id.consume).performClick();
		// The answer to a consume of 5 comes only after the main looper turns; with a balance of
		// 0.0 it is the insufficient-balance toast.
		Host.run(100);
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

		demo.findViewById(R.id.getBalance).performClick();
		Host.run(100);
		assertEquals("当前余额：0.0", ((TextView) demo.findViewById(R.id.showMsg)).getText().toString());

		// The back key opens an exit dialog, and its positive button finishes the activity once
		// the looper runs.
		demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(100);
		assertTrue(demo.isFinishing());
	}

	@Test
	public void theBannerComesOffAndBackAndTheHyperspaceOutGrowsFirst() {
		Host.prepare();
		DianJinDemo demo = Robolectric.buildActivity(DianJinDemo.class).setup().get();
		ViewGroup layout = (ViewGroup) demo.findViewById(R.anim.geupin);
		View banner = layout.getChildAt(0);
		// Removing, adding back and removing again runs the banner through detach, attach and
		// detach in turn.
		layout.removeView(banner);
		layout.addView(banner);
		layout.removeView(banner);

		Animation out = new ResourceHelper().hyperspaceOutAnimationSet(demo);
		out.initialize(100, 100, 100, 100);
		// A start time of 0 makes the times passed to getTransformation milliseconds from the
		// start.
		out.setStartTime(0);
		assertTrue(widthScale(out, 350) > widthScale(out, 0));
	}

	private static float widthScale(Animation animation, long time) {
		Transformation transformation = new Transformation();
		animation.getTransformation(time, transformation);
		float[] matrix = new float[9];
		transformation.getMatrix().getValues(matrix);
		// MSCALE_X indexes the horizontal scale among the nine matrix values.
		return matrix[Matrix.MSCALE_X];
	}
}
