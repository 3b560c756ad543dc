/*
 * Combines background work and result callbacks in one listener; TaskConnection only stores it and
 * returns it through getConnectionListener.
 */
package cn.fendedex.assistant.http.base.callback;

/**
 * 连接监听器
 */
public interface ConnectionListener {

    Object invoke(int requestCode, Object... obj) throws Exception;

    void onSuccess(int requestCode, Object result, Object... obj) throws Exception;

    void onError(int requestCode, Exception e, Object... obj);

    void onCancelled(int requestCode, Object... obj);
}
