/*
 * Draggable floating logo shown over a game, together with its helper windows: a message bubble, a
 * rocket overlay, an option area with hide and clear targets, and a main panel created on demand.
 * During a drag, moveStick forwards to snapToEdge, which clamps the position, tests both targets,
 * snaps the logo to the nearer side and keeps that spot per game package through CacheDao. Text
 * links are fetched through HttpRequester and shown in the bubble. Push and SDK broadcasts reach
 * the view through receivers. The constructor publishes this view and the window manager in
 * AppState, which the other floating views also read.
 */
package cn.fendedex.assistant.floatview;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.database.CacheDao;
import cn.fendedex.assistant.entity.game.GameWhite;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.other.FvTxtLinkModel;
import cn.fendedex.assistant.http.vo.param.other.FvTxtLinkByPackageNameParam;
import cn.fendedex.assistant.service.PushMessageHandler;
import cn.fendedex.assistant.util.AppPrefs;

public class FloatViewImg extends LinearLayout implements FloatViewMessage.OnMessageDismissListener, ResultListener
{
    /**
     * Idle time before hideRunnable runs on handler; show and a drop inside the screen restart it.
     */
    private static final int AUTO_HIDE_DELAY_MS = 10000;
    /**
     * Request code passed to requester and matched in onSuccess.
     */
    private static final int MSG_TXT_LINK_LIST = 2000;
    /**
     * 屏幕的宽度和高度
     */
    int screenWidth;
    /**
     * Read once in the constructor from the default display; used for the vertical clamp and for
     * choosing the left or right side.
     */
    int screenHeight;

    /**
     * 按钮的长度和宽度
     */
    int logoWidth;
    /**
     * Both stay 0 until assigned. With logoWidth 0 the side test splits at screenWidth / 2, for
     * example at 540 on a 1080-wide screen.
     */
    int logoHeight;

    /**
     * 当前游戏
     */

    private GameWhite game;

    /**
     * Runs hideRunnable, the auto-hide task. show and snapToEdge remove any pending copy before
     * posting a new one, so repeated calls do not stack delays.
     */
    Handler handler = new Handler();
    Runnable hideRunnable = new ImageResetTask(this);
    /**
     * 进入隐藏模式的动画
     */
    AnimationSet leftAnimation = new AnimationSet(false);
    AnimationSet rightAnimation = new AnimationSet(false);
    AnimationSet animationSet = new AnimationSet(false);
    /**
     * Registered in onAttachedToWindow for the push_msg action and unregistered in
     * onDetachedFromWindow.
     */
    private BroadcastReceiver pushReceiver = new PushMessageReceiver(this);
    Handler messageHandler = new ImageMessageHandler(this);

    FloatViewMessage messageView;
    /**
     * Selects the bubble offsets in showMessage: true uses the 17/23 dp pair and false the 37/3 dp
     * pair. No method of this class sets it to true.
     */
    boolean isMessageMode = false;
    /**
     * Logo动画监听
     */
    Animation.AnimationListener animationListener = new ImageAnimationListener(this);
    /**
     * 以下为需要使用的布局参数
     */
    private RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(AppHelper.dipToPx(40), AppHelper
            .dipToPx(40));
    /**
     * Same 40 by 40 dp size as leftLayoutParams; setupAnimations pins the other one to the
     * parent's left and this one to its right.
     */
    private RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(AppHelper.dipToPx(40), AppHelper
            .dipToPx(40));
    /**
     * Larger 80 by 200 dp box that the logo uses while it shows the rocket icon over the clear
     * target.
     */
    private RelativeLayout.LayoutParams rocketLayoutParams = new RelativeLayout.LayoutParams(AppHelper.dipToPx(80), AppHelper
            .dipToPx(200));
    /**
     * Logo的一些基本信息
     */
    ImageView logoButton;
    private View contentView;

    private HttpRequester requester;
    /**
     * Second handler, which carries showRunnable (one second after the logo becomes visible) and
     * the 15 s bubble hide.
     */
    Handler timerHandler = new Handler();
    Runnable showRunnable = new DelayedHideTask(this);

    Runnable hideMessageRunnable = new HideImageTask(this);
    WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService("window");
    /**
     * Layout params shared through the application object. Their x and y are the logo window's
     * screen position, which snapToEdge edits and CacheDao stores.
     */
    WindowManager.LayoutParams windowParams = ((FendedexApplication) getContext().getApplicationContext()).getLayoutParams();
    /**
     * Supplies the hide and clear target layouts whose screen bounds are tested during a drag.
     */
    FloatViewOptionAreaView optionArea;
    private FloatViewMainPanel gameOverlay;
    private FloatViewLaunchRocketView rocketView;

