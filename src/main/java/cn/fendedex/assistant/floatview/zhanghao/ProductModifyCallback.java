/*
 * Handles the server reply to a product edit sent from GoodsPublishConfirmView. Every path first
 * hides the loading indicator. An ok reply clears the shared image selection and the draft prefs,
 * closes the view, dismisses its picker and asks the refresh listener, if one is set, to reload.
 * Any other reply shows the server's message.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductModifyModel;
import cn.fendedex.assistant.util.SelectedImages;
import cn.fendedex.assistant.util.SharedPrefs;

class ProductModifyCallback implements ResultListener {
    
    final GoodsPublishConfirmView publishView;
    
    ProductModifyCallback(GoodsPublishConfirmView view) {
        publishView = view;
    }
    
    @Override
    public void onCancelled(int what, Object... param) {
        publishView.hideLoading();
    }
    @Override
    public void onSuccess(int what, Object result, Object... param)
            throws Exception {
        publishView.hideLoading();
        ProductModifyModel model = (ProductModifyModel)result;
        if (model.isOk()) {
        	AppHelper.showToast("编辑成功");
            SelectedImages.selectedPaths.clear();
            SelectedImages.selectedUrls.clear();
            // These are the same draft keys that GoodsPublishView.resetDraftData clears, so a
            // finished edit leaves no account or contact data for the next form.
            SharedPrefs prefs = SharedPrefs.getInstance(publishView.getContext(), 
                    "FENDEDEX_FV_GOODS_PUBLIC_NEXT_DATA");
            prefs.putString("gameAccount", "");
            prefs.putString("gamePasswordStr", "");
            prefs.putString("mobile", "");
            prefs.putString("qq", "");
            prefs.putString("anHaoStr", "");
            prefs.putInt("tradeMode", 0);
            prefs.putString("selectBind", "");
            prefs.putString("selectTime", "");
            publishView.closeView();
            publishView.pickerView.dismiss();
            if (publishView.refreshListener != null) {
                publishView.refreshListener.onRefresh();
            }
        }
        else {
        	AppHelper.showToast(model.getMsg());
        }
    }

    @Override
    public void onError(int what, Exception error, Object... param) {
        publishView.hideLoading();
        // Shows the exception's own message as the toast text.
        AppHelper.showToast(error.getMessage());
    }

}
