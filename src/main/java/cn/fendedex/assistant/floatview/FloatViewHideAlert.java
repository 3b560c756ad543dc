/*
 * Confirmation popup shown when the floating logo is dropped on the hide target. The constructor
 * publishes the instance through AppState.floatViewHideAlert. initLayout must run before show,
 * because it inflates the view, wires the confirm and cancel buttons and fills the window
 * parameters; the confirm handler also receives the "show again" checkbox. show hides
 * AppState.floatViewImg and adds this view to the window manager, and hide restores the logo and
 * removes the view, so each hide must follow a matching show.
 */
package cn.fendedex.assistant.floatview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;

public class FloatViewHideAlert extends LinearLayout
{

    WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService("window");
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    public FloatViewHideAlert(Context context)
    {

        super(context);
        AppState.floatViewHideAlert = this;
    }

    public void initLayout()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.fv_hide_confirm, this, true);
        Button trueButton = (Button) findViewById(R.id.fv_comfirm_hide_true);
        Button falseButton = (Button) findViewById(R.id.fv_comfirm_hide_false);
        CheckBox isShowAgain = (CheckBox) findViewById(R.id.is_show_again_check);
        trueButton.setOnClickListener(new HideAlertConfirmClick(this, isShowAgain));
        falseButton.setOnClickListener(new HideAlertCancelClick(this));
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.format = 1;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touch-modal, so touches outside the popup still reach the windows
        // behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    void show()
    {
        AppState.floatViewImg.setVisibility(View.GONE);
        windowManager.addView(this, layoutParams);
    }

    void hide()
    {
        AppState.floatViewImg.setVisibility(View.VISIBLE);
        windowManager.removeView(this);
    }

}
