/*
 * Has no screen of its own: onCreate reads a game name and list type from the intent, looks the
 * game up in the cached full game list, and forwards to GameInfoActivity with that type and the
 * game's id, name and picture. If no game matches, a no-result toast appears instead. In both
 * cases the activity finishes at once, so it never stays on the back stack.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.os.Bundle;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.vo.model.game.AllGameModel;
import cn.fendedex.assistant.util.GameCache;

import java.util.List;

/**
 * 按游戏名打开该游戏的商品页。列表类型与商品页的类型一致: 1 首充号, 2 首充号代充, 3 代充,
 * 4 账号, 5 游戏币; 全部商品 (0) 打开商品页的第一个标签。
 */
public class ProductListActivity extends BaseActivity {

    /**
     * Intent extra keys callers use to start this activity.
     */
    public static final String ENTER_TYPE_KEY = "enter_type";
    public static final String GAME_FILTER_KEY = "game_filter";

    public static final int ALL_PRODUCT_LIST = 0;
    public static final int SC_LIST = 1;
    public static final int SDC_LIST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String gameName = getIntent().getStringExtra(GAME_FILTER_KEY);
        // A missing type falls back to ALL_PRODUCT_LIST (0).
        int enterType = getIntent().getIntExtra(ENTER_TYPE_KEY, ALL_PRODUCT_LIST);

        Game game = findGame(gameName);
        if (game != null) {
            Intent intent = new Intent(this, GameInfoActivity.class);
            Bundle bundle = new Bundle();
            // The list type is passed on unchanged as the page type.
            bundle.putInt("type", enterType);
            bundle.putString("gameId", game.getGame_id());
            bundle.putString("gameName", game.getGame_name());
            bundle.putString("game_image_url", game.getGame_pic_url());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            AppHelper.showToastResource(R.string.no_search_result);
        }
        finish();
    }

    /**
     * 在缓存的全部游戏中按名字查找, 找不到时返回 null。
     */
    private Game findGame(String gameName) {
        AllGameModel model = GameCache.getAllGame();
        // No name, no cache yet or no game map all count as not found, leading to the toast.
        if (gameName == null || model == null || model.getGame_list() == null)
            return null;
        // Scans every group of the map; the first exact, case-sensitive name match wins, in the
        // map's iteration order.
        for (List<Game> games : model.getGame_list().values()) {
            for (Game game : games) {
                if (gameName.equals(game.getGame_name()))
                    return game;
            }
        }
        return null;
    }
}
