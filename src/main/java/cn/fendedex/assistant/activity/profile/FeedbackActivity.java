/*
 * Collects feedback text and an optional contact, sends them with the stored uid through
 * ProductService, and closes on a true reply. Failures go to the inherited onError and onCancelled
 * handlers.
 */
package cn.fendedex.assistant.activity.profile;

import android.text.TextUtils;
import android.widget.EditText;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.api.ProductService;
import cn.fendedex.assistant.http.vo.param.recharge.ShopFeedParam;
import cn.fendedex.assistant.util.AppPrefs;

// 用户反馈
public class FeedbackActivity extends BaseProfileFormActivity {
	private EditText contentEdit;
	private EditText contactEdit;
	/**
	 * This activity is passed as the listener, so results come back to onSuccess here or to the
	 * base form handlers.
	 */
	private ProductService service = new ProductService(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void initViews() {
		findViewById(R.id.activity_back_btn).setOnClickListener(this);
		findViewById(R.id.submit_button).setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.content_edit);
		contactEdit = (EditText) findViewById(R.id.contact_edit);
		setTitleText("用户反馈");
	}

	@Override
	protected void initData() {
		// 默认联系方式为绑定的手机号
		contactEdit.setText(AppPrefs.getMemberInfo().getMobile());
	}

	@Override
	protected void onSubmit() {
		String content = contentEdit.getText().toString().trim();
		// Only the content is required, and content that is blank after trimming stops here. An
		// empty contact is sent as it is.
		if (TextUtils.isEmpty(content)) {
			AppHelper.showToast("请输入反馈内容");
		} else {
			showLoading();
			ShopFeedParam param = new ShopFeedParam();
			param.setUid(AppPrefs.getUid());
			param.setContent(content);
			param.setContact(contactEdit.getText().toString().trim());
			service.requestShopFeedback(param);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object response, Object... params) throws Exception {
		destroyLoading();
		// Only a Boolean true counts as success. Null or any other value shows the failure toast
		// and keeps the page open so the user can retry.
		if (Boolean.TRUE.equals(response)) {
			AppHelper.showToast("感谢您的反馈");
			finish();
		} else {
			AppHelper.showToast("反馈提交失败");
		}
	}
}
