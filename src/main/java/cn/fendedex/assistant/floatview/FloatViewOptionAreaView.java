/*
 * Bottom strip shown by ImageTouchListener during a drag, with a clear-memory area and a
 * hide-floating-view area. Building it registers the instance in AppState.floatViewOptionArea,
 * adds it to the window manager at once and leaves it GONE. Becoming visible slides the hide area
 * down from above and the clear area up from below. hideLayouts slides them back out, and the
 * shared exit listener sets the strip GONE when the slide ends. setHideIconNormal and
 * setHideIconFocus swap the hide icon and the label colour.
 */
package cn.fendedex.assistant.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;

/**
 * 底部选项区view
 */
public class FloatViewOptionAreaView extends LinearLayout {

    private View rootView;
    private RelativeLayout clearMemoryLayout ;
    private RelativeLayout hideFloatLayout;
    private TextView textView ;
    private ImageView hideIconView;

    // 上滑进入动画
    private TranslateAnimation slideUpIn;
    // 下滑退出动画
    private TranslateAnimation slideDownOut;
    // 下滑进入动画
    private TranslateAnimation slideDownIn;
    // 上滑退出动画
    private TranslateAnimation slideUpOut;

    /**
     * Field initializers run after super(context), so getContext() is already valid here. The
     * window manager comes from the application context.
     */
    private WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    private Context context;

    public FloatViewOptionAreaView(Context context) {
        super(context);
        AppState.floatViewOptionArea = this;
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fv_option_area_view, null);
        clearMemoryLayout = (RelativeLayout)rootView.findViewById(R.id.clear_memory_layout);
        hideFloatLayout = (RelativeLayout)rootView.findViewById(R.id.hide_floatview_layout);
        textView = (TextView)rootView.findViewById(R.id.text_view);
        hideIconView = (ImageView)rootView.findViewById(R.id.hide_icon_view);
        addView(rootView);

        // Overlay window centred horizontally at the bottom, 60 px above the edge, sized to its
        // content.
        windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.y = 60;

        // The window is neither focusable nor touch-modal, so key input stays with the app below
        // and touches outside the strip reach the windows behind it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowManager.addView(this, windowParams);

        // RELATIVE_TO_SELF values are multiples of the animated view's own size. slideUpIn starts
        // one height below (1.0) and ends in place (0.0); slideDownIn starts one height above
        // (-1.0). Every slide lasts 200 ms.
        slideUpIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideUpIn.setDuration(200);
        slideDownOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slideDownOut.setDuration(200);
        // Only the two exit slides carry the listener. animationListener is a field initializer,
        // so it is already assigned when the constructor body reaches this line.
        slideDownOut.setAnimationListener(animationListener);

        slideDownIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideDownIn.setDuration(200);
        slideUpOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        slideUpOut.setDuration(200);
        slideUpOut.setAnimationListener(animationListener);
        // The strip starts hidden right after it is added; from then on visibility changes, not
        // add and remove, show and hide it.
        this.setVisibility(GONE);
    }


    /*
   * 为布局的退出动画提供的回调。 */
     Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Both exit slides end together and each one sets GONE; the second call changes
            // nothing.
            setVisibility(GONE);
        }
    };


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            hideFloatLayout.startAnimation(slideDownIn);
            clearMemoryLayout.startAnimation(slideUpIn);
        } else {
            hideFloatLayout.clearAnimation();
            clearMemoryLayout.clearAnimation();
        }
    }


    /**
     * Starts the exit slides only; the strip itself becomes GONE later, when a slide ends through
     * animationListener.
     */
    void hideLayouts(){
        hideFloatLayout.startAnimation(slideUpOut);
        clearMemoryLayout.startAnimation(slideDownOut);
    }


    void setHideIconNormal(){
        hideIconView.setBackgroundResource(R.drawable.icon_hide_normal);
        textView.setTextColor(context.getResources().getColor(R.color.white));
    }

    void setHideIconFocus(){
        hideIconView.setBackgroundResource(R.drawable.icon_hide_focus);
        textView.setTextColor(context.getResources().getColor(R.color.btn_orange_normal));
    }

    public RelativeLayout getClearMemoryLayout() {
        return clearMemoryLayout;
    }

    public RelativeLayout getHideFloatLayout() {
        return hideFloatLayout;
    }
}
