/*
 * Base for the API services. The constructor wires the subclass as the background side of a
 * TaskConnection, with the caller's ResultListener as the result side. Subclasses keep each run's
 * completion source in pendingTasks by request code so that waitForTask can cancel it.
 * validateResponse is the shared check on the server's reply envelope.
 */
package cn.fendedex.assistant.http.base;

import android.content.Intent;

import bolts.Task;

import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.http.base.callback.BackgroundListener;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.base.callback.TaskConnection;
import cn.fendedex.assistant.util.LogHelper;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseHttpService implements BackgroundListener {
    public BaseHttpService(ResultListener l) {
        dispatcher = new TaskConnection(this, l);
    }

    /**
     * The code cancels the completion source stored under the given request code through the
     * dispatcher and returns the dispatcher's answer.
     */
    public boolean waitForTask(int requestCode) {
        return dispatcher.cancel(pendingTasks.get(requestCode));
    } 


    /**
     * For example, an empty string, "{}" or "[]" returns false. {"code":0,"msg":"ok"} returns
     * true. {"code":503,"msg":"x"} broadcasts the token-expired action and then throws
     * Exception("x"), like any other nonzero code. A reply without "code" or "msg" throws a
     * JSONException.
     */
    public static boolean validateResponse(String resultJson) throws Exception {
        boolean isOk = false;
        if (resultJson != null && !"".equals(resultJson)
                && !resultJson.trim().equals("{}") && !resultJson.trim().equals("[]")) {
            JSONObject json = new JSONObject(resultJson);
            int code = json.getInt("code");
            // codes in the 5xx range signal an expired token to the rest of the app
            if (code >= SERVER_ERROR_MIN && code <= SERVER_ERROR_MAX) {
                Intent intent = new Intent("cn.fendedex.assistant.action.TOKEN_EXPIRED");
                // The broadcast is skipped when no app context has been set yet, but the nonzero
                // code still throws below.
                if (AppState.appContext != null) {
                    AppState.appContext.sendBroadcast(intent);
                }
            }
            String msg = json.getString("msg");
            json.optString("data", "");
            if (code != 0) {
                LogHelper.Logger.error("BaseService", "validateMessage", msg);
                throw new Exception(msg);
            }
            isOk = true;
        }

        return isOk;
    }

    public static final int SERVER_ERROR_MIN = 500;
    public static final int SERVER_ERROR_MAX = 599;
    /**
     * The map keeps one entry per request code, so later requests with the same code overwrite
     * earlier ones.
     */
    public HashMap<Integer, Task.TaskCompletionSource> pendingTasks = new HashMap<>();
    public TaskConnection dispatcher;
}
