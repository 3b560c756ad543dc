/*
 * Template for profile screens. onCreate sets the subclass layout, then calls initViews,
 * registerListeners, initData and loadData in that order, so views exist before listeners attach
 * and data fills them.
 */
package cn.fendedex.assistant.activity.profile;

import android.os.Bundle;

import cn.fendedex.assistant.activity.BaseActivity;

/**
 * 个人中心各页面的基类: 子类给出布局, 然后依次初始化控件、注册监听、初始化数据、加载数据.
 */
public abstract class BaseProfileActivity extends BaseActivity {

	protected abstract int getLayoutId();

	protected abstract void initViews();

	protected abstract void initData();

	/** 注册监听, 需要时重写 */
	protected void registerListeners() {
	}

	/** 加载数据, 需要时重写 */
	protected void loadData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, or its findViewById calls would find nothing.
		setContentView(getLayoutId());

		initViews();
		registerListeners();
		initData();
		loadData();
	}

	/** 顶栏标题 */
	public void setTitleText(String title) {
		setTitle(title);
	}

	/** 返回 */
	public void goBack() {
		finish();
	}
}
