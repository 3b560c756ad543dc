/*
 * Gives recharge screens a fixed startup order and a back-key path that ends in finish(). onCreate
 * inflates the layout a subclass names, then runs the subclass hooks initViews, initListeners and
 * loadData in that order. A back press, whether from onBackPressed or a back key-down on old
 * targets, goes through closePage.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.os.Bundle;
import android.view.KeyEvent;

import cn.fendedex.assistant.activity.BaseActivity;

public abstract class BaseRechargeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initPage so that the subclass hooks can find their
        // views.
        setContentView(getLayoutId());
        this.initPage();
    }

    /**
     * 初始化界面
     */
    private void initPage() {
        // Views are set up first so that listeners have widgets to attach to, and loadData runs
        // last so that results can be shown on ready views.
        this.initViews();
        this.initListeners();
        this.loadData();
    }

    /**
     * Subclasses can override this to change what every back press does.
     */
    public void closePage() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        this.closePage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For targets of level 5 or above, the press is only tracked here, which leaves the
            // back action to key-up handling; older targets act on key-down.
            if (this.getApplicationInfo().targetSdkVersion >= 5) {
                event.startTracking();
            } else {
                this.onBackPressed();
            }
            // The back key is always consumed here, so it never reaches the superclass's
            // onKeyDown.
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 获取页面layout id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化页面
     */
    protected abstract void initViews();

    /**
     * 初始化监听事件
     */
    protected abstract void initListeners();

    /**
     * 加载界面需要的数据
     */
    protected abstract void loadData();
}
