/*
 * Turns the text of the panel's complaint field into an OrderComplainParam for the shown order and
 * hands it to the panel's presenter, or shows a toast and stops when the field is empty.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.param.order.OrderComplainParam;

class ComplainSubmitListener implements View.OnClickListener {
    final OrderDetailView panel;

    ComplainSubmitListener(OrderDetailView panel) {
        this.panel = panel;
    }

    @Override

    public void onClick(View v) {
        String complain = panel.complainEdit.getText().toString();
        // Only an exactly empty string is rejected; text made only of spaces is still submitted.
        if (complain == null || complain.equals("")) {
            AppHelper.showToast("投诉内容不能为空");
            return;
        }
        OrderComplainParam param = new OrderComplainParam();
        param.setOrder_id(panel.order.getOrder_id());
        param.setContent(complain);
        panel.presenter.submitComplain(param);
    }
}
