/*
 * Recomputes the price summary of the edit form on any text change. It reads coin count, price and
 * stock from their EditTexts, parses them into activity.coinCount, price and stock, then calls
 * updateUnitPrice and updateTotalPrice. If any field is empty or fails to parse, it clears the
 * unit price, total and fee texts and sets all three numbers to zero instead.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.text.Editable;
import android.text.TextWatcher;

import cn.fendedex.assistant.util.StringUtils;

class CoinEditPriceWatcher implements TextWatcher {
    final GameCoinSoldEditActivity activity;

    CoinEditPriceWatcher(GameCoinSoldEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String num = activity.coinCountEdit.getText().toString().trim();
        String price = activity.priceEdit.getText().toString().trim();
        String goodsNum = activity.stockEdit.getText().toString().trim();
        // A price that starts with '.', such as ".5", counts as incomplete and clears the summary,
        // even though Double.valueOf would accept it.
        if (StringUtils.isEmpty(num) || StringUtils.isEmpty(price) || price.startsWith(".") || StringUtils.isEmpty(goodsNum)) {
            activity.unitPriceText.setText("");
            activity.totalPriceText.setText("");
            activity.feeText.setText("");
            // The chained assignment sets the int, long and double fields all to zero in one
            // statement.
            activity.price = activity.coinCount = activity.stock = 0;
        } else {
            try {
                // Text such as "12a", or a number beyond the long or int range, throws
                // NumberFormatException and takes the clearing path. The return then skips both
                // update calls.
                activity.coinCount = Long.valueOf(num);
                activity.price = Double.valueOf(price);
                activity.stock = Integer.valueOf(goodsNum);
            } catch (NumberFormatException e) {
                activity.unitPriceText.setText("");
                activity.totalPriceText.setText("");
                activity.feeText.setText("");
                activity.price = activity.coinCount = activity.stock = 0;
                return;
            }

            activity.updateUnitPrice();

            activity.updateTotalPrice();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
