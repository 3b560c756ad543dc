/*
 * Connects BaseRechargeFragment to one recharge tab. It supplies product type id "6", the subtype
 * list read from the model's getDc, DcDetailActivity as the detail screen, and a title from string
 * resources.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.recharge.DcDetailActivity;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

import java.util.List;

/**
 * 游戏页的代充tab
 */
public class RechargeDcFragment extends BaseRechargeFragment {

	@Override
	protected String getProductTypeId() {
		return "6";
	}

	@Override
	protected List<ProductSubtypeModel.SubtypeInfo> getSubtypes(ProductSubtypeModel model) {
		return model.getDc();
	}

	@Override
	protected Class<?> getDetailActivity() {
		return DcDetailActivity.class;
	}

	@Override
	public String getTitle() {
		// The title comes through the application instance, not the fragment's context, so it is
		// available even before the fragment is attached.
		return FendedexApplication.getInstance().getString(R.string.daichong);
	}
}
