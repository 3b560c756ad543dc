/*
 * Receives the outcome of a TaskConnection.run task on the UI thread executor, together with its
 * request code and arguments.
 */
package cn.fendedex.assistant.http.base.callback;

/**
 * 连接监听器
 */
public interface ResultListener {

    void onSuccess(int requestCode, Object result, Object... obj) throws Exception;

    void onError(int requestCode, Exception e, Object... obj);

    void onCancelled(int requestCode, Object... obj);
}
