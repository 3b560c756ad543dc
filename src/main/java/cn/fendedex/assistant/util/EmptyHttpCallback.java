/*
 * Implements the HTTP result callback with three empty methods, so a request can be sent when its
 * success, error or cancellation outcome is not needed.
 */
package cn.fendedex.assistant.util;

import cn.fendedex.assistant.http.base.callback.ResultListener;

final class EmptyHttpCallback implements ResultListener {
    @Override
    public void onSuccess(int requestId, Object result, Object... args) throws Exception {
    }

    @Override
    public void onError(int requestId, Exception result, Object... args) {
        // do nothing.
    }

    @Override
    public void onCancelled(int requestId, Object... args) {
        // do nothing.

    }

}
