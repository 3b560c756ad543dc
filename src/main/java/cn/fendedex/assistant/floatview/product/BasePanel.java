/*
 * Base for one tab of goods inside a goods plate. Subclasses build their content in init and
 * reload in sortByPrice. Loading and opened details are passed on to the owning plate, which must
 * be non-null.
 */
package cn.fendedex.assistant.floatview.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.floatview.base.FvBaseView;

/**
 * 商品版块中的一页商品列表. 加载提示和打开的详情都交给所在的版块.
 */
public abstract class BasePanel extends FrameLayout {

	protected final FvBasePlate ownerPlate;

	public BasePanel(Context context, FvBasePlate plate) {
		super(context);
		this.ownerPlate = plate;
	}

	/** 建立内容 */
	public abstract void init();

	/** 按价格排序重新加载, 升序、降序轮换 */
	public abstract void sortByPrice();

	/**
	 * Clearing first means a second call replaces the content instead of stacking layouts.
	 */
	public void setContentLayout(int layoutId) {
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, this, true);
	}

	public void hideLoading() {
		ownerPlate.hideLoading();
	}

	/** 在版块之上打开详情 */
	public void openPanel(FvBaseView panel) {
		ownerPlate.showView(panel);
	}

	/**
	 * Errors are ignored by default; subclasses may override this.
	 */
	public void onError(int requestId, Exception e, Object... extras) {
	}
}