    /**
     * Non-null while registered. registerSdkReceiver checks it to avoid a second registration, and
     * onDetachedFromWindow clears it.
     */
    private SdkBroadCastReceiver sdkReceiver;

    /**
     * Called from both the constructor and onAttachedToWindow; the null check keeps a single
     * registration, and the receiver is registered again only after a detach has cleared the
     * field.
     */
    private void registerSdkReceiver()
    {
        if (sdkReceiver != null)
        {
            return;
        }
        IntentFilter intentFilter = new IntentFilter("cn.fendedex.assiatant.broadcast.fv.window.show");
        sdkReceiver = new SdkBroadCastReceiver();
        getContext().registerReceiver(sdkReceiver, intentFilter);
    }

    /**
     * Order matters here. game is assigned before the final setVisibility(VISIBLE), whose override
     * reads game.packageName. setupAnimations runs after contentView is inflated because it looks
     * up logoButton there. messageView and rocketView add their own windows while they are being
     * constructed.
     */
    public FloatViewImg(Context context, GameWhite game)
    {
        super(context);
        AppState.floatViewImg = this;
        this.game = game;
        AppState.windowManager = windowManager;
        // 屏幕的高度和宽度
        screenWidth = windowManager.getDefaultDisplay().getWidth();// 屏幕的宽度
        screenHeight = windowManager.getDefaultDisplay().getHeight();// 屏幕的高度

        requester = new HttpRequester(this);
        messageView = new FloatViewMessage(context);
        messageView.setVisibility(View.GONE);
        messageView.setDismissListener(this);
        rocketView = new FloatViewLaunchRocketView(context);
        optionArea = new FloatViewOptionAreaView(context);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.fv_img, null);
        setupAnimations();
        // 为主容器添加一个View视图
        addView(contentView);

