/*
 * Runs a Callable and settles a TaskCompletionSource with the outcome: the return value becomes
 * the result, and any exception becomes the error.
 */
package cn.fendedex.assistant.http.base.callback;

import bolts.Task;

import java.util.concurrent.Callable;

/**
 * 构造一个Runnable, 并将执行结果传递给TaskCompletionSource, 供Executor使用
 *
 */
final class CallableRunnable implements Runnable {

    final Callable callable;
    final Task.TaskCompletionSource source;

    CallableRunnable(Task.TaskCompletionSource source, Callable callable){
        this.source = source;
        this.callable = callable;
    }

    @Override
    public void run() {
        try {
            source.setResult(callable.call());

        } catch (Exception e) {
            // trySetError is used because the source may already be settled, for example
            // cancelled; it then returns false instead of throwing.
            source.trySetError(e);
            e.printStackTrace();
        }
    }
}
