/*
 * Base for login screens. onCreate sets the subclass's layout, then calls initViews, initData and
 * initListeners in that order, so views exist before data and listeners use them. Back, by button
 * or key, ends in exit(), which finishes the activity.
 */
package cn.fendedex.assistant.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;

import cn.fendedex.assistant.activity.BaseActivity;

public abstract class BaseLoginActivity extends BaseActivity
{

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        init();
    }

    private void init()
    {
        initViews();
        initData();
        initListeners();

    }

    /**
     * 返回
     */
    public void exit()
    {
        finish();
    }

    @Override
    public void onBackPressed()
    {
        exit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled;
        // For targetSdk 5 and up the back key is only tracked here, and the framework's onKeyUp
        // then calls onBackPressed on release. Older targets handle it on press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getApplicationInfo().targetSdkVersion >= 5) {
                event.startTracking();
            } else {
                onBackPressed();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
