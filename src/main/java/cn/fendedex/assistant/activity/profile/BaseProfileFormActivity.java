/*
 * Adds a shared click handler and request-result handler for single-form profile screens;
 * subclasses still provide onSubmit and onSuccess.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;
import android.view.View.OnClickListener;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.base.callback.ResultListener;

/**
 * 只有返回键和一个提交键的个人中心表单页: 子类为两个按钮注册本页为点击监听, 返回键关闭本页,
 * 提交键交给 onSubmit; 请求出错时关闭加载框并提示, 取消时关闭加载框.
 */
public abstract class BaseProfileFormActivity extends BaseProfileActivity implements OnClickListener, ResultListener {

	/** 点击提交键 */
	protected abstract void onSubmit();

	@Override
	public void onClick(View v) {
		// Any clicked view other than the back button counts as submit, so subclasses must
		// register only the back and submit buttons with this listener.
		if (v.getId() == R.id.activity_back_btn)
			goBack();
		else
			onSubmit();
	}

	@Override
	public void onError(int requestCode, Exception e, Object... params) {
		// Closes the loading dialog that submit opened, then shows the exception message.
		destroyLoading();
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onCancelled(int requestCode, Object... params) {
		destroyLoading();
	}
}
