/*
 * Runs after the background task finishes, on the executor that TaskConnection.run passes, and
 * routes the task's final state to the ResultListener: a cancelled task goes to onCancelled, a
 * faulted one to onError with the stored exception, and otherwise onSuccess gets the result.
 */
package cn.fendedex.assistant.http.base.callback;

import bolts.Continuation;
import bolts.Task;

class ResultContinuation implements Continuation<Object, Object> {
    final TaskConnection taskConnection;
    final int code;
    final Object[] args;

    ResultContinuation(TaskConnection taskConnection, int code, Object[] args){
        this.taskConnection = taskConnection;
        this.code = code;
        this.args = args;
    }

    @Override
    public Object then(Task<Object> task) throws Exception {
        if(taskConnection.resultListener!=null) {
            // Cancellation is checked first, so a task cancelled through TaskConnection.cancel
            // reports onCancelled even while its background call may still be running.
            if (task.isCancelled()) {
                taskConnection.resultListener.onCancelled(code, args);
            } else if (task.isFaulted()) {
                taskConnection.resultListener.onError(code, task.getError(), args);
            } else {
                try {
                    // Exceptions from onSuccess are printed and dropped; those from onCancelled
                    // and onError fault the continuation task instead.
                    taskConnection.resultListener.onSuccess(code, task.getResult(), args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else{
            throw new IllegalArgumentException("mOnTaskResultListener can not be null.");
        }
        return null;
    }

}
