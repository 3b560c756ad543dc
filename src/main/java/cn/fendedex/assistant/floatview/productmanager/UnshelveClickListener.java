/*
 * Runs when delisting is confirmed. It closes the alert, shows a loading indicator and posts
 * product.unshelve_product with the member uid and product id through a new HttpRequester, whose
 * UnshelveCallback reports the outcome.
 */
package cn.fendedex.assistant.floatview.productmanager;

import android.view.View;

import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;
import cn.fendedex.assistant.http.vo.param.shelve.ShelveParam;
import cn.fendedex.assistant.util.AppPrefs;

class UnshelveClickListener implements View.OnClickListener {

	final ProductShelveDialog dialog;

	UnshelveClickListener(final ProductShelveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissAlert();
		dialog.showLoading("下架中");
		ShelveParam param = new ShelveParam();
		param.setUid(AppPrefs.getMemberInfo().getUid());
		param.setProduct_id(dialog.product.product_id);
		new HttpRequester(new UnshelveCallback(this)).request(2000, "product.unshelve_product", param, ShelveModel.class);
	}
}
