/*
 * Connects BaseRechargeFragment to one recharge tab. It supplies product type id "4", the subtype
 * list read from the model's getSch, ScDetailActivity as the detail screen, and a title from
 * string resources.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

import java.util.List;

/**
 * 游戏页的首充号tab
 */
public class RechargeScFragment extends BaseRechargeFragment {

	@Override
	protected String getProductTypeId() {
		return "4";
	}

	@Override
	protected List<ProductSubtypeModel.SubtypeInfo> getSubtypes(ProductSubtypeModel model) {
		return model.getSch();
	}

	@Override
	protected Class<?> getDetailActivity() {
		return ScDetailActivity.class;
	}

	@Override
	public String getTitle() {
		// The title comes through the application instance, not the fragment's context, so it is
		// available even before the fragment is attached.
		return FendedexApplication.getInstance().getString(R.string.shouchonghao);
	}
}
