/*
 * Background work for TaskConnection.run; its return value or thrown exception settles the task.
 */
package cn.fendedex.assistant.http.base.callback;

/**
 * 连接监听器
 */
public interface BackgroundListener {


    Object invoke(int requestCode, Object... obj) throws Exception;
}
