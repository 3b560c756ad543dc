/*
 * Base for layers that open over a float-view panel. Building the content passes down a chain,
 * initView to init to initAlert to initViews to showContent, so a subclass can override whichever
 * level it likes and the calls below it are skipped. Every closing method leads through onClose to
 * closeView, so overriding onClose catches every way of closing. The listener is only stored here.
 */
package cn.fendedex.assistant.floatview.base;

import android.content.Context;

import cn.fendedex.assistant.common.AppState;

/**
 * 浮窗中的弹层(详情、确认、选择等). 子类在 init / initAlert / initViews / showContent 之一中建立内容,
 * 各种关闭方式都经过 onClose.
 */
public class FvBaseAlert extends FvBaseView {

	/** 弹层关闭后的通知 */
	public interface OnAlertClosedListener {
		void onAlertClosed();
	}

	/**
	 * Set through setOnAlertClosedListener; subclasses that fire it reach it through this field.
	 */
	protected OnAlertClosedListener listener;

	public FvBaseAlert(Context context) {
		super(context);
	}

	public void setOnAlertClosedListener(OnAlertClosedListener listener) {
		this.listener = listener;
	}

	@Override
	public void initView() {
		init();
	}

	public void init() {
		initAlert();
	}

	public void initAlert() {
		initViews();
	}

	public void initViews() {
		showContent();
	}

	public void showContent() {
	}

	public void setLayout(int layoutId) {
		setContentLayout(layoutId);
	}

	public void setAlertLayout(int layoutId) {
		setContentLayout(layoutId);
	}

	/** 在本弹层之上打开另一弹层 */
	public void showAlert(FvBaseView alert) {
		// The new layer is added to this layer's parent container, on top, with this layer as its
		// opener.
		openView(alert);
	}

	public void showPanel(FvBaseView panel) {
		openView(panel);
	}

	public void onClose() {
		closeView();
	}

	@Override
	public void close() {
		onClose();
	}

	public void closeAlert() {
		onClose();
	}

	public void dismiss() {
		onClose();
	}

	public void dismissAlert() {
		onClose();
	}

	public void showProgress(String msg) {
		showLoading(msg);
	}

	public void hideProgress() {
		hideLoading();
	}

	/** 关闭本弹层并刷新主面板当前的版块 */
	public void refreshPanel() {
		// This layer is closed first, then the panel's current plate is refreshed through the
		// global FvBaseMain. The refresh only happens if a main panel has been created.
		onClose();
		if (AppState.floatViewManager != null) {
			AppState.floatViewManager.refresh();
		}
	}
}
