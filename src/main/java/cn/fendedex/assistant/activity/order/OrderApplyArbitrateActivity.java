/*
 * Collects a reason, a mobile number and a QQ number for an order and submits an arbitration
 * request for it. The order id comes from the "order_id" extra in initData, and the confirm button
 * checks the three fields before sending "order.apply_arbitration" with the stored user's uid. A
 * loading indicator is shown before sending and cleared in every callback. Success reopens the
 * order detail screen and closes this one, while a rejected reply or an error shows a failure
 * toast.
 */
package cn.fendedex.assistant.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.profile.BaseProfileActivity;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.GeneralModel;
import cn.fendedex.assistant.http.vo.param.order.ApplyArbitrationParam;
import cn.fendedex.assistant.util.AppPrefs;

/**
 * 订单申请仲裁页面
 *
 */
public class OrderApplyArbitrateActivity extends BaseProfileActivity implements View.OnClickListener, ResultListener{

    private ImageButton backButton;
    private EditText reasonEdit,mobileEdit,qqEdit;
    private Button confirmButton;
    private String orderId;

    /**
     * A final field with a constant initializer counts as a constant, which lets it serve as a
     * case label in the callbacks.
     */
    private final int requestType = 0;
    private HttpRequester requester;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder_apply;
    }

    @Override
    protected void initViews() {

        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);
        setTitleText(getString(R.string.shenqingzhongcai));
        reasonEdit = (EditText) findViewById(R.id.reason_eidt);
        mobileEdit = (EditText) findViewById(R.id.mobile_edit);
        qqEdit = (EditText) findViewById(R.id.qq_edit);
        confirmButton = (Button) findViewById(R.id.comfirm_button);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // orderId stays null when no extras were passed.
            this.orderId = b.getString("order_id");
        }
        requester = new HttpRequester(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back_btn:
                goBack();
                break;
            case R.id.comfirm_button: //申请仲裁
                String mobile = mobileEdit.getText().toString();
                String qq = qqEdit.getText().toString();
                String reason = reasonEdit.getText().toString();

                // Checks run in the order reason, mobile, QQ, and the first empty field shows its
                // toast and breaks out before anything is sent; for example, a filled reason with
                // an empty mobile shows please_input_mobile.
                if(TextUtils.isEmpty(reason)){
                    AppHelper.showToastResource(R.string.please_input_reason);
                    break;
                }
                if (TextUtils.isEmpty(mobile)){
                    AppHelper.showToastResource(R.string.please_input_mobile);
                    break;
                }
                if(TextUtils.isEmpty(qq)){
                    AppHelper.showToastResource(R.string.please_input_qq);
                    break;
                }
                // Loading is shown only once the input passes, and each ResultListener callback
                // calls destroyLoading to close it.
                showLoading();
                ApplyArbitrationParam param = new ApplyArbitrationParam();
                param.setUid(AppPrefs.getUser().getUid());
                param.setOrder_id(orderId);
                param.setQq(qq);
                param.setMobile(mobile);
                param.setReason(reason);
                requester.sendRequest(requestType, "order.apply_arbitration", param, GeneralModel.class);
                break;
        }
    }

    @Override
    public void onCancelled(int requestId, Object... extras) {
        destroyLoading();
        switch (requestId){

        }
    }

    @Override
    public void onSuccess(int requestId, Object result, Object... extras) throws Exception {
        destroyLoading();
        switch (requestId){
            case requestType:
                GeneralModel model = (GeneralModel) result;
                // A null reply, or one where isOk is false, counts as failure.
                if(model != null && model.isOk()){

                    // FLAG_ACTIVITY_SINGLE_TOP reuses an OrderDetailActivity already at the top of
                    // the task instead of stacking a second one; this screen then finishes so back
                    // does not return to the form.
                    Intent i = new Intent(this,OrderDetailActivity.class);
                    i.putExtra("order_id", this.orderId);
                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    finish();
                    AppHelper.showToastResource(R.string.shenqingzhongcaichenggong);
                }else{
                    AppHelper.showToastResource(R.string.shenqingzhongcaishibai);
                }
                break;
        }
    }

    @Override
    public void onError(int requestId, Exception exception, Object... extras) {
        destroyLoading();
        switch (requestId){
            case requestType:
                AppHelper.showToastResource(R.string.shenqingzhongcaishibai);
                break;
        }
    }

}
