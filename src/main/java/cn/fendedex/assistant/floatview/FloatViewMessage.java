/*
 * Floating text bubble that sits beside the logo in its own window. The constructor inflates the
 * layout, makes the text clickable through MessageClearClick and adds this view to the window
 * manager immediately at full-screen size. showMessage sets the text and shrinks the window to
 * wrap its content at the given coordinates, while updatePosition only moves the window. The owner
 * registers an OnMessageDismissListener; FloatViewImg implements it to open its main panel.
 */
package cn.fendedex.assistant.floatview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;

public class FloatViewMessage extends LinearLayout {

    private WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService("window");
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    TextView messageView;
    OnMessageDismissListener dismissListener;
    private View rootView;
    private Context context;

    public FloatViewMessage(Context context) {
        super(context);
        this.context = context;
        AppState.floatViewMessage = this;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fv_message_view, null);
        messageView = (TextView) rootView.findViewById(R.id.fv_message_view);
        messageView.setOnClickListener(new MessageClearClick(this));
        addView(rootView);

        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.format = 1;
        layoutParams.gravity = (Gravity.LEFT | Gravity.TOP);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        windowManager.addView(this, layoutParams);

    }

    /**
     * x and y are window coordinates measured from the top-left corner set by the gravity. The
     * size from the last showMessage, or the initial full-screen size, is kept.
     */
    public void updatePosition(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(this, layoutParams);
    }

    public void showMessage(String msg, int x, int y) {
        if (messageView != null) {
            messageView.setText(msg);
            layoutParams.x = x;
            layoutParams.y = y;
            // Switching from the initial MATCH_PARENT to WRAP_CONTENT keeps the bubble from
            // covering the whole screen once it holds text.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    /**
     * Returns an empty string when the text view was not found in the inflated layout.
     */
    public String getText() {
        if (messageView != null) {
            return messageView.getText().toString();
        } else {
            return "";
        }
    }

    interface OnMessageDismissListener {
        void onDismiss();
    }

    public void setDismissListener(OnMessageDismissListener listener) {
        dismissListener = listener;
    }
}
