/*
 * A general-purpose request service. request stores the task from dispatcher.run under the
 * caller's request code, and invoke later receives the service name, param and model class as args
 * and makes the network call. The response is validated, its data field is read as a string, and
 * Gson maps it to the model class; an invalid response gives null. sendRequest, startRequest and
 * execute all just call request.
 */
package cn.fendedex.assistant.http;

import cn.fendedex.assistant.http.base.BaseHttpService;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.HttpService;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.base.request.ApiRequester;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

/**
 * 通用接口请求: 按服务名发送参数, 将返回的data映射为调用方给出的模型类.
 * 结果在主线程以调用方给出的请求码回调.
 */
public class HttpRequester extends BaseHttpService {

	public HttpRequester(ResultListener listener) {
		super(listener);
	}

	public HttpRequester(HttpService.ResultListener listener) {
		// Adapts the other listener type so that callers of both kinds can use this service.
		super(HttpService.toResultListener(listener));
	}

	/**
	 * @param requestCode 回调时带回的请求码
	 * @param service 服务名, 如 "product.get_product_list"
	 * @param param 请求参数
	 * @param modelClass 返回data映射的模型类
	 */
	public void request(int requestCode, String service, BaseParam param, Class<?> modelClass) {
		pendingTasks.put(requestCode, dispatcher.run(requestCode, service, param, modelClass));
	}

	public void sendRequest(int requestCode, String service, BaseParam param, Class<?> modelClass) {
		request(requestCode, service, param, modelClass);
	}

	public void startRequest(int requestCode, String service, BaseParam param, Class<?> modelClass) {
		request(requestCode, service, param, modelClass);
	}

	public void execute(int requestCode, String service, BaseParam param, Class<?> modelClass) {
		request(requestCode, service, param, modelClass);
	}

	@Override
	public Object invoke(int requestCode, Object... args) throws Exception {
		// The order here must match the arguments passed to run in request: service, param, model
		// class.
		String service = (String) args[0];
		BaseParam param = (BaseParam) args[1];
		Class<?> modelClass = (Class<?>) args[2];

		Gson gson = new GsonBuilder().serializeNulls().create();
		String response = ApiRequester.postEncrypted(gson.toJson(new RequestParam(service, param)));
		if (validateResponse(response)) {
			// A missing data field becomes an empty string, for which Gson's fromJson returns
			// null, so the caller gets null.
			String data = new JSONObject(response).optString("data", "");
			return gson.fromJson(data, modelClass);
		}
		return null;
	}
}