        // 创建一个视图观察者,当布局可被观察时，可以获取按钮的宽度和高度
        getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this));

        // First auto-hide, scheduled 10 s after creation.
        handler.postDelayed(hideRunnable, AUTO_HIDE_DELAY_MS);
        // Goes through the override. If the pending order belongs to this game's package, the main
        // panel opens at once and the logo hides; showRunnable is scheduled either way.
        setVisibility(VISIBLE);
        // Registered here as well as on attach, so SDK broadcasts are received even before the
        // view is attached.
        registerSdkReceiver();
    }

    /**
     * 配置动画，对左右动画起作用
     */
    private void setupAnimations()
    {
        // Left tuck: the logo slides left by half its own width over 300 ms, then from 300 ms
        // tilts 30 degrees about the middle of its left edge for 100 ms. fillAfter keeps the final
        // tucked pose.
        TranslateAnimation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -0.5f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation1.setDuration(300);
        leftAnimation.addAnimation(animation1);
        RotateAnimation animation3 = new RotateAnimation(0.0f, 30.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation3.setStartOffset(300);
        animation3.setDuration(100);
        leftAnimation.addAnimation(animation3);
        leftAnimation.setFillAfter(true);
        leftAnimation.setFillBefore(false);
        leftAnimation.setAnimationListener(animationListener);

        // Mirror image for the right edge: the logo slides right by half its width, then tilts -30
        // degrees about the middle of its right edge.
        TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation2.setDuration(300);
        rightAnimation.addAnimation(animation2);
        RotateAnimation animation4 = new RotateAnimation(0.0f, -30.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation4.setStartOffset(300);
        animation4.setDuration(100);
        rightAnimation.addAnimation(animation4);
        rightAnimation.setFillAfter(true);
        rightAnimation.setFillBefore(false);
        rightAnimation.setAnimationListener(animationListener);

        leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // logoButton is looked up in contentView, so this method must run after the inflate in the
        // constructor.
        logoButton = (ImageView) contentView.findViewById(R.id.btn_main);
        logoButton.setOnTouchListener(new ImageTouchListener(this));

        logoButton.setOnClickListener(new ImageClickListener(this));
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // 注册消息广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.fendedex.assistant.action.push_msg");
        getContext().registerReceiver(pushReceiver, filter);
        // Registers the SDK receiver again after a detach has cleared it.
        registerSdkReceiver();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (pushReceiver != null)
        {
            getContext().unregisterReceiver(pushReceiver);
        }
        // Clearing the field lets registerSdkReceiver register again on the next attach.
        if (sdkReceiver != null)
        {
            getContext().unregisterReceiver(sdkReceiver);
            sdkReceiver = null;
        }
    }

    /* 触摸移动处理 */
    float startX;
    float startY;
    /**
     * The logo window's position is computed as start + raw - offset on each axis.
     */
    float touchOffsetX;
    float touchOffsetY;
    /**
     * rawX and rawY are the touch point in screen coordinates; the target tests compare them
     * directly with getLocationOnScreen results.
     */
    float rawX;
    float rawY;

    /**
     * Computes the new logo position from the touch fields and applies it. Both target tests run
     * first on every call, so their highlight and rocket-icon effects follow the finger. On
     * release the logo snaps to the nearer side. A normal drop saves that spot in CacheDao. A drop
     * on either target restores the saved spot instead, and a clear drop also hides the logo and
     * returns without moving the window.
     */
    private void snapToEdge(boolean isFinishMove)
    {
        boolean isInHideArea = checkHideArea(isFinishMove);
        boolean isInClearArea = checkClearArea(isFinishMove);
        // Only a drop outside both targets counts as a relocation that is saved.
        boolean isAutoLocate = !isInHideArea && !isInClearArea;
        // 更新浮动窗口位置参数
        windowParams.x = (int) (startX + rawX - touchOffsetX);// 相对于屏幕左上角的x坐标
        windowParams.y = (int) (startY + rawY - touchOffsetY);// 相对于屏幕左上角的y坐标

        // 固定悬浮窗纵坐标
        // 上边
        if (windowParams.y < 0)
        {
            // Keeps the whole logo on screen vertically. With a 1920 px screen and a 120 px logo,
            // y = -40 becomes 0 here and y = 1900 becomes 1800 below.
            windowParams.y = 0;
        }
        // 下边
        else if (windowParams.y > screenHeight - logoHeight)
        {
            windowParams.y = screenHeight - logoHeight;
        }

        // 左右悬停
        if (isFinishMove)
        {
            // An x past either edge means the logo was pushed partly off screen, so the tuck
            // animation plays and the auto-hide timer is cancelled. A drop inside the screen
            // restarts the 10 s timer instead.
            if (windowParams.x < 0)
            {
                handler.removeCallbacks(hideRunnable);
                logoButton.setPressed(false);
                logoButton.startAnimation(leftAnimation);
            }
            else if (windowParams.x > screenWidth - logoWidth)
            {
                handler.removeCallbacks(hideRunnable);
                logoButton.setPressed(false);
                logoButton.startAnimation(rightAnimation);
            }
            else
            {
                logoButton.setPressed(true);
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, AUTO_HIDE_DELAY_MS);
            }
            // Snap example: with screenWidth 1080 and logoWidth 120 the midline is 480, so a drop
            // at x = 480 goes to 0 and a drop at x = 481 goes to 960.
            if (windowParams.x <= (screenWidth - logoWidth) / 2)
            {
                windowParams.x = 0;
                logoButton.setLayoutParams(leftLayoutParams);
            }
            else
            {
                windowParams.x = screenWidth - logoWidth;
                logoButton.setLayoutParams(rightLayoutParams);
            }
            // Over the clear target the button side follows the saved spot, not the drop point,
            // because the logo returns to that spot.
            if (isInClearArea)
            {
                if (CacheDao.getFvLogoLocation(game.packageName).x <= (screenWidth - logoWidth) / 2)
                {
                    logoButton.setLayoutParams(leftLayoutParams);
                }
                else
                {
                    logoButton.setLayoutParams(rightLayoutParams);
                }
            }
            if (isAutoLocate)
            {
                CacheDao.saveFvLogoLocation(game.packageName, windowParams.x, windowParams.y);
            }
            else
            {
                // The saved x only picks the side, while the saved y is used exactly as stored.
                if (CacheDao.getFvLogoLocation(game.packageName).x <= (screenWidth - logoWidth) / 2)
                {
                    windowParams.x = 0;
                }
                else
                {
                    windowParams.x = (screenWidth - logoWidth);
                }
                windowParams.y = CacheDao.getFvLogoLocation(game.packageName).y;
            }
            // Returning here skips updateViewLayout and the bubble reposition; the rocket launched
            // in checkClearArea is the visible result.
            if (isInClearArea)
            {
                setVisibility(View.GONE);
                return;
            }
        }

        // 手指移动的时候更新悬浮窗位置
        windowManager.updateViewLayout(this, windowParams);
        // The bubble moves with the immediate offsets on every drag step, whatever isMessageMode
        // holds.
        updateMessagePosition(true);
    }

    /** 拖动浮标, 松手时 isFinishMove 为 true */
    final void moveStick(boolean isFinishMove)
    {
        snapToEdge(isFinishMove);
    }

    /** 推送的消息显示在浮标旁 */
    final void showPushMsg(String msg)
    {
        showMessage(msg);
    }

    /**
     * immediate selects the 37/3 dp offsets and otherwise the 17/23 dp pair, matching the two
     * branches of showMessage.
     */
    final void updateMessagePosition(boolean immediate)
    {

        // On the left half the bubble starts to the right of x. On the right half its measured
        // width is subtracted so that it ends near x. For example, x = 960, width 300 and
        // dipToPx(3) = 9 give 669.
        if (immediate)
        {
            // 隐藏后newx6dp处已经有个长方形，图标离长方形3dp，故消息位置为windowParams.x+图标宽度-3dp
            if (windowParams.x <= (screenWidth - logoWidth) / 2)
            {
                messageView.updatePosition(windowParams.x + AppHelper.dipToPx(37), windowParams.y);
            }
            else
            {
                messageView.updatePosition(windowParams.x - messageView.getWidth() + AppHelper.dipToPx(3), windowParams.y);
            }
        }
        else
        {
            // PC端图标边框比logo宽10px,图标离浮窗本身形状边框3dp,所以消息位置要往哪偏离刚好10px+3dp
            // 需要注意的是，PC图片10px指的时候px而非dp，所以要保持不变
            if (windowParams.x <= (screenWidth - logoWidth) / 2)
            {
                messageView.updatePosition(windowParams.x + AppHelper.dipToPx(17), windowParams.y);
            }
            else
            {
                messageView.updatePosition(windowParams.x - messageView.getWidth() + AppHelper.dipToPx(23), windowParams.y);
            }
        }

    }

    /**
     * 判断浮窗是否触碰到中间的隐藏浮窗，当松开手指时才会有隐藏的动作，当拖动到“隐藏”上时，是否释放的情况
     * 三种可能一，释放浮窗，二：浮窗只是拖动到“隐藏”上时，还没有释放。三：浮窗在其它区域松开<br>
     * 效果实现：当浮窗拖动到“隐藏”处时，隐藏的浮窗背景变红色，告诉用户在释放就会触发隐藏动作<br>
     * 当手指释放后，隐藏浮窗消失，在“悬停时”类似<br>
     */
    private boolean checkHideArea(boolean isFinish)
    {

        RelativeLayout hideLayout = optionArea.getHideFloatLayout();
        int[] location = new int[2];
        hideLayout.getLocationOnScreen(location);
        // The target rectangle is widened by one logo size on every side. A 200 by 100 target at
        // (440, 1600) with a 120 px logo accepts rawX from 320 to 760 and rawY from 1480 to 1820.
        float deltaWidth = logoWidth;
        float deltaHeight = logoHeight;
        float minX = location[0] - deltaWidth;
        float minY = location[1] - deltaHeight;
        float maxX = location[0] + hideLayout.getWidth() + deltaWidth;
        float maxY = location[1] + hideLayout.getHeight() + deltaHeight;
        boolean needHide = false;

        if (rawX >= minX && rawX <= maxX && rawY >= minY && rawY <= maxY)
        {
            needHide = true;

            if (isFinish)
            {
                // With tips enabled, the confirmation popup decides what happens. Otherwise the
                // logo hides at once and the package of the top running task is stored in
                // AppState.currentState.
                if (AppPrefs.isShowHideFloatviewTips())
                {
                    FloatViewHideAlert alert = new FloatViewHideAlert(getContext());
                    alert.initLayout();
                    alert.show();
                }
                else
                {
                    setVisibility(View.GONE);
                    ActivityManager am = (ActivityManager) AppState.appContext.getSystemService(Context.ACTIVITY_SERVICE);
                    // Only the top task is requested; the empty check covers a result with no
                    // tasks.
                    List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
                    if (!runningTaskInfos.isEmpty())
                    {
                        AppState.currentState = runningTaskInfos.get(0).topActivity.getPackageName();
                    }
                }
                AppHelper.logError("fv_hidden_btn");
            }
            else
            {
                // While the finger is still down, only the target's highlight changes.
                optionArea.setHideIconFocus();
            }

        }
        else
        {
            needHide = false;
            // Moving off the target resets its highlight on every step.
            optionArea.setHideIconNormal();
        }
        return needHide;
    }

    /**
     * Runs the same widened-rectangle test as checkHideArea, here against the clear target. While
     * dragging over it, the logo shows the rocket icon in the large box. On release the logo
     * hides, its normal icon and side are restored, and the rocket overlay launches from the drop
     * point with a RocketFinishedListener as callback. The bubble is hidden in both cases, and
     * leaving the target shows it again only while PushMessageHandler.redEnvelopePushActive is
     * set.
     */
    private boolean checkClearArea(boolean isFinish)
    {
        // 定义浮动窗口布局用到的参数
        RelativeLayout clearLayout = optionArea.getClearMemoryLayout();

        int[] location = new int[2];
        clearLayout.getLocationOnScreen(location);
        float deltaWidth = logoWidth;
        float deltaHeight = logoHeight;
        float minX = location[0] - deltaWidth;
        float minY = location[1] - deltaHeight;
        float maxX = location[0] + clearLayout.getWidth() + deltaWidth;
        float maxY = location[1] + clearLayout.getHeight() + deltaHeight;
        boolean needClear = false;

        // 需要注意下rawX,rawY是相对于屏幕左上角坐标（0,0）
        if (rawX >= minX && rawX <= maxX && rawY >= minY && rawY <= maxY)
        {
            needClear = true;

            if (isFinish)
            {

                AppHelper.logError("fv_clear_btn");
                setVisibility(View.GONE);
                logoButton.setImageResource(R.drawable.fv_logo_selector);
                if (windowParams.x <= (screenWidth - logoWidth) / 2)
                {
                    logoButton.setLayoutParams(leftLayoutParams);
                }
                else
                {
                    logoButton.setLayoutParams(rightLayoutParams);
                }
                // rawX and rawY are truncated to int for the overlay's absolute offsets.
                rocketView.launch((int) rawX, (int) rawY, new RocketFinishedListener(this));
            }
            else
            {
                logoButton.setImageResource(R.drawable.rocket_icon);
                logoButton.setLayoutParams(rocketLayoutParams);
            }
            messageView.setVisibility(View.GONE);

        }
        else
        {
            logoButton.setImageResource(R.drawable.fv_logo_selector);
            if (windowParams.x <= (screenWidth - logoWidth) / 2)
            {
                logoButton.setLayoutParams(leftLayoutParams);
            }
            else
            {
                logoButton.setLayoutParams(rightLayoutParams);
            }
            if (PushMessageHandler.redEnvelopePushActive)
            {
                messageView.setVisibility(View.VISIBLE);
            }
            needClear = false;
        }
        return needClear;
    }

    public Handler getMessageHandler()
    {
        return messageHandler;
    }

    /**
     * Cancels any pending auto-hide and starts a fresh 10 s one; the setVisibility override also
     * schedules showRunnable.
     */
    public void show()
    {
        setVisibility(VISIBLE);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, AUTO_HIDE_DELAY_MS);

    }

    /**
     * 主面板未显示时，将Logo重置为默认图标
     */
    public void resetLogo()
    {
        // A panel that was never created counts as not shown.
        if (gameOverlay == null || !gameOverlay.isShown())
        {
            logoButton.setImageResource(R.drawable.fv_logo_d);
        }
    }

    /**
     * Every visibility change passes through here, including the calls in snapToEdge, the target
     * tests and showOverlay. Becoming visible opens the main panel when AppState.orderModel's
     * package code matches this game, and it always ends by scheduling showRunnable one second
     * later. Any other value cancels showRunnable.
     */
    @Override
    public void setVisibility(int visibility)
    {

        super.setVisibility(visibility);
        if (visibility == View.VISIBLE)
        {
            // game must be set before the first visible call; the constructor assigns it before
            // its own setVisibility(VISIBLE).
            if (AppState.orderModel != null && game.packageName.equals(AppState.orderModel.getPackage_code()))
            { // 订单页
                showOverlay();
            }
            scheduleHide();
        }
        else
        {
            cancelHide();
        }
    }

    /**
     * Creates and adds the main panel window only the first time and reuses it afterwards. The
     * logo is hidden before the panel is shown, and if the bubble is visible the panel opens its
     * default page.
     */
    private void showOverlay()
    {
        if (gameOverlay == null)
        {
            gameOverlay = new FloatViewMainPanel(AppState.appContext, game);
            windowManager.addView(gameOverlay, WindowParams.getInstance().getMainParams());
        }
        // This nested call cancels showRunnable, but when it comes from the VISIBLE branch of
        // setVisibility, that branch schedules showRunnable again right afterwards.
        setVisibility(View.GONE);
        gameOverlay.setVisibility(View.VISIBLE);
        if (messageView.getVisibility() == View.VISIBLE)
        {
            gameOverlay.showDefaultPanel();
        }
    }

    /**
     * Opens the main panel when the SDK show broadcast arrives. abortBroadcast stops an ordered
     * broadcast from reaching lower-priority receivers.
     */
    public class SdkBroadCastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            showOverlay();
            abortBroadcast();
        }
    }

    private void scheduleHide()
    {
        timerHandler.postDelayed(showRunnable, 1000);
    }

    private void cancelHide()
    {
        timerHandler.removeCallbacks(showRunnable);
    }

    /* 消息**/
    final void requestTxtLinks()
    {
        // Sends the last shown message id from AppPrefs along with this game's package and id; the
        // reply arrives in onSuccess under MSG_TXT_LINK_LIST.
        FvTxtLinkByPackageNameParam param = new FvTxtLinkByPackageNameParam();
        param.setId(AppPrefs.getFvLastMessageId());
        param.setPackage_name(game.packageName);
        param.setGame_id(game.gameId);
        param.setTag("fv_message");
        requester.request(MSG_TXT_LINK_LIST, "other.get_txt_link_list_by_packagename", param, FvTxtLinkModel.class);
    }

    /**
     * Uses the same offsets as updateMessagePosition, with isMessageMode in the opposite sense:
     * true gives the 17/23 dp pair. The bubble is then shown, and any pending hide is removed
     * before a new one is posted 15 s out, so each message restarts the full delay.
     */
    private void showMessage(String msg)
    {

        if (isMessageMode)
        {
            if (windowParams.x <= (screenWidth - logoWidth) / 2)
            {
                messageView.showMessage(msg, windowParams.x + AppHelper.dipToPx(17), windowParams.y);
            }
            else
            {
                messageView.showMessage(msg, windowParams.x - messageView.getWidth() + AppHelper.dipToPx(23),
                        windowParams.y);
            }
        }
        else
        {
            // 隐藏后newx6dp处已经有个长方形，图标离长方形3dp，故消息位置为windowParams.x+图标宽度-3dp
            if (windowParams.x <= (screenWidth - logoWidth) / 2)
            {
                messageView.showMessage(msg, windowParams.x + AppHelper.dipToPx(37), windowParams.y);
            }
            else
            {
                messageView.showMessage(msg, windowParams.x - messageView.getWidth() + AppHelper.dipToPx(3), windowParams.y);
            }
        }

        messageView.setVisibility(VISIBLE);

        timerHandler.removeCallbacks(hideMessageRunnable);
        timerHandler.postDelayed(hideMessageRunnable, 15000);
    }

    @Override
    public void onSuccess(int requestCode, Object obj, Object... tags) throws Exception
    {
        switch (requestCode)
        {
            case MSG_TXT_LINK_LIST:
                // The id is stored before the title is shown, so the next request sends this id. A
                // null model or link leaves both the stored id and the bubble untouched.
                FvTxtLinkModel fvTxtLinkModel = (FvTxtLinkModel) obj;
                if (fvTxtLinkModel != null && fvTxtLinkModel.getLink() != null)
                {
                    String title = fvTxtLinkModel.getLink().getTitle();
                    AppPrefs.setFvLastMessageId(fvTxtLinkModel.getLink().getId());
                    showMessage(title);
                }
                break;
        }
    }

    @Override
    public void onCancelled(int requestCode, Object... tags)
    {

    }

    /**
     * Errors are ignored, and the bubble stays as it was.
     */
    @Override
    public void onError(int requestCode, Exception e, Object... tags)
    {

    }

    /**
     * Listener callback registered on messageView in the constructor. showOverlay runs before the
     * bubble is hidden, so a dismiss while the bubble is visible opens the panel's default page;
     * the logo is hidden too.
     */
    @Override
    public void onDismiss()
    {
        showOverlay();
        messageView.setVisibility(View.GONE);
    }
}
