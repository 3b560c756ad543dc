/*
 * Runs when listing is confirmed. It closes the alert, shows a loading indicator and posts
 * product.shelve_product with the member uid and the dialog's product id. Each click makes a new
 * HttpRequester with a ShelveCallback, so the reply is handled there and not in the dialog.
 */
package cn.fendedex.assistant.floatview.productmanager;

import android.view.View;

import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;
import cn.fendedex.assistant.http.vo.param.shelve.ShelveParam;
import cn.fendedex.assistant.util.AppPrefs;

class ShelveClickListener implements View.OnClickListener {

	final ProductShelveDialog dialog;

	ShelveClickListener(final ProductShelveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissAlert();
		dialog.showLoading("上架中");
		ShelveParam shelveParam = new ShelveParam();
		shelveParam.setUid(AppPrefs.getMemberInfo().getUid());
		shelveParam.setProduct_id(dialog.product.product_id);
		new HttpRequester(new ShelveCallback(ShelveClickListener.this)).request(1000, "product.shelve_product", shelveParam, ShelveModel.class);
	}

}
