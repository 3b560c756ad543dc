/*
 * Runs one request as a two-stage bolts task: the BackgroundListener's work runs on
 * Task.BACKGROUND_EXECUTOR, then ResultContinuation delivers the outcome to the ResultListener on
 * Task.UI_THREAD_EXECUTOR. The returned completion source lets callers cancel the task early.
 */
package cn.fendedex.assistant.http.base.callback;

import bolts.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class TaskConnection {
    private ConnectionListener connectionListener;

    /**
     * Package-private so BackgroundCall and ResultContinuation can read it when they execute; only
     * the two-listener constructor sets these fields.
     */
    BackgroundListener backgroundListener;

    ResultListener resultListener;

    public TaskConnection(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public TaskConnection(BackgroundListener backgroundListener, ResultListener resultListener){
        this.backgroundListener = backgroundListener;
        this.resultListener = resultListener;
    }


    /**
     * Creates a pending source and hands the callable to the executor; the task completes when the
     * runnable settles the source.
     */
    public static <TResult> Task<TResult>.TaskCompletionSource executeAsync(Callable<TResult> callable, Executor executor) {
        Task.TaskCompletionSource tcs = Task.create();
        executor.execute(new CallableRunnable(tcs, callable));
        return tcs;
    }

    /**
     * 执行连接任务
     * @param requestCode 请求码
     * @return 任务源, 可用于取消任务
     */
    public Task<Object>.TaskCompletionSource run(final int requestCode, final Object... obj) {
        final Task<Object>.TaskCompletionSource taskCompletionSource = executeAsync(new BackgroundCall(this, requestCode, obj), Task.BACKGROUND_EXECUTOR);
        taskCompletionSource.getTask().continueWith(new ResultContinuation(this, requestCode, obj), Task.UI_THREAD_EXECUTOR);
        return taskCompletionSource;
    }

    /**
     * 取消任务
     */
    public boolean cancel(Task<Object>.TaskCompletionSource taskCompletionSource) {
        if (taskCompletionSource != null) {
            // Returns false if the task has already finished; cancelling does not interrupt the
            // background call, and its later outcome is dropped.
            return taskCompletionSource.trySetCancelled();
        }
        return false;
    }

    public ConnectionListener getConnectionListener() {
        return connectionListener;
    }
}
