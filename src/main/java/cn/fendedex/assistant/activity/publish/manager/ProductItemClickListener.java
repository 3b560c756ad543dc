/*
 * Opens a product for viewing when its row is tapped, and picks the screen by product type. Types
 * "3" and "2" open the account and equipment publish screens with read_only set to true. Type "1"
 * opens the coin edit screen with an isIntercept flag. Unlike the edit listener, every launch goes
 * through the adapter's activity rather than its fragment. The type is compared with the constant
 * first, so a null type id matches no branch and nothing opens.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.publish.account.AccountPublishActivity;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldEditActivity;
import cn.fendedex.assistant.activity.publish.equip.EquipPublishActivity;
import cn.fendedex.assistant.util.InputLimiter;

class ProductItemClickListener implements View.OnClickListener {
    final ProductManageAdapter adapter;
    final int position;

    ProductItemClickListener(ProductManageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // 商品[1游戏币 2装备 3账号]
        String product_type_id = adapter.products.get(position).product_type_id;
        if ("3".equals(product_type_id)) {
            Bundle bundle = new Bundle();

            bundle.putString("product_id",
                    adapter.products.get(position).product_id);
            bundle.putString("game_id",
                    adapter.products.get(position).game_id);
            bundle.putString("server_id",
                    adapter.products.get(position).server_id);
            bundle.putString("subtype_id",
                    adapter.products.get(position).product_subtype_id);

            //只读
            bundle.putBoolean("read_only", true);

            // Account details are launched through InputLimiter's helper with the bundle, not
            // through an Intent built here.
            InputLimiter.startActivity(adapter.activity, AccountPublishActivity.class, bundle);
        } else if ("1".equals(product_type_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("product_id",
                    adapter.products.get(position).product_id);
            bundle.putString("game_id",
                    adapter.products.get(position).game_id);
            bundle.putInt("position", position);
            bundle.putBoolean("isIntercept", true);

            Intent intent = new Intent(adapter.activity, GameCoinSoldEditActivity.class);
            intent.putExtras(bundle);
            // Started for result with code 22 on the activity, so the result reaches the
            // activity's onActivityResult, not the fragment's.
            adapter.activity.startActivityForResult(intent, 22);
        } else if ("2".equals(product_type_id)) {

            Intent intent = new Intent(adapter.activity, EquipPublishActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("product_id",
                    adapter.products.get(position).product_id);
            bundle.putString("game_name",
                    adapter.products.get(position).game_name);
            bundle.putString("game_id",
                    adapter.products.get(position).game_id);
            //只读
            bundle.putBoolean("read_only", true);

            intent.putExtras(bundle);
            // The equipment view is started without asking for a result.
            adapter.activity.startActivity(intent);

        }
    }
}
