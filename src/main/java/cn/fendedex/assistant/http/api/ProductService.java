/*
 * Runs the product-related API calls. Each public request method hands a param to the dispatcher
 * under a fixed request code and keeps the returned completion source in pendingTasks under that
 * code. invoke then routes the code to a private method. That method wraps the param in a
 * RequestParam with a service name, posts it with ApiRequester.postEncrypted, checks the reply
 * with validateResponse and maps its data field to a model. A reply that validates false yields
 * null, or false for shop feedback, while a nonzero server code throws out of invoke.
 */
package cn.fendedex.assistant.http.api;

import bolts.Task;

import cn.fendedex.assistant.http.base.BaseHttpService;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.request.ApiRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.HotAccountProductModel;
import cn.fendedex.assistant.http.vo.model.product.MyScModel;
import cn.fendedex.assistant.http.vo.model.product.ProductModifyModel;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.model.product.PublishTipModel;
import cn.fendedex.assistant.http.vo.param.product.HotAccountProductParam;
import cn.fendedex.assistant.http.vo.param.product.MyScParam;
import cn.fendedex.assistant.http.vo.param.product.ProductModifyParam;
import cn.fendedex.assistant.http.vo.param.product.ProductPublishParam;
import cn.fendedex.assistant.http.vo.param.product.PublishTipParam;
import cn.fendedex.assistant.http.vo.param.recharge.ShopFeedParam;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.util.FileUtils;
import cn.fendedex.assistant.util.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class ProductService extends BaseHttpService{
	/**
	 * Request codes are only keys for the dispatcher and for pendingTasks, so each one must be
	 * distinct within this service.
	 */
	public static final int FILTER_INFO = 1000;
	public static final int HOT_ACCOUNT_LIST = 2000;
	public static final int PUBLISH_PRODUCT = 3000;
	public static final int MODIFY_PRODUCT = 4000;
	public static final int SHOP_FEEDBACK = 36958;
	public static final int DELAY_PAYMENT_CHECK = 365465487;
	public static final int MY_SC_LIST = 354456684;

	public ProductService(ResultListener l) {
		super(l);
	}

	public void requestMyScAccounts(MyScParam param) {
		// pendingTasks holds one entry per code, so issuing the same request again replaces the
		// earlier completion source. After that, waitForTask can only reach the newest one.
		Task.TaskCompletionSource task = dispatcher.run(MY_SC_LIST, param);
		pendingTasks.put(MY_SC_LIST, task);
	}

	public void requestProductFilter(){
		// The filter call needs no fields, so a bare BaseParam is sent as its data.
		Task.TaskCompletionSource task = dispatcher.run(FILTER_INFO, new BaseParam());
		pendingTasks.put(FILTER_INFO, task);
	}

	public void requestHotAccounts(int quantity){
		HotAccountProductParam param = new HotAccountProductParam();
		// The quantity is the only value set on the param before it is sent.
		param.setQuantity(quantity);
		Task.TaskCompletionSource task = dispatcher.run(HOT_ACCOUNT_LIST, param);
		pendingTasks.put(HOT_ACCOUNT_LIST, task);
	}

	public void requestPublishProduct(ProductPublishParam param){
		Task.TaskCompletionSource task = dispatcher.run(PUBLISH_PRODUCT, param);
		pendingTasks.put(PUBLISH_PRODUCT, task);
	}

	public void requestModifyProduct(ProductModifyParam param){
		Task.TaskCompletionSource task = dispatcher.run(MODIFY_PRODUCT, param);
		pendingTasks.put(MODIFY_PRODUCT, task);
	}

	public void requestShopFeedback(ShopFeedParam param){
		Task.TaskCompletionSource task = dispatcher.run(SHOP_FEEDBACK, param);
		pendingTasks.put(SHOP_FEEDBACK, task);
	}

	public void requestPublishTip(PublishTipParam param) {
		// The publish tip is tracked under DELAY_PAYMENT_CHECK and posted as the service
		// "product.check_delay_payment".
		Task.TaskCompletionSource task = dispatcher.run(DELAY_PAYMENT_CHECK, param);
		pendingTasks.put(DELAY_PAYMENT_CHECK, task);
	}

	@Override
	public Object invoke(int requestCode, Object... args) throws Exception {
		Object result = null;
		switch (requestCode) {
		case FILTER_INFO:
			result = parseProductFilter((BaseParam)args[0]);
			break;
		case HOT_ACCOUNT_LIST:
			result = parseHotAccounts((HotAccountProductParam)args[0]);
			break;
		case PUBLISH_PRODUCT:
			result = parseProduct("product.publish_product", (BaseParam)args[0], ProductPublishModel.class);
			break;
		case MODIFY_PRODUCT:
			result = parseProduct("product.modify_product", (BaseParam)args[0], ProductModifyModel.class);
			break;
		case SHOP_FEEDBACK:
			result = parseShopFeedback((ShopFeedParam)args[0]);
			break;
		case MY_SC_LIST:
			result = parseMyScAccounts((MyScParam)args[0]);
			break;
		case DELAY_PAYMENT_CHECK:
			result = parsePublishTip((PublishTipParam)args[0]);
			break;
		default:
			break;
		}
		return result;
	}

	private List<MyScModel> parseMyScAccounts(MyScParam param) throws Exception {
		// serializeNulls makes unset param fields go out as explicit JSON nulls rather than being
		// dropped from the request.
		Gson gson = new GsonBuilder().serializeNulls().create();
		String reqJson = gson.toJson(new RequestParam("product.get_my_sc_account_list",param));

		String resultJson = ApiRequester.postEncrypted(reqJson);
		if (validateResponse(resultJson)) {
			JSONObject json = new JSONObject(resultJson);
			JSONObject data = new JSONObject(json.getString("data"));
			// The accounts are read from the "account_list" array inside the data object. An empty
			// array gives an empty list, and a missing key throws.
			return JsonUtil.parseJsonListFromArray(data.getJSONArray("account_list"), MyScModel.class);
		} else {
			return null;
		}
	}

	/**
	 * Publish and modify share this path and differ only in the service name and the model class
	 * the data is mapped to.
	 */
	private <T> T parseProduct(String service, BaseParam param, Class<T> type) throws Exception {
		Gson gson = new GsonBuilder().serializeNulls().create();
		String reqJson = gson.toJson(new RequestParam(service,param));

		String resultJson = ApiRequester.postEncrypted(reqJson);
		if (validateResponse(resultJson)) {
			JSONObject json = new JSONObject(resultJson);
			// getString returns the data object as text, which Gson then parses again into the
			// requested type.
			return gson.fromJson(json.getString("data"), type);
		} else {
			return null;
		}
	}

	private PublishTipModel parsePublishTip(PublishTipParam param) throws Exception {
		Gson gson = new GsonBuilder().serializeNulls().create();
		String reqJson = gson.toJson(new RequestParam("product.check_delay_payment",param));

		String resultJson = ApiRequester.postEncrypted(reqJson);
		if (validateResponse(resultJson)) {
			JSONObject json = new JSONObject(resultJson);
			String data = json.getString("data");
			return gson.fromJson(data,PublishTipModel.class);
		} else {
			return null;
		}
	}

	/**
	 * The method returns the "ok" flag from the data object. It stays false when the reply is
	 * empty, so "no answer" and "not ok" look the same to the caller.
	 */
	private boolean parseShopFeedback(ShopFeedParam param) throws Exception {
		boolean result = false;
		Gson gson = new GsonBuilder().serializeNulls().create();
		String reqJson = gson.toJson(new RequestParam("other.shop_feedback",param));

		String resultJson = ApiRequester.postEncrypted(reqJson);
		if (validateResponse(resultJson)) {
			JSONObject json = new JSONObject(resultJson);
			String data = json.getString("data");
			result = new JSONObject(data).getBoolean("ok");
		}
		return result;
	}

	private ProductFilterModel parseProductFilter(BaseParam param) throws Exception {
		ProductFilterModel result = null;
		Gson gson = new GsonBuilder().serializeNulls().create();
		String reqJson = gson.toJson(new RequestParam("product.get_account_product_filter_info",param));
		String resultJson = ApiRequester.postEncrypted(reqJson);
		// The model is built before the file write, so a failed write does not change what is
		// returned.
		if (validateResponse(resultJson)) {
			JSONObject json = new JSONObject(resultJson);
			String data = json.getString("data");
			result = gson.fromJson(data, ProductFilterModel.class);

			// cache the raw filter data in the app's files directory
			File jsonDir = new File(AppState.appContext.getFilesDir().getAbsolutePath() + "/json");
			if (!jsonDir.exists())
				jsonDir.mkdirs();
			File jsonFile = new File(jsonDir.getAbsolutePath() + "/productfilter.json");
			try {
				FileUtils.writeFile(data.getBytes(), jsonFile.getAbsolutePath(), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * The caller's quantity travels inside the param and is not checked here.
	 */
	private HotAccountProductModel parseHotAccounts(HotAccountProductParam param) throws Exception {
		HotAccountProductModel result = null;
		Gson gson = new GsonBuilder().serializeNulls().create();
		String reqJson = gson.toJson(new RequestParam("product.get_hot_account_product_list",param));
		String resultJson = ApiRequester.postEncrypted(reqJson);
		if (validateResponse(resultJson)) {
			JSONObject json = new JSONObject(resultJson);
			String data = json.getString("data");
			result = gson.fromJson(data, HotAccountProductModel.class);
		}
		return result;
	}
}
