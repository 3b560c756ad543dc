/*
 * Common base for the app's activities: before creation it strips saved fragment state, then hides
 * the window title, reports pause and resume to the analytics agent, and applies fixed slide
 * animations on every startActivity(Intent) and finish. One LoadingDialog per activity is created
 * on first use and shared by the showLoading variants and destroyLoading, so a later show reuses
 * the same dialog object. setTitle writes into the layout's own title TextView rather than the
 * window title.
 */
package cn.fendedex.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.LoadingDialog;
import cn.fendedex.assistant.util.UILoader;

import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
	public final String tag = this.getClass().getSimpleName();
	private LoadingDialog loadingDialog;

	/**
	 * Bundle key under which the support FragmentActivity keeps its saved fragments; onCreate
	 * matches on exactly this key.
	 */
	static final String FRAGMENTS_KEY = "android:support:fragments";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Drop the saved fragment state so fragments are not restored on recreation
		if (savedInstanceState != null && savedInstanceState.containsKey(FRAGMENTS_KEY)) {
            savedInstanceState.remove(FRAGMENTS_KEY);
        }
        // The removal has to come before super.onCreate, since that is where saved fragments would
        // be read back.
        super.onCreate(savedInstanceState);
        // requestWindowFeature only works before content is added, so subclasses must call
        // setContentView after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

	public void titleBarKefuBtnClick(View v) {
		UILoader.openCustomerService(this);
	}

	@Override
	protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
	protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

	@Override
	public void setTitle(CharSequence title) {
		// Looked up on every call; before setContentView, or in a layout without this id, the
		// title is silently dropped.
		TextView activityTitle = (TextView)findViewById(R.id.activity_title);
        if (activityTitle != null) {
        	activityTitle.setText(title);
        }
	}


	public void showLoading() {
		showLoading(this.getString(R.string.nulijiazaizhong));
	}

	public void showLoading(String msg) {
		try {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(BaseActivity.this);
			}
			loadingDialog.showMessage(msg);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void showLoadingNotCancel(String msg){
		try {
	        if (loadingDialog == null) {
	            loadingDialog = new LoadingDialog(BaseActivity.this);
	        }
	        // disableCancel changes the shared dialog, which later showLoading calls also reuse.
	        loadingDialog.disableCancel();
			loadingDialog.showMessage(msg);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

    public void showNotCancelLoading(String msg) {
    }

	/**
	 * Does nothing if no loading was ever shown; the field is kept, so the next showLoading reuses
	 * the same dialog object.
	 */
	public void destroyLoading() {
		if (loadingDialog != null) {
			loadingDialog.destroy();
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// The pending transition is set right after starting so the forward slide replaces the
		// default animation; finish does the same with the back pair.
		this.overridePendingTransition(R.anim.a_to_b_of_in_1,
				R.anim.a_to_b_of_out_1);
	}

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.a_back_b_of_in_1,
				R.anim.a_back_b_of_out_1);
	}
}
