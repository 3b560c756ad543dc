/*
 * After every edit of the count field, reprices the order, puts 0 back into an emptied field, and
 * shows a toast and caps the count when it exceeds stock.
 */
package cn.fendedex.assistant.activity.buy;

import android.text.Editable;
import android.text.TextWatcher;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

import java.math.BigDecimal;

class DcCountWatcher implements TextWatcher {
    final DcBuyActivity activity;

    DcCountWatcher(DcBuyActivity a) {
        activity = a;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing is done until the product is available.
        if (activity.product == null) {
            return;
        }

        int buyCount = activity.getBuyCount();

        // Unit price times count, rounded half-up to cents: 1.99 × 3 gives 5.97.
        activity.productPrice = new BigDecimal(activity.product.product_price
                * buyCount).setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        activity.totalPriceView.setText("￥" + activity.productPrice);

        if ("".equals(activity.countInput.getText().toString().trim())) {
            // This setText re-enters afterTextChanged with the new text.
            activity.countInput.setText("0");
        }

        if (buyCount > activity.product.product_stock) {
            AppHelper.showToastResource(R.string.buy_count_cant_over_stock);
        }

        // Capping needs positive stock, so stock 0 leaves the count as typed after the toast.
        if (activity.product.product_stock > 0
                && buyCount > activity.product.product_stock) {
            activity.countInput.setText("" + activity.product.product_stock);
        }
    }
}
