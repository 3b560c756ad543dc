/*
 * Hosts the app's four tab fragments, switches among them through a radio group and hide/show
 * fragment transactions, and routes any launch data that arrives with it. On create it builds the
 * fragments and registers a push broadcast receiver. It then checks a stored token, starts handler
 * setup on a background thread, and passes the intent's deep link, notification flag or SDK
 * payload to UILoader. As a ResultListener it handles the token check (request 1010), which clears
 * login state on failure, and a banner list (request 10000), which shows or hides the center
 * banner. While alive it publishes itself in AppState.mainActivity, and RedirectActivity reads
 * that field to decide whether to forward directly.
 */
package cn.fendedex.assistant.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.activity.download.manager.DownloadTaskManager;
import cn.fendedex.assistant.activity.game.EquipGameListActivity;
import cn.fendedex.assistant.activity.homepage.HomePageBuyFragment;
import cn.fendedex.assistant.activity.homepage.HomePageSellFragment;
import cn.fendedex.assistant.activity.homepage.NewMyGameFragment;
import cn.fendedex.assistant.activity.homepage.NewUserCenterFragment;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.entity.homepage.NavigateLogo;
import cn.fendedex.assistant.handler.AppHandler;
import cn.fendedex.assistant.handler.SplashHandler;
import cn.fendedex.assistant.handler.ViewResourceHandler;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.api.AccountRequester;
import cn.fendedex.assistant.http.api.ApiRequest;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.GetOrderListModel;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.user.CheckTokenModel;
import cn.fendedex.assistant.http.vo.param.order.GetOrderSoldListRequestParam;
import cn.fendedex.assistant.service.PushMessageHandler;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.BitmapLoader;
import cn.fendedex.assistant.util.FileUtils;
import cn.fendedex.assistant.util.SelectedImages;
import cn.fendedex.assistant.util.ShareUtil;
import cn.fendedex.assistant.util.UILoader;
import cn.fendedex.assistant.util.codec.DataCodec;
import cn.fendedex.assistant.util.log.Logger;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements ResultListener {
    private RadioGroup tabGroup;   // 主Tab组件

    private FragmentManager fragmentManager;        // 用来管理Tab切换
    /**
     * Starts as gameFragment before that fragment is ever added, so the first switchFragment call
     * skips the hide step because isAdded() is false.
     */
    Fragment currentFragment;                       // 当前fragment

    NewUserCenterFragment userCenterFragment; // 用户中心
    HomePageSellFragment sellFragment;            // 卖号
    HomePageBuyFragment buyFragment;            // 买号
    NewMyGameFragment gameFragment;       // 我玩的游戏

    RadioButton gameTab;         // “玩的游戏” Tab
    private RadioButton accountTab;         // "卖号" Tab
    private RadioButton buyTab;             // "买号" Tab
    private RadioButton userTab;            // "我的" Tab

    TextView userTipView;

    private View placeholderView;
    private FrameLayout bannerLayout;
    private SimpleDraweeView bannerView;

    private ApiRequest requestHelper;
    /**
     * Starting at 0 makes the first onResume always exceed the five-minute window and trigger
     * requestHelper.refreshData().
     */
    private long lastRefreshTime = 0;
    BannerByTagModel banner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else and cleared in onDestroy, so a non-null value means this screen
        // exists; RedirectActivity relies on this.
        AppState.mainActivity = this;

        setContentView(R.layout.activity_main);

        requestHelper = new ApiRequest(this);
        fragmentManager = getSupportFragmentManager();

        userCenterFragment = new NewUserCenterFragment();
        sellFragment = new HomePageSellFragment();
        buyFragment = new HomePageBuyFragment();
        gameFragment = new NewMyGameFragment();

        currentFragment = gameFragment;

        userTipView = (TextView)findViewById(R.id.main_tab_tip_user);
        placeholderView = findViewById(R.id.main_tab_placeholder);
        bannerLayout = (FrameLayout)findViewById(R.id.main_tab_center_banner_layout);
        bannerView = (SimpleDraweeView)findViewById(R.id.main_tab_center_banner);
        // The same click listener serves the center banner; the banner field it reads is filled
        // only by a request 10000 result.
        bannerView.setOnClickListener(new MainNavigationClickListener(this));

        // 注册广播接收器，接收推送
        IntentFilter bcFilter = new IntentFilter();
        bcFilter.addAction("cn.fendedex.assistant.action.push_msg");
        // Registered here and unregistered in onDestroy. The pushReceiver field initializer runs
        // when the instance is constructed, so it is already non-null at this point.
        registerReceiver(pushReceiver, bcFilter);

        initTabs();
        // The initial tab check is posted 100 ms later, and only on a fresh start; after
        // recreation the restored state decides the tab.
        if (savedInstanceState == null){
            new Handler().postDelayed(new CheckTabRunnable(this), 100);
        }

        // 对token进行检测
        if(!TextUtils.isEmpty(AppPrefs.getToken())){
            AccountRequester helper = new AccountRequester(MainActivity.this);
            helper.checkToken();
        }

        AppHandler appHandler = new AppHandler(this);
        ViewResourceHandler viewResourceHandler = new ViewResourceHandler();
        SplashHandler splashHandler = new SplashHandler();
        // The three handlers are constructed on the main thread, but their initialization runs on
        // a new thread so onCreate is not blocked.
        new Thread(new InitHandlerRunnable(this, appHandler, viewResourceHandler, splashHandler)).start();

        processIntent();

        // 处理SDK传过来的数据
        handleSdkPreparedData();
    }


    /**
     * The "/sell_order" path loads sold orders and any other URI is treated as a deep link. The
     * notification check is independent, so one intent can trigger both.
     */
    private void processIntent() {
        Uri data = getIntent().getData();
        if (data != null) {
            // 卖号推送
            if(data.getPath().equals("/sell_order")){
                requestSellOrders();
            }else{
                UILoader.handleDeepLink(this, data);
            }
        }

        // 点击通知进入
        Bundle extras = getIntent().getExtras();
        if(extras != null && extras.getBoolean("isFromNotification")){
            UILoader.handlePushClick(this);
        }
    }

    /**
     * SDK data comes from the intent when FromFendedexSdk is set; otherwise it comes from a
     * prepared file on external storage. Any exception logs the message and deletes the file, so a
     * bad file is not retried on the next launch.
     */
    private void handleSdkPreparedData(){
        try {
            // intent中带有的SDK数据
            boolean fromSdk = getIntent().getBooleanExtra("FromFendedexSdk", false);
            if(fromSdk) {
               UILoader.handleSdkLaunch(MainActivity.this, getIntent());
            }else{
                // 如果有SDK预先写入的数据，处理后删除文件
                String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                String filePath = externalRoot + "/FendedexSDK/tmp/prepared.json";
                File file = new File(filePath);
                if (file.exists()) {
                    byte[] cipherBytes = FileUtils.readBytes(file);
                    byte[] plainBytes = DataCodec.decode(cipherBytes);
                    String plainText = new String(plainBytes, "UTF-8");
                    Logger.info("MainActivity", "processSdkData", filePath);

                    // optString and optInt yield an empty string or 0 for missing keys, so a
                    // partial file still produces an intent instead of failing here.
                    JSONObject jObj = new JSONObject(plainText);
                    Intent sdkIntent = new Intent();
                    sdkIntent.putExtra("uid", jObj.optString("uid"));
                    sdkIntent.putExtra("token", jObj.optString("token"));
                    sdkIntent.putExtra("gameId", jObj.optInt("gameId"));
                    sdkIntent.putExtra("channelId", jObj.optInt("channelId"));
                    sdkIntent.putExtra("gameName", jObj.optString("gameName"));
                    sdkIntent.putExtra("type", jObj.optInt("type"));

                    UILoader.handleSdkLaunch(MainActivity.this, sdkIntent);
                    // Deleting the file after handling means each prepared payload is used once.
                    FileUtils.deleteFile(filePath);
                }
            }
        } catch (Exception e) {
            Logger.error("MainActivity", "handleSdkPreparedData", e.getMessage());
            FileUtils.deleteFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/FendedexSDK/tmp/prepared.json");
        }
    }

    private void initTabs() {
        tabGroup = (RadioGroup)findViewById(R.id.main_tab);
        gameTab = (RadioButton)findViewById(R.id.main_tab_rd_game);
        accountTab = (RadioButton)findViewById(R.id.main_tab_rd_account);
        buyTab = (RadioButton)findViewById(R.id.main_tab_rd_buy);
        userTab = (RadioButton)findViewById(R.id.main_tab_rd_user);

        tabGroup.setOnCheckedChangeListener(new MainTabChangeListener(this));

        loadTabLogos();
    }

    /**
     * Hides the keyboard, then shows the target fragment and hides the current one. It adds the
     * target on its first visit so later switches keep fragment state.
     */
    void switchFragment(Fragment targetFragment) {
        // 隐藏软键盘
        if(getWindow().getAttributes().softInputMode!=WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
            if(getCurrentFocus()!=null){
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // The keyboard step runs before this guard, so a null target still dismisses the keyboard.
        if (currentFragment == null || targetFragment == null) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Switching to the already-current fragment skips the hide, so the transaction only
        // re-shows it.
        if (currentFragment != targetFragment && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }

        if (targetFragment.isAdded()) {
            transaction.show(targetFragment);
        } else {
            // The first visit adds the fragment into R.id.content. Later visits go through show(),
            // so views and scroll state survive tab changes.
            transaction.add(R.id.content, targetFragment);
        }

        currentFragment = targetFragment;
        // commitAllowingStateLoss avoids an exception when switching after onSaveInstanceState, at
        // the cost that this change may not be restored.
        transaction.commitAllowingStateLoss();

        // Opening the user center clears all three push flags, which onResume reads to show the
        // tip dot. The static isShowing flag tracks whether that tab is visible.
        if (currentFragment == userCenterFragment) {
            // 进入个人中心清除消息提示
            NewUserCenterFragment.isShowing = true;
            PushMessageHandler.orderPushActive = false;
            PushMessageHandler.productPushActive = false;
            PushMessageHandler.redEnvelopePushActive = false;
        }else if(currentFragment == sellFragment){
            NewUserCenterFragment.isShowing = false;
            sellFragment.refresh();
        } else {
            NewUserCenterFragment.isShowing = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The tip dot is visible if any one of the three push flags is set.
        if (PushMessageHandler.orderPushActive || PushMessageHandler.productPushActive || PushMessageHandler.redEnvelopePushActive) {
            userTipView.setVisibility(View.VISIBLE);
        } else {
            userTipView.setVisibility(View.GONE);
        }

        if(buyFragment != null && currentFragment == buyFragment){
            buyFragment.refresh();
        }

        if (currentFragment == gameFragment) {
            gameFragment.refresh();
        } else if (currentFragment == userCenterFragment){
            userCenterFragment.refresh();
        }

        // AppState.isPaused is consumed once, returning the user to the game tab and clearing the
        // flag.
        if(AppState.isPaused){
            AppState.isPaused = false;
            gameTab.setChecked(true);
        }

        // 5*60*1000 = 300000 ms. A resume 200000 ms after the last refresh does nothing; one
        // 310000 ms after refreshes and resets the timestamp.
        if(System.currentTimeMillis()-lastRefreshTime > 5*60*1000){
            requestHelper.refreshData();
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets the static firstLoad flag so the game list activity treats its next use as a
        // first load.
        EquipGameListActivity.firstLoad = true;

        // 处理推送广播
        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
        }

        AppState.mainActivity = null;

        System.gc();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "sell_order" extra reads as 0, so only a positive value fetches the sold-order
        // list.
        if(intent.getIntExtra("sell_order", 0) > 0){
            requestSellOrders();
        }
    }

    /**
     * Runs only with a valid token. It asks for the first page of 15 orders with status 2 and
     * shows the loading view before the request; OrderListCallback receives the result under id
     * 1000.
     */
    private void requestSellOrders(){
        // 请求卖号订单列表
        if (AppHelper.isTokenValid()) {
            GetOrderSoldListRequestParam param = new GetOrderSoldListRequestParam();
            param.setUid(AppPrefs.getUid());
            param.setStart_no(1);
            param.setPage_size(15);
            param.setOrder_status(2);

            showLoading();
            HttpRequester requester = new HttpRequester(
                new OrderListCallback(this));
            requester.request(1000, "order.get_sell_order_list", param, GetOrderListModel.class);
        }
    }

    /**
     * Writes 1 the first time it runs, so it returns true only once until the "firstStartMain"
     * preferences are cleared.
     */
    private boolean isFirstStart() {
        SharedPreferences prefs = this.getSharedPreferences("firstStartMain",
                MODE_PRIVATE);

        // 取得相应的值，没有写入时默认为0，表示首次启动
        int firstStartMain = prefs.getInt("firstStartMain", 0);

        if (firstStartMain == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("firstStartMain", 1);
            editor.commit();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on any tab except the game tab returns to the game tab. On the game tab, two
        // presses within 2000 ms exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!gameTab.isChecked()) {
                gameTab.setChecked(true);
                return true;
            } else {
                // For example, a first press at time t records t and shows the toast. A second
                // press at t+1500 exits; one at t+2500 shows the toast again.
                if ((System.currentTimeMillis() - lastBackPressTime) > 2 * 1000) {
                    lastBackPressTime = System.currentTimeMillis();
                    Toast.makeText(getApplicationContext(), getString(R.string.exit_app_by_press_again), Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    // The static download receiver is unregistered from the application context
                    // before finishing.
                    if(NewPayActivity.downloadReceiver != null){
                        getApplicationContext().unregisterReceiver(NewPayActivity.downloadReceiver);
                    }
                    finish();

                    // The process is killed only when no download is running; otherwise only the
                    // activity finishes and the process stays alive for the downloads.
                    int downloadCount = DownloadTaskManager.getInstance().getRunningCount();
                    if(downloadCount == 0){
                        System.exit(0);     // 没有下载任务时完全退出
                    }
                }
            }
        }

        // Other keys, and the exit path after finish(), fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(int requestId, Object resultData, Object... extra) throws Exception {
        switch (requestId) {
            case 1010:
                CheckTokenModel responseJson = (CheckTokenModel) resultData;
                // A response that reports not OK clears stored user info and ends the Tencent
                // session.
                if(!responseJson.isOk()){ // token失效执行登出
                    logoutQq();
                }
                break;

            case 10000:
                List<Object> tmpResult = (List<Object>) resultData;

                // The banner and its placeholder are shown only when the list's first item is
                // non-null; a null or empty list hides both views together.
                if (tmpResult != null && tmpResult.size() > 0 && tmpResult.get(0) != null) {
                    this.banner = (BannerByTagModel) tmpResult.get(0);
                    bannerView.setImageURI(Uri.parse(banner.getImage_url()));
                    placeholderView.setVisibility(View.VISIBLE);
                    bannerLayout.setVisibility(View.VISIBLE);
                }else{
                    placeholderView.setVisibility(View.GONE);
                    bannerLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onError(int requestId, Exception error, Object... extra) {
        switch (requestId) {
            case 1010:
                logoutQq();
                break;
        }
    }

    @Override
    public void onCancelled(int requestId, Object... extra) {
        // A cancelled token check is treated the same as a failed one.
        switch (requestId) {
            case 1010:
                logoutQq();
                break;
        }
    }

    /**
     * Clears the stored user info first, then logs out of the Tencent session only if the SDK
     * reports it valid.
     */
    private void logoutQq(){
        AppPrefs.clearUserInfo();

        Tencent tencent = Tencent.createInstance(getString(R.string.qq_app_id), MainActivity.this);
        if(tencent.isSessionValid()){
            tencent.logout(MainActivity.this);
        }
    }

    private void showFirstNotice() {
        if (isFirstStart()) {
            AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
            dialog.show();
            dialog.setContentView(R.layout.dialog_first_notice);
            dialog.getWindow().findViewById(R.id.positiveButton).setOnClickListener(new DismissDialogListener(MainActivity.this, dialog));
        }
    }

    // 友盟授权回调
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        // Hands the result to the social service's SSO handler for this request code; codes with
        // no handler are ignored.
        UMSsoHandler ssoHandler = ShareUtil.socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, responseCode, data);
        }
    }

    /**
     * Each tab with a non-empty logo URL gets its own async task. Tabs without a URL, or with no
     * stored logo data, keep their default icons.
     */
    private void loadTabLogos() {
        NavigateLogo navigateLogo = AppPrefs.getNavigateLogo();
        if (navigateLogo != null) {
            if (!TextUtils.isEmpty(navigateLogo.home)) {
                RadioButtonImageTask task = new RadioButtonImageTask(gameTab);
                task.execute(navigateLogo.home);
            }
            if (!TextUtils.isEmpty(navigateLogo.sell)) {
                RadioButtonImageTask task = new RadioButtonImageTask(accountTab);
                task.execute(navigateLogo.sell);
            }
            if (!TextUtils.isEmpty(navigateLogo.buy)) {
                RadioButtonImageTask task = new RadioButtonImageTask(buyTab);
                task.execute(navigateLogo.buy);
            }
            if (!TextUtils.isEmpty(navigateLogo.user)) {
                RadioButtonImageTask task = new RadioButtonImageTask(userTab);
                task.execute(navigateLogo.user);
            }
        }
    }

    /**
     * Tab上的Icon
     */
    private final class RadioButtonImageTask extends AsyncTask<String, Void, Drawable> {
        private RadioButton button;

        public RadioButtonImageTask(RadioButton button) {
            super();
            this.button = button;
        }

        /**
         * Loads the bitmap and scales it to a 32×32 dp drawable off the main thread. Any exception
         * is logged and returns null, which leaves the icon unchanged.
         */
        protected Drawable doInBackground(String... params) {
            Drawable result = null;
            try {
                String imageUrl = params[0];

                if(!TextUtils.isEmpty(imageUrl)){
                    Bitmap bitmap = BitmapLoader.load(imageUrl, 10);
                    result = SelectedImages.scaleDrawable(new BitmapDrawable(
                            getResources(), bitmap), AppHelper.dipToPx(32), AppHelper.dipToPx(32));
                }
            } catch (Exception e) {
                Logger.error(tag, "RadioButtonImageTask", e.getMessage());
            }
            return result;
        }

        /**
         * 设置按钮图标
         */
        @Override
        protected void onPostExecute(Drawable result) {
            try {
                // The relative-drawable setter exists only from API 17, so on older devices the
                // default icon stays. The image goes in the top slot, above the label.
                if (result != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, result, null, null);
                }
            } catch (Exception e) {

            }
        }
    }


    private long lastBackPressTime = 0;

    /**
     * Created with the instance, so it can be registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver pushReceiver = new PushMsgReceiver(this);

}
