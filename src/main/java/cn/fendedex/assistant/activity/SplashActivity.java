/*
 * Runs the launch screen. It checks connectivity and starts a member sync and other startup
 * requests, then decides whether to show a cached banner, a fullscreen ad, or go straight to the
 * game screen. Server results come back through the ResultListener callbacks and are told apart by
 * tag: 10 carries a boolean, 9005 a banner list, and 8000304 an ad. Leaving the screen goes
 * through launchIntent, which forwards the launch data and extras, then releases the shared
 * memberSyncRequest and finishes. The banner and ad branches share one countdown timer and task.
 */
package cn.fendedex.assistant.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Movie;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.guide.GuideActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.api.ApiClient;
import cn.fendedex.assistant.http.api.ApiRequest;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.api.MemberSyncRequest;
import cn.fendedex.assistant.http.api.ProductService;
import cn.fendedex.assistant.http.api.StartupRequest;
import cn.fendedex.assistant.http.api.XianguoAdService;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.base.request.NetworkUtil;
import cn.fendedex.assistant.http.exception.ApiException;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.other.XianguoAdvModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 引导页
 * note: 访问后台接口进行更新
 */
public class SplashActivity extends BaseActivity implements ResultListener {
	private List<BannerByTagModel> bannerList;
	private ImageView splashBanner;

	/**
	 * Created in initNetwork and torn down in finishSplash. It stays null when onCreate finds no
	 * network, because initNetwork is skipped then.
	 */
	MemberSyncRequest memberSyncRequest;
	Movie movie;
	
	TextView closeTimeView;
	/**
	 * There is one Timer and one TimerTask per activity instance. A TimerTask can be scheduled
	 * only once, so only one of the banner or ad branches can start the countdown.
	 */
	Timer timer = new Timer();
	TimerTask countdownTask = new CountdownTask(this);
	/**
	 * Starting countdown value. When the task is scheduled below, it fires every 1000 ms after a
	 * 500 ms delay.
	 */
	int countdown = 3;
	long timestamp = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Read before initNetwork and loadSplash, which both branch on it.
		firstLaunch = isFirstLaunch();
		
		setContentView(R.layout.activity_splash);

		splashBanner = (ImageView) findViewById(R.id.splash_banner);
		
		closeTimeView = (TextView)findViewById(R.id.txt_close_time);
		
