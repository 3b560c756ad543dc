/*
 * Opens the edit screen that matches a product's type when a row's edit button is tapped. The
 * listener holds the adapter and a row position, reads that product from adapter.products at click
 * time, packs its ids into a Bundle and starts the matching activity. Every branch uses request
 * code 22 and launches through the adapter's fragment. A type id other than "1", "2" or "3" does
 * nothing.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.publish.account.AccountPublishActivity;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldEditActivity;
import cn.fendedex.assistant.activity.publish.equip.EquipPublishActivity;

class EditProductClickListener implements View.OnClickListener {
    final ProductManageAdapter adapter;
    /**
     * Row index captured when getView built this listener. It indexes adapter.products on click,
     * so the list must still hold an entry at that index.
     */
    final int position;

    EditProductClickListener(ProductManageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.products.get(position).product_type_id
                .equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putString("product_id",
                    adapter.products.get(position).product_id);
            bundle.putString("game_id",
                    adapter.products.get(position).game_id);
            // The coin editor also receives the row position and game name along with the ids.
            bundle.putInt("position", position);
            bundle.putString("game_name",
                    adapter.products.get(position).game_name);
            Intent intent = new Intent(adapter.activity, GameCoinSoldEditActivity.class);
            intent.putExtras(bundle);
            // Started from the fragment rather than the activity, so the result is delivered to
            // the fragment's onActivityResult.
            adapter.fragment.startActivityForResult(intent,
                    22);
        } else if (adapter.products.get(position).product_type_id
                .equals("3")) {
            Bundle bundle = new Bundle();
            bundle.putString("product_id",
                    adapter.products.get(position).product_id);
            bundle.putString("game_id",
                    adapter.products.get(position).game_id);
            bundle.putString("server_id",
                    adapter.products.get(position).server_id);
            bundle.putString("subtype_id",
                    adapter.products.get(position).product_subtype_id);
            Intent intent = new Intent();
            intent.setClass(adapter.activity,
                    AccountPublishActivity.class);
            intent.putExtras(bundle);
            adapter.fragment.startActivityForResult(intent,
                    22);
        } else if (adapter.products.get(position).product_type_id
                .equals("2")) {
            Intent intent = new Intent(adapter.activity, EquipPublishActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("product_id",
                    adapter.products.get(position).product_id);
            bundle.putString("game_name",
                    adapter.products.get(position).game_name);
            bundle.putString("game_id",
                    adapter.products.get(position).game_id);

            //可编辑
            bundle.putBoolean("read_only", false);

            // read_only is set to false explicitly here. The row-click listener opens the same
            // activity with true for viewing.
            intent.putExtras(bundle);
            adapter.fragment.startActivityForResult(intent,
                    22);
        }
    }
}
