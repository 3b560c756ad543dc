/*
 * Web activity for pages that open native detail screens, adding two script-callable methods to
 * the BaseWebActivity browser and bridge. Each parses a JSON string from the page, checks its
 * required keys, and starts a detail activity with the values as extras. Missing keys or an
 * unknown product type show the same error toast, while malformed JSON is only printed, so the
 * page gets no error back.
 */
package cn.fendedex.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
import cn.fendedex.assistant.activity.buy.EquipDetailActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.DcDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.util.StringUtils;

import org.json.JSONObject;

public class FendedexWebHuodongActivity extends BaseWebActivity {

    /**
     * Adds nothing to the base setup; the two extra bridge methods become callable through the
     * inherited addJavascriptInterface(this, ...).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @JavascriptInterface
    public void jsiOpenGameDetail(String json) {


        try {
            JSONObject obj = new JSONObject(json);

            // optString returns "" for absent keys, so only gameId and gameName are required;
            // every other value passes through possibly empty.
            String package_ = obj.optString("packageName");

            String game_id = obj.optString("gameId");
            String game_name = obj.optString("gameName");
            String game_image_url = obj.optString("gameImageUrl");
            // type defaults to 1 and sellerUid to -1 when the page omits them.
            int type = obj.optInt("type", 1);

            if (!StringUtils.isEmpty(game_id) && !StringUtils.isEmpty(game_name)) {
                String subTypeId = obj.optString("subTypeId");
                String subTypeName = obj.optString("subTypeName");
                String serverId = obj.optString("serverId");
                String serverName = obj.optString("serverName");
                int sellerUid = obj.optInt("sellerUid", -1);

                // All values go into one Bundle; the image url is stored under game_image_url,
                // unlike the camelCase JSON key.
                Intent intent = new Intent(this, GameInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("packageName", package_);
                bundle.putString("gameId", game_id);
                bundle.putString("gameName", game_name);
                bundle.putString("game_image_url", game_image_url);
                bundle.putInt("type", type);
                bundle.putString("subTypeId", subTypeId);
                bundle.putString("subTypeName", subTypeName);
                bundle.putString("serverId", serverId);
                bundle.putString("serverName", serverName);
                bundle.putInt("sellerUid", sellerUid);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                AppHelper.showToastResource(R.string.canshuyouwu);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jsiOpenProductDetail(String json) {

        try {
            JSONObject obj = new JSONObject(json);

            String product_id = obj.optString("productId");
            String productTypeId = obj.optString("productTypeId");

            // Example: {"productId":"77","productTypeId":"5"} starts DcDetailActivity with
            // product_id "77"; type ids 1 to 6 each pick one screen, with 5 and 6 sharing
            // DcDetailActivity.
            if (!StringUtils.isEmpty(product_id) && !StringUtils.isEmpty(productTypeId)) {
                if ("3".equals(productTypeId)) {
                    Intent gameDetailIntent = new Intent(this, GoodsInfoActivity.class);
                    gameDetailIntent.putExtra("product_id", product_id);
                    this.startActivity(gameDetailIntent);
                } else if ("5".equals(productTypeId) || "6".equals(productTypeId)) {
                    Intent intent = new Intent(this, DcDetailActivity.class);
                    intent.putExtra("product_id", product_id);
                    this.startActivity(intent);
                } else if ("4".equals(productTypeId)) {
                    Intent intent = new Intent(this, ScDetailActivity.class);
                    intent.putExtra("product_id", product_id);
                    this.startActivity(intent);
                } else if ("1".equals(productTypeId)) {
                    Intent detaillIntent = new Intent(this, CoinDetailActivity.class);
                    detaillIntent.putExtra("product_id", product_id);
                    this.startActivity(detaillIntent);
                } else if ("2".equals(productTypeId)) {
                    Intent detaillIntent = new Intent(this, EquipDetailActivity.class);
                    detaillIntent.putExtra("product_id", product_id);
                    this.startActivity(detaillIntent);
                } else {
                    // Any other type id, including non-numeric text, only shows the error toast.
                    AppHelper.showToastResource(R.string.canshuyouwu);
                }
            } else {
                AppHelper.showToastResource(R.string.canshuyouwu);
            }
        }catch (Exception e){
            // Malformed JSON ends up here and is only printed.
            e.printStackTrace();
        }
    }
}
