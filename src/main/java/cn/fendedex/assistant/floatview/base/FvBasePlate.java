/*
 * One section of the main panel. It inflates its own layout, shows views directly inside itself,
 * and uses the globally registered loading view when there is one.
 */
package cn.fendedex.assistant.floatview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.fendedex.assistant.common.AppState;

/**
 * 主面板的一个版块(充值、游戏币、账号、我的). 从版块打开的视图盖在版块之上.
 */
public class FvBasePlate extends FrameLayout {

	public FvBasePlate(Context context) {
		super(context);
	}

	public void setContentLayout(int layoutId) {
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, this, true);
	}

	public void showView(FvBaseView view) {
		// The view is added inside this plate with a null opener, so it covers only the plate.
		view.show(this, null);
	}

	public void showAlert(FvBaseView alert) {
		showView(alert);
	}

	public void showLoading(String msg) {
		// The loading view exists only after FvBaseMain has been built; before that these calls do
		// nothing.
		if (AppState.loadingDialog != null) {
			AppState.loadingDialog.show(msg);
		}
	}

	public void hideLoading() {
		if (AppState.loadingDialog != null) {
			AppState.loadingDialog.dismiss();
		}
	}

	/** 主面板刷新时调用, 需要重新加载的版块覆盖它 */
	public void refresh() {
	}
}
