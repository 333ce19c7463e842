package com.alrevex.qa;

import android.app.Activity;

import com.alrevex.qa.host.Host;
import com.nd.dianjin.DianJinDemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.alrevex.qa.host.GameRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game in Robolectric on a 480x800 screen and writes screenshots under target/screens:
 * QaActivity through loading to the menu, or DianJinDemo with -Dstart=DianJinDemo. Run by the
 * README's start command only.
 */
@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	@Test
	public void start() throws Exception {
		// Starts the file server before either activity starts. Otherwise prepare() would point
		// web requests at the port where nothing listens.
		Host.serveFiles();
		// Any other value of the start property, or none, starts the game.
		if ("DianJinDemo".equals(System.getProperty("start"))) {
			Host.prepare();
			Activity demo = Robolectric.buildActivity(DianJinDemo.class).setup().get();
			Host.run(1000);
			Host.screenshot(demo, "dianjin_demo");
			Host.stop();
			return;
		}
		QaActivity game = Host.startToMenu();
		Host.run(500);
		Host.screenshot(game, "menu");
		Host.stop();
	}
}
