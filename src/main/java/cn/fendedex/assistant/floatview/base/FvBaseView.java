/*
 * Base layer for float-view screens. show adds the layer to a container at full size and builds
 * its content the first time only. openView puts another layer into the same container with this
 * layer as its opener. closeView removes the children, clears the built flag and detaches the
 * layer, so the next show builds the content again. Loading calls go to the global loading view
 * when one exists.
 */
package cn.fendedex.assistant.floatview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.fendedex.assistant.common.AppState;

/**
 * 浮窗中的一层视图: 显示时铺满所在的容器, 盖在已有内容之上, 关闭时从容器移除.
 * 内容在第一次显示时建立: initContent, 默认转到 initView.
 */
public class FvBaseView extends FrameLayout {

	/** 打开本视图的视图, 从面板直接打开时为null */
	protected FvBaseView opener;

	/**
	 * True while the content built by initContent is in place; closeView resets it.
	 */
	private boolean created = false;

	public FvBaseView(Context context) {
		super(context);
		// 挡住下层内容的点击
		setClickable(true);
	}

	/**
	 * 放到容器的最上层
	 */
	public void show(ViewGroup parent, FvBaseView opener) {
		this.opener = opener;
		// addView throws if this layer already has a parent, so a layer must be closed before it
		// is shown again.
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (!created) {
			created = true;
			initContent();
		}
	}

	/** 建立内容 */
	public void initContent() {
		initView();
	}

	public void initView() {
	}

	public void setContentLayout(int layoutId) {
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, this, true);
	}

	/** 在本视图所在的容器中打开另一视图 */
	public void openView(FvBaseView view) {
		// This layer must be attached, otherwise getParent is null and the new layer has nowhere
		// to go.
		view.show((ViewGroup) getParent(), this);
	}

	public void showOrderDetail(FvBaseView view) {
		openView(view);
	}

	/** 卸下内容并从容器移除 */
	public void closeView() {
		// Clearing the children together with the flag keeps the two in step, so the next show
		// rebuilds the content from scratch.
		removeAllViews();
		created = false;
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	public void close() {
		closeView();
	}

	public void showLoading(String msg) {
		if (AppState.loadingDialog != null) {
			AppState.loadingDialog.show(msg);
		}
	}

	public void hideLoading() {
		if (AppState.loadingDialog != null) {
			AppState.loadingDialog.dismiss();
		}
	}
}
