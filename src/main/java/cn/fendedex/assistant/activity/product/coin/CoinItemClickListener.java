/*
 * Opens CoinDetailActivity for a tapped product row, passing that product's id under the
 * "product_id" extra.
 */
package cn.fendedex.assistant.activity.product.coin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.buy.CoinDetailActivity;

class CoinItemClickListener implements AdapterView.OnItemClickListener {
    private final CoinFragment fragment;

    CoinItemClickListener(CoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        // Adapter position p maps to product p - 1, so position 1 opens the first product; the
        // size check keeps p - 1 below the list size.
        if (position <= fragment.productList.size()) {
            Intent intent = new Intent(fragment.activity, CoinDetailActivity.class);
            intent.putExtra("product_id", fragment.productList.get(position - 1).product_id);
            fragment.startActivity(intent);
        }
    }
}
