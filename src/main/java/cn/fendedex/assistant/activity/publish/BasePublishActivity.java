/*
 * Fetches a pre-publish trade tip and then hands control to the subclass's proceedPublish.
 * requestPublishTip shows a non-cancelable loading dialog and sends the request with this activity
 * as listener, and every callback first dismisses that dialog. Only a non-null model whose isOk is
 * true stops the flow. That case opens PublishConfirmDialog, which resumes publishing only when
 * the user picks continue.
 */
package cn.fendedex.assistant.activity.publish;

import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.api.ProductService;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.PublishTipModel;
import cn.fendedex.assistant.http.vo.param.product.PublishTipParam;

public abstract class BasePublishActivity extends BaseActivity  implements ResultListener {

    /**
     * Replaced by a new service on every requestPublishTip call.
     */
    private ProductService tipTask;

    /**
     * 请求发布前的交易提示
     */
    public void requestPublishTip(String game_id, int sale_mode){

        showLoadingNotCancel("准备发布...");

        tipTask = new ProductService(this);
        PublishTipParam param = new PublishTipParam();
        param.setGame_id(game_id);
        param.setTrade_mode(sale_mode);

        tipTask.requestPublishTip(param);
    }

    @Override
    public void onCancelled(int type, Object... tag) {

        destroyLoading();
        proceedPublish();
    }

    @Override
    public void onSuccess(int type, Object data, Object... tag) throws Exception {

        destroyLoading();

        switch (type) {
            // Other request types fall through, with only the loading dialog dismissed.
            case 365465487:{        // 发布提示

                PublishTipModel model = (PublishTipModel) data;
                if(model != null){
                    if(model.isOk()){
                        new PublishConfirmDialog(this, model.getMsg(), this).show();
                    } else{
                        proceedPublish();
                    }
                } else{
                    proceedPublish();
                }

                break;
            }
        }
    }

    @Override
    public void onError(int type, Exception e, Object... tag) {

        destroyLoading();
        proceedPublish();
    }


    /**
     * 继续发布商品，子类实现
     */
    public abstract void proceedPublish();
}
