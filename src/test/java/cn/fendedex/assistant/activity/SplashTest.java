package cn.fendedex.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.AppRunner;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.util.AppPrefs;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.common.WriterCallbacks;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash's other ways from the launcher: the splash banner kept by an earlier start, and
 * no network.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	/** A later start of the app, after a first start kept the server's splash banner. */
	private SplashActivity laterStartWithSplashBanner(AppRunner app) throws Exception {
		stub.sync();
		app.launch();
		// this start keeps the server's splash banner for the next one
		app.runUntil(() -> AppPrefs.getSplashBanner() != null && app.last(GameInfoActivity.class) != null, 20000);
		assertEquals("启动图", AppPrefs.getSplashBanner().getName());
		// The image reaches Fresco's disk cache through Fresco's native memory, which the JVM
		// lacks: the server's image is put there as the prefetch puts it on a phone.
		String image = AppPrefs.getSplashBanner().getImage_url();
		Fresco.getImagePipelineFactory().getMainDiskStorageCache().insert(new SimpleCacheKey(image),
				WriterCallbacks.from(stub.server().getFile(image.substring(image.indexOf("img/")))));
		return (SplashActivity) app.launch();
	}

	@Test
	public void aLaterStartShowsTheSplashBannerCountingDown() throws Exception {
		AppRunner app = new AppRunner(null);
		SplashActivity splash = laterStartWithSplashBanner(app);
		TextView countdown = (TextView) splash.findViewById(R.id.txt_close_time);
		List<String> ticks = new ArrayList<String>();
		app.runUntil(() -> {
			String tick = countdown.getVisibility() == View.VISIBLE ? countdown.getText().toString() : "";
			if (!tick.isEmpty() && !ticks.contains(tick)) {
				ticks.add(tick);
			}
			return splash.isFinishing();
		}, 10000);
		assertEquals(Arrays.asList("3", "2", "1"), ticks);
		assertTrue(app.opened.get(app.opened.size() - 1) instanceof GameInfoActivity);
	}

	@Test
	public void closingThePageOfTheSplashBannerOpensTheHomeScreen() throws Exception {
		AppRunner app = new AppRunner(null);
		SplashActivity splash = laterStartWithSplashBanner(app);
		View banner = splash.findViewById(R.id.splash_banner);
		app.runUntil(banner::hasOnClickListeners, 10000);
		banner.performClick();
		app.runUntil(() -> app.last(FendedexWebHuodongActivity.class) != null, 10000);
		assertTrue(splash.isFinishing());
		// the user closes the banner's page with the back key
		app.last(FendedexWebHuodongActivity.class).onBackPressed();
		app.runUntil(() -> app.last(MainActivity.class) != null, 10000);
	}

	@Test
	public void withNoNetworkTheSplashShowsTheNetworkDialog() {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AppRunner app = new AppRunner(null);
		Activity splash = app.launch();
		app.run();

		Dialog dialog = ShadowDialog.getLatestDialog();
		String shown = AppRunner.texts(dialog.getWindow().getDecorView());
		assertTrue(shown, shown.contains(context.getString(R.string.network_setting_request_desc)));
		assertEquals("", AppPrefs.getServerUrl());
		dialog.findViewById(R.id.positiveButton).performClick();
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
		assertTrue(splash.isFinishing());
		assertNull(app.last(GameInfoActivity.class));
	}
}
