/*
 * Adapts a listener whose callbacks are named onException and onCancel to callback.ResultListener.
 * toResultListener returns a wrapper that forwards all three callbacks with the same request code,
 * result or exception, and extra args.
 */
package cn.fendedex.assistant.http.base;

/**
 * 请求结果回调的另一种形式(onException/onCancel), 由 toResultListener 转为
 * callback.ResultListener 后交给请求类.
 */
public class HttpService {

	public interface ResultListener {

		void onSuccess(int requestCode, Object result, Object... params) throws Exception;

		void onException(int requestCode, Exception exception, Object... params);

		void onCancel(int requestCode, Object... params);
	}

	/**
	 * A null listener is not caught here; it fails only when a callback fires.
	 */
	public static cn.fendedex.assistant.http.base.callback.ResultListener toResultListener(final ResultListener listener) {
		return new cn.fendedex.assistant.http.base.callback.ResultListener() {
			@Override
			public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
				listener.onSuccess(requestCode, result, obj);
			}

			@Override
			public void onError(int requestCode, Exception e, Object... obj) {
				listener.onException(requestCode, e, obj);
			}

			@Override
			public void onCancelled(int requestCode, Object... obj) {
				listener.onCancel(requestCode, obj);
			}
		};
	}
}
