/*
 * Runs one screen that publishes a new account listing, edits an existing one, or only shows it,
 * depending on the product_id and read_only extras. onCreate binds the form fields held by the
 * base publish activity. For an existing product it requests the detail, which showDetail fills
 * in; for a new one it may open a notice page first. Screenshots pass through the static
 * SelectedImages lists: the album screen leaves paths in compressedPaths, onResume turns each into
 * an upload entity, and the upload callbacks refresh or drop entries, with uploadEntities and
 * SelectedImages.images kept at matching indices. submit validates and asks for a publish tip;
 * proceedPublish sends the publish or modify request, and its reply is routed by request code in
 * onSuccess, onError and onCancelled.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.account.AlbumActivity;
import cn.fendedex.assistant.activity.publish.BaseProductPublishActivity;
import cn.fendedex.assistant.activity.publish.SelectChannelSubTypeActivity;
import cn.fendedex.assistant.activity.publish.WeixinNoticeWebActivity;
import cn.fendedex.assistant.activity.publish.adapter.UploadImageAdapter;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.api.AccountRequester;
import cn.fendedex.assistant.http.vo.model.product.MyProductDetailModel;
import cn.fendedex.assistant.http.vo.model.product.ProductModifyModel;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.http.vo.param.product.ProductModifyParam;
import cn.fendedex.assistant.http.vo.param.product.ProductPublishParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.ImageUploader;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.SelectedImages;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布、编辑、查看账号商品. 新发布时传入game_id、subtype_id、subtype_name; 编辑时传入product_id,
 * read_only为true时只查看.
 */
public class AccountPublishActivity extends BaseProductPublishActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, ImageUploader.UploadListener {

	/**
	 * REQ_CHANNEL identifies the channel picker result in onActivityResult; the other three are
	 * request types handed to HttpRequester and matched again in the three callbacks.
	 */
	private static final int REQ_CHANNEL = 2;
	private static final int DETAIL = 100;
	private static final int PUBLISH = 101;
	private static final int MODIFY = 102;
	/** 最多上传的截图数 */
	private static final int MAX_IMAGES = 5;

	/**
	 * Null means a new listing; this also picks the title text, the publish-versus-modify request,
	 * and the last flag of checkProductForm.
	 */
	private String productId;
	/**
	 * When true every input is disabled, the submit button is hidden and no edit listeners are
	 * attached.
	 */
	private boolean readOnly;
	/**
	 * Account channel id; it starts from the intent and is replaced by the channel picker or the
	 * loaded detail, and the server picker requires it.
	 */
	private String subtypeId;
	/**
	 * Kept in step with the radio group: 7, 15 or 30 days, defaulting to 7 when no button is
	 * checked.
	 */
	private int validityDays = 7;

