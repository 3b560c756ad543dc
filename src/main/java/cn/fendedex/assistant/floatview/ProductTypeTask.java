/*
 * Runnable that opens, inside the given web alert, the detail alert matching a product type code
 * for one product id.
 */
package cn.fendedex.assistant.floatview;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.youxibi.YxbProductDetailAlert;
import cn.fendedex.assistant.floatview.zhanghao.FvAlertProductDeatil;

class ProductTypeTask implements Runnable {
	
	final WebAlert alert;
	
	final String type;
	
	final String productId;
	
	ProductTypeTask(WebAlert alert, String type, String productId) {
		this.alert = alert;
		this.type = type;
		this.productId = productId;
	}

	@Override
	public void run() {
		// Codes are compared case-sensitively with the constant first, so a null type or an
		// unknown code such as "sc" falls through to the error toast.
		if ("SC".equals(type)) {
			// Each branch builds its alert from the web alert's context and productId and hands it
			// to alert.showPanel.
			cn.fendedex.assistant.floatview.product.ProductDetailAlert dialog = new cn.fendedex.assistant.floatview.product.ProductDetailAlert(
					alert.getContext(), productId);
			alert.showPanel(dialog);
		} else if ("DC".equals(type)) {
			cn.fendedex.assistant.floatview.product.DcProductDetailAlert dialog = new cn.fendedex.assistant.floatview.product.DcProductDetailAlert(
					alert.getContext(), productId);
			alert.showPanel(dialog);
		} else if ("YXB".equals(type)) {
			YxbProductDetailAlert dialog = new YxbProductDetailAlert(
					alert.getContext(), productId);
			alert.showPanel(dialog);
		} else if ("ZH".equals(type)) { // 账号
			FvAlertProductDeatil dialog = new FvAlertProductDeatil(alert.getContext(),
					productId);
			alert.showPanel(dialog);
		} else {
			AppHelper.showToast("商品类型有误");
		}
	}

}
