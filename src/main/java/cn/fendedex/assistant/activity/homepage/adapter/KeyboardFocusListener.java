/*
 * Global-layout callback that moves focus to the verification holder's QQ input when the list
 * looks squeezed by the soft keyboard. It does nothing unless verificationHolder is set and the
 * window's soft input state is not explicitly hidden.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ListView;

class KeyboardFocusListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final HomeAdapter adapter;
    final ListView listView;

    KeyboardFocusListener(HomeAdapter adapter, ListView listView)
    {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        int rootViewHeight = listView.getRootView().getHeight();
        int listViewHeight = listView.getHeight();
        // Keyboard heuristic in pixels: a root 1920 tall and a list 1200 tall differ by 720, which
        // is more than 100, so the keyboard is taken as open.
        if(rootViewHeight - listViewHeight > 100)
        {
            if(adapter.verificationHolder != null)
            {
                int softInputMode = ((Activity)adapter.context).getWindow().getAttributes().softInputMode;
                if((softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE) != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                {
                    //获取edit焦点
                    adapter.verificationHolder.qqInput.requestFocus();
                }
            }
        }
    }
}
