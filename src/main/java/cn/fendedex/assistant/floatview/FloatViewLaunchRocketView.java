/*
 * Full-screen overlay that plays a rocket launch after the floating logo is dropped on the clear
 * target. The constructor inflates the layout, adds this view to the window manager at once and
 * then sets it to GONE, so the window exists for the whole life of the object. launch stores the
 * caller's listener, makes the overlay visible and moves the rocket icon straight up, with the
 * shared RocketAnimationListener attached to that movement. animationSet, a pop-in scale sequence,
 * is built in the constructor but is not started by any method of this class.
 */
package cn.fendedex.assistant.floatview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;

public class FloatViewLaunchRocketView extends LinearLayout {

    private View rootView;

    private Context context;
    private WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService("window");
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    Animation.AnimationListener animationListener = new RocketAnimationListener(this);
    ImageView rocketIcon;
    LinearLayout clearResultLayout;
    TextView clearResultView;
    AnimationSet animationSet = new AnimationSet(false);

    public FloatViewLaunchRocketView(Context context) {
        super(context);
        AppState.floatViewLaunchRocket = this;
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fv_launch_rocket_view, null);
        rocketIcon = (ImageView) rootView.findViewById(R.id.rocket_icon_view);
        clearResultLayout = (LinearLayout) rootView.findViewById(R.id.clear_result_layout);
        clearResultView = (TextView) rootView.findViewById(R.id.clear_result_view);
        addView(rootView);

        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.format = 1;
        layoutParams.gravity = (Gravity.LEFT | Gravity.TOP);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen bounds. Together with the
        // not-focusable and not-touch-modal flags, the window never takes input focus.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        windowManager.addView(this, layoutParams);

        // The scale runs in three 100 ms steps starting at 0, 100 and 200 ms: it grows from 0 to
        // 1.3, shrinks to 0.7 and settles at 1.0, all about the view's centre, so the whole pop
        // lasts 300 ms.
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(0.0f, 1.3f, 0.0f, 1.3f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(100);
        animationSet.addAnimation(scaleAnimation1);
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.3f, 0.7f, 1.3f, 0.7f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setStartOffset(100);
        scaleAnimation2.setDuration(100);
        animationSet.addAnimation(scaleAnimation2);
        ScaleAnimation scaleAnimation3 = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation3.setStartOffset(200);
        scaleAnimation3.setDuration(100);
        animationSet.addAnimation(scaleAnimation3);
        setVisibility(View.GONE);

    }

    public interface OnRocketFinishedListener {
        void onFinished();
    }

    OnRocketFinishedListener callback;

    /**
     * The icon stays offset by topX horizontally and moves vertically from topY to -300 px over
     * one second. For example, a drop at (500, 1200) ends at (500, -300), above the top of the
     * window.
     */
    public void launch(int topX, int topY, OnRocketFinishedListener callback) {
        // Only the latest listener is kept; a second launch overwrites the listener of the first.
        this.callback = callback;
        setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, topX,
                Animation.ABSOLUTE, topX, Animation.ABSOLUTE, topY,
                Animation.ABSOLUTE, -300.0f);
        translateAnimation.setDuration(1000);
        translateAnimation.setAnimationListener(animationListener);
        rocketIcon.startAnimation(translateAnimation);
    }

}
