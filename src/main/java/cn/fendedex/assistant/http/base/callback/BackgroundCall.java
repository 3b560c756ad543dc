/*
 * Adapts a TaskConnection's BackgroundListener into a Callable, so the request code and arguments
 * given to TaskConnection.run reach invoke on the background executor, and its return value
 * becomes the task's result.
 */
package cn.fendedex.assistant.http.base.callback;

import java.util.concurrent.Callable;

class BackgroundCall implements Callable<Object> {
    final TaskConnection taskConnection;
    final int code;
    final Object[] args;

    BackgroundCall(TaskConnection taskConnection, int code, Object[] args){
        this.taskConnection = taskConnection;
        this.code = code;
        this.args = args;
    }

    @Override
    public Object call() throws Exception {
        if(taskConnection.backgroundListener!=null) {
            return taskConnection.backgroundListener.invoke(code, args);
        }else{
            // The exception faults the task, so the continuation reports it through onError.
            throw new IllegalArgumentException("mOnTaskConnectionListener can not be null.");
        }
    }
}
