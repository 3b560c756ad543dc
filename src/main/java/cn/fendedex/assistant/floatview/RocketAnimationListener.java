/*
 * Listener for the rocket launch animation. When the animation ends, it reports the process and
 * memory figures from InputLimiter, swaps the rocket for the result text, plays the result
 * animation and schedules the teardown one second later.
 */
package cn.fendedex.assistant.floatview;

import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.animation.Animation;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.InputLimiter;

class RocketAnimationListener implements android.view.animation.Animation.AnimationListener {

    final FloatViewLaunchRocketView view;

    RocketAnimationListener(FloatViewLaunchRocketView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        long[] stats = InputLimiter.getMemoryStats(view.getContext());
        // Worked positions for stats {4, 120}: the text is "燃烧了4个后台进程", a line break, then
        // "释放了120M内存". The first span covers indexes 3 to 5 ("4个"), the second 12 to 16 ("120M"),
        // both at 20 dp in blue.
        String msg = "燃烧了" + stats[0] + "个后台进程\n释放了" + stats[1] + "M内存";
        ColorStateList blueStyle = ColorStateList.valueOf(0xFF218FFF);
        SpannableStringBuilder style = new SpannableStringBuilder(msg);
        style.setSpan(new TextAppearanceSpan(null,
                0, AppHelper.dipToPx(20), blueStyle, null), 3,
                msg.indexOf("后台"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new TextAppearanceSpan(null,
                0, AppHelper.dipToPx(20), blueStyle, null), msg.indexOf("释放了") + 3,
                msg.indexOf("内存"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.clearResultView.setText(style);
        view.rocketIcon.setVisibility(View.GONE);
        view.clearResultLayout.setVisibility(View.VISIBLE);
        view.clearResultLayout.startAnimation(view.animationSet);

        // After 1000 ms, RocketHideTask hides the result and fires the finish callback.
        view.postDelayed(new RocketHideTask(this), 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
