/*
 * Eager singleton holding two shared WindowManager.LayoutParams objects. The getters return the
 * same instances, so a change made by one caller is seen by every other caller using getInstance.
 */
package cn.fendedex.assistant.floatview;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public class WindowParams {
    private static WindowParams instance = new WindowParams();

    public static WindowParams getInstance() {
        return instance;
    }

    private  WindowManager.LayoutParams mainParams = new WindowManager.LayoutParams();
    public WindowManager.LayoutParams getMainParams() {
        return mainParams;
    }

    private WindowManager.LayoutParams floatParams = new WindowManager.LayoutParams();
    public WindowManager.LayoutParams getFloatParams() {
        return floatParams;
    }

    /**
     * Both are overlay windows anchored top-left. floatParams has no flags, so its window is
     * focusable and touch-modal and also takes touches outside its bounds. The public constructor
     * gives independent copies to anyone calling new directly.
     */
    public  WindowParams() {
        mainParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mainParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mainParams.format = PixelFormat.RGBA_8888;
        // 调整悬浮窗显示的停靠位置为左侧置顶
        mainParams.gravity = Gravity.LEFT | Gravity.TOP;

        floatParams.flags = 0;
        floatParams.x = 0;
        floatParams.y = 0;
        floatParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        floatParams.gravity = Gravity.LEFT | Gravity.TOP;
    }

}