		// With no network, only the dialog is shown; no request starts.
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showNetworkDialog(SplashActivity.this);
		} else {
			initNetwork();
			new ApiRequest(SplashActivity.this).execute();
			new StartupRequest().start();
		}
	}
	
	

	private void initNetwork(){
		// 如果是第一次登陆
		if (firstLaunch) {
			createShortcut();
		}
		
		// When a server URL and the hasSi flag are already stored, the sync runs without a
		// listener and the splash proceeds at once. Otherwise this activity listens, and
		// loadSplash waits for the tag 10 result.
		if (StringUtils.hasText(AppPrefs.getServerUrl()) && AppPrefs.hasSi()) {
			memberSyncRequest = new MemberSyncRequest(null);
			memberSyncRequest.start();
			loadSplash();
		} else {
			memberSyncRequest = new MemberSyncRequest(this);
			memberSyncRequest.start();
		}
	}
	
	/**
	 * Returns false as written, so no stored launch state is consulted.
	 */
	private boolean isFirstLaunch(){
		// 判断是否第一次登陆
		return false;
	}
	
	boolean firstLaunch = false;
	
	/**
	 * Checks the Fresco main disk cache using the URL string itself as the key. It is true only if
	 * an entry is stored under exactly that string.
	 */
	private boolean hasCachedImage(String path){
		return Fresco.getImagePipelineFactory().getMainDiskStorageCache().hasKey(new SimpleCacheKey(path));
	}
	

	/**
	 * Queries the launcher's favorites provider for rows titled with the app name; SDK 8 and later
	 * use the launcher2 authority. A null cursor yields false, and the finally block closes the
	 * cursor even if getCount throws.
	 */
	public boolean hasLauncherShortcut() {
		String URI;
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			URI = "content://com.android.launcher2.settings/favorites?notify=true";
		} else {
			URI = "content://com.android.launcher.settings/favorites?notify=true";
		}

		Uri CONTENT_URI = Uri.parse(URI);
		Cursor c = getContentResolver().query(CONTENT_URI,
				new String[] { "title", "iconResource" }, "title=?",
				new String[] { getString(R.string.app_name) }, null);
		if (c == null) {
			return false;
		}
		try {
			return c.getCount() > 0;
		} finally {
			c.close();
		}
	}

	/**
	 * @功能描述 : 添加快捷方式
	 */
	private void createShortcut() {
		// Sends the launcher's install-shortcut broadcast, named after the app, with duplicate set
		// to false.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		String title = getString(R.string.app_name);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				title);
		shortcut.putExtra("duplicate", false);

		// 下面两个属性是应用的ActivityName 和包名，我们点击快捷方式要打开应用会用到。
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setAction(Intent.ACTION_MAIN);
		// Targets this class, so tapping the shortcut starts at the splash screen again.
		intent.setClassName(this, getClass().getName());

		shortcut.putExtra( Intent.EXTRA_SHORTCUT_INTENT, intent);
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext( this, R.drawable.icon_app);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		sendBroadcast(shortcut);
	}

	public void showNetworkDialog(final Context context) {
		// The dialog cannot be cancelled, so the user must press a button. The positive button
		// gets NetworkSettingListener with the dialog and context; the negative gets
		// DismissAndFinishListener.
		final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_default_style, null);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.show();

		TextView title = ((TextView) view.findViewById(R.id.title));
		title.setText(R.string.network_setting);
		@SuppressWarnings("unused")
		LinearLayout ll_content = ((LinearLayout) view
				.findViewById(R.id.ll_content));
		TextView content_text = (TextView) view
				.findViewById(R.id.content_text);
		content_text.setText(R.string.network_setting_request_desc);

		Button positiveButton = (Button) view
				.findViewById(R.id.positiveButton);
		positiveButton.setText(R.string.setting);
		positiveButton.setOnClickListener(new NetworkSettingListener(this, dialog, context));
		
		Button negativeButton = (Button) view
				.findViewById(R.id.negativeButton);
		
		negativeButton.setOnClickListener(new DismissAndFinishListener(this, dialog));
	}

	@Override
	public void onSuccess(int tag, Object result, Object... params) throws Exception {
		// The tag identifies the result. 10 carries a boolean, 9005 a banner list, 8000304 an ad;
		// any other tag is ignored.
		switch (tag) {
		case 10:
			// When true, a pending notice from MemberSyncRequest is shown first as type 20 and
			// then cleared, so it appears once; loadSplash is not called in that case. When false,
			// the network dialog is shown.
			boolean isLatest = (boolean) result;
			if (isLatest) {
				// 文字公告
				if (MemberSyncRequest.pendingUrl != null && !MemberSyncRequest.pendingUrl.equals("")) {
					showNoticeDialog(MemberSyncRequest.pendingUrl, 20);
					MemberSyncRequest.pendingUrl = null;
				} else {	
					loadSplash();
				}
			} else
				showNetworkDialog(SplashActivity.this);
			break;
		case 9005:
			// Only the first banner is used. Its image is prefetched to disk and the banner is
			// saved, so a later launch can show it once hasCachedImage finds it. A null or empty
			// list leaves the stored banner unchanged.
			bannerList = (List<BannerByTagModel>) result;
			if (bannerList != null && bannerList.size() > 0) {
				BannerByTagModel bannerModel = bannerList.get(0);
				ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bannerModel.getImage_url())).build();
				Fresco.getImagePipeline().prefetchToDiskCache(request, null);
				
				//　缓存启动页　
				AppPrefs.saveSplashBanner(bannerModel);
			}
			
			break;
		case 8000304:
			// A non-null ad shows its image, becomes clickable and starts the countdown. A null ad
			// opens the game screen directly.
			XianguoAdvModel.AdInfo adInfo = (XianguoAdvModel.AdInfo)result;
			if(adInfo != null){
				splashBanner.setImageURI(Uri.parse(adInfo.image_url));
				splashBanner.setOnClickListener(new SplashAdClickListener(SplashActivity.this, adInfo));
				closeTimeView.setVisibility(View.VISIBLE);
				timer.schedule(countdownTask, 500L, 1000L);
			}else{
				launchIntent(createGameIntent());
			}
			break;	
			
		default:
			break;
		}
	}

	@Override
	public void onCancelled(int tag, Object... params) {}
	
	// 显示闪屏
	public void loadSplash() {
		// Starts the game list, publishable game and product filter requests before choosing what
		// to display.
		GameApi api = new GameApi(this);
		api.requestAllGames(20);
	    api.requestSupportPublishGames();
		new ProductService(this).requestProductFilter();

		if(firstLaunch) {
			Intent intent = new Intent(this,GuideActivity.class);
			launchIntent(intent);
		} else {
			banner = AppPrefs.getSplashBanner();
			// The current time uses the same zero-padded pattern, so plain string comparison
			// orders chronologically, provided the banner times share that pattern. The banner
			// shows only strictly inside its window, and only when its image is already on disk.
			String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			if (banner != null && date.compareTo(banner.getStart_time()) > 0 && date.compareTo(banner.getEnd_time()) < 0
					&& hasCachedImage(banner.getImage_url())) {
				splashBanner.setImageURI(Uri.parse(banner.getImage_url()));
				splashBanner.setOnClickListener(new SplashShareClickListener(SplashActivity.this));
				
				closeTimeView.setVisibility(View.VISIBLE);
				timer.schedule(countdownTask, 500L, 1000L);
				
				ApiClient client = new ApiClient(this);
				// Reports the banner display with its name and link.
				client.reportEvent("app_splash_show",banner.getName(),banner.getLink());
			}else{
				// Without a usable banner, the fullscreen ad is requested if adv_switch_splash is
				// positive; the tag 8000304 branch, which casts to XianguoAdvModel.AdInfo, handles
				// the result. Otherwise the game screen opens at once.
				if(AppPrefs.getAppConfig().adv_switch_splash > 0){
					XianguoAdService service = new XianguoAdService(this);
					service.requestFullscreenAd();
				}else{
					launchIntent(createGameIntent());
				}
			}
		}
	}
	
	/**
	 * 跳转到指定页面
	 * @param i
	 */
	public void launchIntent(Intent i) {
		// Copies this launch's data URI and extras into the target, so links and parameters given
		// to the app reach the next screen. Then it finishes the splash.
		i.setData(this.getIntent().getData());
		i.putExtras(getIntent());
		startActivity(i);
		finishSplash();
	}
	
	/**
	 * Set by loadSplash from the stored banner. It is package-private, so other classes in this
	 * package can read it.
	 */
	BannerByTagModel banner;			
	
	/**
	 * Stops, releases and resets memberSyncRequest and flushes ApiClient, then finishes. It relies
	 * on initNetwork having created the request.
	 */
	final void finishSplash(){
		
		memberSyncRequest.stop();
		memberSyncRequest.setShowError(false);
		memberSyncRequest.release();
		memberSyncRequest.clear();
		memberSyncRequest.reset();
		
		ApiClient api = new ApiClient(this);
		api.flush();
		
		finish();
	}

	/**
	 * For tag 10, an ApiException's message is shown in an exit notice, and any other failure
	 * shows the network dialog. A failed ad request opens the game screen.
	 */
	@Override
	public void onError(int tag, Exception e, Object... params) {
		switch (tag) {
		
		case 10:
			if(e instanceof ApiException){
				showNoticeDialog(e.getMessage(), 10);
			} else {
				showNetworkDialog(SplashActivity.this);
			}
			break;
			
		case 8000304:
			launchIntent(createGameIntent());
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Opens GameInfoActivity with its tab bar shown, the game id and name taken from string
	 * resources, and type 4.
	 */
	final Intent createGameIntent() {
		Intent intent = new Intent(this, GameInfoActivity.class);
		intent.putExtra("showTab", true);
		intent.putExtra("gameId", getString(R.string.cw_game_id));
		intent.putExtra("gameName", getString(R.string.cw_game_name));
		intent.putExtra("type", 4);
		
		return intent;
	}

	
	/**
	 * Builds a notice with a single button that cannot be cancelled. Type 10 wires the button to
	 * ExitAppListener and type 20 to DismissAndContinueListener. Any other type leaves the
	 * button's text and click action as the layout defines them.
	 */
	private void showNoticeDialog(String message, int type) {
		Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_default_style, null);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.show();
	
		TextView title = ((TextView) view.findViewById(R.id.title));
		title.setText(R.string.notice);
		@SuppressWarnings("unused")
		LinearLayout ll_content = ((LinearLayout) view
				.findViewById(R.id.ll_content));
		TextView content_text = (TextView) view
				.findViewById(R.id.content_text);
		content_text.setText(message);
		Button positiveButton = (Button) view
				.findViewById(R.id.positiveButton);
		

		
		switch(type){
		case 10:
			// 退出
			positiveButton.setText(R.string.exit);
			positiveButton.setOnClickListener(new ExitAppListener(this, dialog));
			break;
		case 20:
			// 继续
			positiveButton.setText(R.string.i_know);
			positiveButton.setOnClickListener(new DismissAndContinueListener(this, dialog));
		}
		
		Button negativeButton = ((Button) view
				.findViewById(R.id.negativeButton));
		negativeButton.setVisibility(View.GONE);			
	}
	

}
