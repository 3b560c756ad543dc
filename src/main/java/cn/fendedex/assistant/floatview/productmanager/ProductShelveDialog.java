/*
 * Confirmation alert for listing (SHELVE) or delisting (UNSHELVE) one product. initAlert sets the
 * layout and sends product.check_verify while a loading indicator shows. VerifyCallback then calls
 * updateContent, which fills in the title, the message and the buttons. The listing message
 * mentions a review only when the server reports that one is needed, and not when the check fails.
 * The positive button runs ShelveClickListener or UnshelveClickListener to send the request, and
 * their callbacks report back through the ProductActionListener.
 */
package cn.fendedex.assistant.floatview.productmanager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.manager.ProductActionListener;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;
import cn.fendedex.assistant.http.vo.param.product.ProductVerifyModel;
import cn.fendedex.assistant.http.vo.param.product.ProductVerifyParam;

/**
 * 
 * 上架/下架商品提示对话框
 * 
 * 
 */
public class ProductShelveDialog extends FvBaseAlert {

	/**
	 * Values the caller passes as dtype; updateContent switches on them.
	 */
	public static final int SHELVE = 1;
	public static final int UNSHELVE = 2;

	private Context context;

	private int dialogType;
	MyProductInfoModel product;
	ProductActionListener callback;

	private TextView titleView;
	private TextView contentView;
	private Button positiveButton;
	private Button negativeButton;

	public ProductShelveDialog(Context context, MyProductInfoModel proId, int dtype, ProductActionListener callback) {
		super(context);
		this.context = context;
		this.product = proId;
		this.dialogType = dtype;
		this.callback = callback;
	}

	@Override
	public void initAlert() {
		setAlertLayout(R.layout.fv_alert_dialog_ok_cancel);
		checkVerify();
	}

	private void checkVerify() {
		showLoading("");
		ProductVerifyParam productVerifyParam = new ProductVerifyParam();
		productVerifyParam.setProduct_id(product.product_id);
		HttpRequester httpRequester = new HttpRequester(new VerifyCallback(this));

		httpRequester.request(9999, "product.check_verify",
				productVerifyParam, ProductVerifyModel.class);
	}

	/**
	 * Views are looked up and wired only here, after the check returns, so the buttons have no
	 * actions until a verify result or error arrives. A dialogType other than SHELVE or UNSHELVE
	 * sets only the cancel button.
	 */
	void updateContent(boolean needVerify) {
		titleView = (TextView) findViewById(R.id.txt_title);
		contentView = (TextView) findViewById(R.id.txt_content);
		positiveButton = (Button) findViewById(R.id.positiveButton);
		negativeButton = (Button) findViewById(R.id.negativeButton);

		switch (dialogType) {
		case SHELVE:
			titleView.setText("商品上架提示");
			if (!needVerify) {
				contentView.setText("是否上架商品？");
			} else {
				contentView.setText("是否上架商品？上架前需客服审核。");
			}
			positiveButton.setOnClickListener(shelveListener);
			break;
		case UNSHELVE:
			titleView.setText("商品下架提示");
			contentView.setText("是否确定下架商品？");
			positiveButton.setOnClickListener(unshelveListener);
			break;
		}
		negativeButton.setOnClickListener(new UnshelveCancelListener(this));
	}


	/**
	 * Each listener keeps this dialog so that a click can read product and callback.
	 */
	View.OnClickListener unshelveListener = new UnshelveClickListener(this);

	View.OnClickListener shelveListener = new ShelveClickListener(this);
}
