package cn.fendedex.assistant;

import android.app.Activity;

import cn.fendedex.assistant.activity.SplashActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.util.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start command (mvn -B -q test -Dtest=AppStartTest): the app starts as a phone starts
 * it, from the Application and the launcher activity of the manifest, against the stub server,
 * and each screen that opens is printed with its texts. The splash's other ways: SplashTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void startsFromTheLauncherThroughTheSplashToTheGamePage() {
		AppRunner app = new AppRunner(System.out);
		Activity splash = app.launch();
		app.runUntil(() -> app.last(GameInfoActivity.class) != null, 20000);
		app.run();

		assertTrue(RuntimeEnvironment.getApplication() instanceof FendedexApplication);
		assertTrue(splash instanceof SplashActivity && splash.isFinishing());
		// member sync: the server's address and the si it gave this device
		assertEquals(stub.server().baseUrl() + "/api", AppPrefs.getServerUrl());
		assertTrue(AppPrefs.getSi(), AppPrefs.getSi().startsWith("si"));
		GameInfoActivity game = app.last(GameInfoActivity.class);
		assertEquals("1001", game.getIntent().getStringExtra("gameId"));
		String shown = AppRunner.texts(game.getWindow().getDecorView());
		assertTrue(shown, shown.contains("示例游戏") && shown.contains("首充号限时三折起") && shown.contains("电信二区"));
	}
}
