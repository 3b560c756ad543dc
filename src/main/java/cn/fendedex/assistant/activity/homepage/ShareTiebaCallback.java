/*
 * Result listener for a parse-code request from the my-game fragment: when the returned
 * ParseCodeModel reports ok, it logs an event and shows a ParseCodeDialog built from the model.
 * Errors, cancellations and non-ok results show nothing.
 */
package cn.fendedex.assistant.activity.homepage;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.share.ParseCodeDialog;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.other.ParseCodeModel;

class ShareTiebaCallback implements ResultListener {
    final NewMyGameFragment fragment;

    ShareTiebaCallback(final NewMyGameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCancelled(int requestCode, Object... more) {
    }

    @Override
    public void onError(int requestCode, Exception result, Object... more) {
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... more)
            throws Exception {
        ParseCodeModel parseCodeModel = ((ParseCodeModel) result);
        if (parseCodeModel.isOk()) {
            AppHelper.logError("share_tieba_dialog");

            // The dialog receives the model itself, so everything it shows comes from this
            // response.
            new ParseCodeDialog(this.fragment.getActivity(), R.style.MyAlertDialog,
                    parseCodeModel).show();
        }

    }
}