	private TextView accountTypeView;
	private RadioGroup expireTimeTab;
	private UploadImageAdapter imageAdapter;
	/** 界面上的图片, 与SelectedImages.images顺序一致 */
	final List<ImageUploadEntity> uploadEntities = new ArrayList<ImageUploadEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_publish);
		// gameId and serverId are base-class fields set from the intent; serverId may be null for
		// a new listing.
		gameId = getIntent().getStringExtra("game_id");
		productId = getIntent().getStringExtra("product_id");
		readOnly = getIntent().getBooleanExtra("read_only", false);
		subtypeId = getIntent().getStringExtra("subtype_id");
		serverId = getIntent().getStringExtra("server_id");

		((TextView) findViewById(R.id.activity_title)).setText(productId == null ? "发布账号" : "我的账号商品");
		((ImageButton) findViewById(R.id.activity_back_btn)).setOnClickListener(this);
		accountTypeView = (TextView) findViewById(R.id.account_type_view);
		accountTypeView.setText(getIntent().getStringExtra("subtype_name"));
		serverText = (TextView) findViewById(R.id.server_area_view);
		titleEdit = (EditText) findViewById(R.id.goods_title_edit);
		priceEdit = (EditText) findViewById(R.id.price_edittext);
		infoEdit = (EditText) findViewById(R.id.goods_detail_edit);
		gameAccountEdit = (EditText) findViewById(R.id.game_account_edit);
		gamePasswordEdit = (EditText) findViewById(R.id.game_password_edit);
		phoneEdit = (EditText) findViewById(R.id.mobile_edit);
		// Pre-fills the phone with the saved mobile; a loaded detail later overwrites it with the
		// product's own mobile.
		phoneEdit.setText(AppPrefs.getMobile());
		qqEdit = (EditText) findViewById(R.id.qq_edit);
		authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
		authCodeButton = (Button) findViewById(R.id.auth_code_button);
		expireTimeTab = (RadioGroup) findViewById(R.id.expire_time_tab);
		expireTimeTab.setOnCheckedChangeListener(this);
		// Caps the title at 70 characters and the description at 150.
		InputLimiter.setMaxLength(titleEdit, 70);
		InputLimiter.setMaxLength(infoEdit, 150);

		// SelectedImages is static and shared with the album screen, so leftovers from an earlier
		// publish screen are cleared before this one adds images.
		SelectedImages.images.clear();
		SelectedImages.selectedPaths.clear();
		SelectedImages.compressedPaths.clear();
		// The adapter shares the uploadEntities list, so every change to that list has to be
		// followed by notifyDataSetChanged.
		imageAdapter = new UploadImageAdapter(this, uploadEntities);
		GridView imageGrid = (GridView) findViewById(R.id.image_grid);
		imageGrid.setAdapter(imageAdapter);

		Button submitButton = (Button) findViewById(R.id.submit_button);
		// The back button is wired in every mode; clicks on the grid, type, server, code button
		// and submit are attached only when editable.
		if (readOnly) {
			for (View v : new View[] { titleEdit, priceEdit, infoEdit, gameAccountEdit, gamePasswordEdit,
					phoneEdit, qqEdit, expireTimeTab }) {
				v.setEnabled(false);
			}
			submitButton.setVisibility(View.GONE);
		} else {
			imageGrid.setOnItemClickListener(this);
			accountTypeView.setOnClickListener(this);
			serverText.setOnClickListener(this);
			submitButton.setOnClickListener(this);
			authCodeButton.setOnClickListener(this);
		}
		// Existing products are loaded with product type "3", the same type string this file uses
		// when publishing and modifying.
		if (productId != null) {
			showLoading();
			requestProductDetail(this, DETAIL, productId, "3");
		} else if (!AppPrefs.isPublishWeixinNoNotice()) {
			startActivity(new Intent(this, WeixinNoticeWebActivity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 相册选完并压缩好的图片加入界面并上传
		for (String path : SelectedImages.compressedPaths) {
			ImageUploadEntity entity = new ImageUploadEntity();
			entity.setSourcePath(path);
			entity.setUploading(true);
			uploadEntities.add(entity);
			SelectedImages.images.add(path);
			ImageUploader.uploadImageWithToken(AppPrefs.getImageServerUrl(), entity, this);
		}
		// Clearing the list keeps a later onResume from adding the same images again.
		SelectedImages.compressedPaths.clear();
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 最后一格为添加图片
		if (position == uploadEntities.size() && uploadEntities.size() < MAX_IMAGES) {
			Intent intent = new Intent(this, AlbumActivity.class);
			intent.putExtra("maxEnableUpload", MAX_IMAGES - uploadEntities.size());
			startActivity(intent);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves validityDays unchanged.
		switch (checkedId) {
		case R.id.radio_button1:
			validityDays = 7;
			break;
		case R.id.radio_button2:
			validityDays = 15;
			break;
		case R.id.radio_button3:
			validityDays = 30;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			finish();
			break;
		case R.id.account_type_view: {
			Intent intent = new Intent(this, SelectChannelSubTypeActivity.class);
			intent.putExtra("game_id", gameId);
			// Asks the picker for channels of product type 3; the choice comes back through
			// onActivityResult with REQ_CHANNEL.
			intent.putExtra("product_type", 3);
			startActivityForResult(intent, REQ_CHANNEL);
			break;
		}
		case R.id.server_area_view:
			// The server picker depends on the chosen channel; the prompt covers the case where no
			// account type has been picked yet.
			openServerPicker(subtypeId, "请先选择账号类型", serverId);
			break;
		case R.id.auth_code_button:
			// The reply arrives in onSuccess as AccountRequester.SMS_CODE, and failures arrive in
			// onError.
			requestSmsCode(this);
			break;
		case R.id.submit_button:
			submit();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a missing result leaves the current channel and server unchanged.
		if (requestCode == REQ_CHANNEL && resultCode == RESULT_OK && data != null) {
			// 账号类型即渠道, 换了类型区服须重选
			subtypeId = data.getStringExtra("channel_id");
			accountTypeView.setText(data.getStringExtra("account_type"));
			serverId = null;
			serverText.setText("");
		}
	}

	private void submit() {
		// Every image must reach progress 100 before the count is checked, so a pending upload
		// blocks submission even when there are already two finished images.
		for (ImageUploadEntity entity : uploadEntities) {
			if (entity.getProgress() != 100) {
				AppHelper.showToast("正在上传图片");
				return;
			}
		}
		if (uploadEntities.size() < 2) {
			AppHelper.showToast("至少上传两张截图");
			return;
		}
		// Checks the common form with this screen's messages; requestPublishTip receives 0 here,
		// where the coin screen passes its trade mode.
		if (checkProductForm(subtypeId, "请选择账号渠道", "出售价输入错误", true, productId == null)) {
			requestPublishTip(gameId, 0);
		}
	}

	@Override
	public void proceedPublish() {
		List<String> imageUrls = new ArrayList<String>();
		// URLs follow the grid order; submit has already required every upload to finish, so each
		// uploadPath is set, and images loaded from a detail reuse their original URL.
		for (ImageUploadEntity entity : uploadEntities) {
			imageUrls.add(entity.getUploadPath());
		}
		showLoadingNotCancel("正在提交...");
		// A new listing calls product.publish_product; an existing productId calls
		// product.modify_product with the same image list and validity.
		if (productId == null) {
			ProductPublishParam param = buildPublishParam("3", subtypeId, validityDays);
			param.setImage_list(imageUrls);
			new HttpRequester(this).request(PUBLISH, "product.publish_product", param, ProductPublishModel.class);
		} else {
			ProductModifyParam param = buildModifyParam(productId, "3", subtypeId, validityDays);
			param.setImage_list(imageUrls);
			new HttpRequester(this).request(MODIFY, "product.modify_product", param, ProductModifyModel.class);
		}
	}

	@Override
	public void onSuccess(int type, Object data, Object... tag) throws Exception {
		// A failed publish or modify leaves the form open with the server message; success closes
		// this screen.
		switch (type) {
		case DETAIL:
			destroyLoading();
			showDetail((MyProductDetailModel) data);
			break;
		case PUBLISH: {
			destroyLoading();
			ProductPublishModel model = (ProductPublishModel) data;
			if (!model.isOk()) {
				AppHelper.showToast(model.getMsg());
				return;
			}
			AppHelper.showToast(model.isNeed_verify() ? "发布成功，等待客服审核" : "发布成功");
			// 需要审核的商品在审核中列表, 否则在在售中列表
			Intent intent = new Intent(this, GoodsManagerActivity.class);
			// Opens the manager on tab 3 when the listing needs review and on tab 0 otherwise.
			intent.putExtra("position", model.isNeed_verify() ? 3 : 0);
			startActivity(intent);
			finish();
			break;
		}
		case MODIFY: {
			destroyLoading();
			ProductModifyModel model = (ProductModifyModel) data;
			if (model.isOk()) {
				AppHelper.showToast("编辑成功");
				// Lets the screen that opened this editor see RESULT_OK and refresh.
				setResult(RESULT_OK);
				finish();
			} else {
				AppHelper.showToast(model.getMsg());
			}
			break;
		}
		case AccountRequester.SMS_CODE: {
			SendSmsCodeModel model = (SendSmsCodeModel) data;
			AppHelper.showToast(model.getMsg());
			// After a sent code the button is re-enabled only after 60 * 1000 ms; if the code was
			// not sent, it is re-enabled at once.
			if (model.isIs_send()) {
				// 一分钟后才能再次获取
				authCodeButton.postDelayed(new Runnable() {
					@Override
					public void run() {
						authCodeButton.setEnabled(true);
					}
				}, 60 * 1000);
			} else {
				authCodeButton.setEnabled(true);
			}
			break;
		}
		default:
			super.onSuccess(type, data, tag);
			break;
		}
	}

	@Override
	public void onError(int type, Exception e, Object... tag) {
		// For this screen's own requests, any error clears the loading dialog and re-enables the
		// code button, even when the error is not from the SMS request. Other request types go to
		// the base handler.
		if (type == DETAIL || type == PUBLISH || type == MODIFY || type == AccountRequester.SMS_CODE) {
			destroyLoading();
			authCodeButton.setEnabled(true);
			AppHelper.showToast(e.getMessage());
		} else {
			super.onError(type, e, tag);
		}
	}

	@Override
	public void onCancelled(int type, Object... tag) {
		// Same split as onError, but no message is shown.
		if (type == DETAIL || type == PUBLISH || type == MODIFY || type == AccountRequester.SMS_CODE) {
			destroyLoading();
			authCodeButton.setEnabled(true);
		} else {
			super.onCancelled(type, tag);
		}
	}

	private void showDetail(MyProductDetailModel model) {
		// A null detail closes the screen, since there is nothing to edit or show.
		if (model == null) {
			AppHelper.showToast("没有获取到商品信息");
			finish();
			return;
		}
		// The base class fills the shared fields; the account-specific fields follow.
		fillProductDetail(model);
		subtypeId = model.product_subtype_id;
		accountTypeView.setText(model.product_subtype_name);
		phoneEdit.setText(model.mobile);
		// 30 and 15 pick their buttons and any other value picks the 7-day button. When check()
		// changes the selection, onCheckedChanged updates validityDays to match.
		expireTimeTab.check(model.validity_day == 30 ? R.id.radio_button3
				: model.validity_day == 15 ? R.id.radio_button2 : R.id.radio_button1);
		if (model.img != null) {
			// Loaded images count as already uploaded (progress 100, uploadPath set), so submit
			// accepts them without uploading again. Adding to SelectedImages.images keeps both
			// lists aligned.
			for (String url : model.img) {
				ImageUploadEntity entity = new ImageUploadEntity();
				entity.setSourcePath(url);
				entity.setUploadPath(url);
				entity.setProgress(100);
				entity.setUploading(true);
				uploadEntities.add(entity);
				SelectedImages.images.add(url);
			}
		}
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onProgress(ImageUploadEntity entity) {
		// Repaints the grid so the entity's new progress is shown.
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(ImageUploadEntity entity) {
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(ImageUploadEntity entity) {
		// 上传失败的图片移出界面, 可重新选择
		int index = uploadEntities.indexOf(entity);
		if (index >= 0) {
			uploadEntities.remove(index);
			SelectedImages.images.remove(index);
		}
		imageAdapter.notifyDataSetChanged();
		AppHelper.showToast("图片上传失败：" + entity.getUploadMsg());
	}
}
