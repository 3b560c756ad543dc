/*
 * Fetches game lists and tags through the same request-code dispatch as the other services:
 * request methods build a parameter and queue it under a code, and invoke runs the matching
 * method. That method posts an encrypted RequestParam and parses the "data" field. Two paths also
 * write to GameCache. The combined hot-and-all-games call stores its model there and returns
 * nothing to the listener, and the publishable-games call caches its model as well as returning
 * it.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.http.base.BaseHttpService;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.base.request.ApiRequester;
import cn.fendedex.assistant.http.vo.model.game.AllGameModel;
import cn.fendedex.assistant.http.vo.model.game.GameListTagsModel;
import cn.fendedex.assistant.http.vo.model.game.HotGameModel;
import cn.fendedex.assistant.http.vo.model.game.SupportPublishGameModel;
import cn.fendedex.assistant.http.vo.param.game.AllGamesParam;
import cn.fendedex.assistant.http.vo.param.game.GameListTagsParam;
import cn.fendedex.assistant.http.vo.param.game.GamesParam;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameApi extends BaseHttpService {
    /**
     * Each code is both a pending-task key and an invoke case label, so the codes must not collide
     * with each other.
     */
    public final static int GET_HOT_GAMES = 2000;
    public final static int GET_ALL_GAMES = 3000;
    public final static int GET_SUPPORT_PUBLISH_GAMES = 4000;

    public final static int GET_GAME_TAGS = 565635;

    public GameApi(ResultListener resultListener) {
        super(resultListener);
    }

    public void requestGameTags(String position) {
        GameListTagsParam gameListTagsParam = new GameListTagsParam();
        gameListTagsParam.setPosition(position);

        this.pendingTasks.put(GET_GAME_TAGS, this.dispatcher.run(GET_GAME_TAGS, gameListTagsParam));
    }

    /**
     * quantity is passed to the server unchanged; no bound is checked here.
     */
    public void requestHotGames(int quantity) {
        GamesParam param = new GamesParam();
        param.setQuantity(quantity);

        this.pendingTasks.put(GET_HOT_GAMES, this.dispatcher.run(GET_HOT_GAMES, param));
    }

    /**
     * Results of this request arrive only through GameCache; invoke returns null for it.
     */
    public void requestAllGames(int hotGameQuantity) {
        AllGamesParam param = new AllGamesParam();
        param.setHot_game_quantity(hotGameQuantity);

        this.pendingTasks.put(GET_ALL_GAMES, this.dispatcher.run(GET_ALL_GAMES, param));
    }

    public void requestSupportPublishGames() {
        // A bare BaseParam is sent, carrying no fields beyond whatever the base class holds.
        BaseParam baseParam = new BaseParam();

        this.pendingTasks.put(GET_SUPPORT_PUBLISH_GAMES, this.dispatcher.run(GET_SUPPORT_PUBLISH_GAMES, baseParam));
    }

    @Override
    public Object invoke(int reqType, Object... arguments) throws Exception {
        // Any code not handled below returns null, and so does GET_ALL_GAMES, whose outcome goes
        // to the cache instead.
        Object result = null;
        switch (reqType) {
            case GET_HOT_GAMES:
                result = parseHotGames((GamesParam) arguments[0]);
                break;
            case GET_ALL_GAMES:
                handleAllGames((AllGamesParam) arguments[0]);
                break;
            case GET_SUPPORT_PUBLISH_GAMES:
                result = parseSupportPublishGames((BaseParam) arguments[0]);
                break;
            case GET_GAME_TAGS:
                result = parseGameTags((GameListTagsParam) arguments[0]);
                break;
        }

        return result;
    }

    /**
     * 获取游戏列表的标签
     */
    private GameListTagsModel parseGameTags(GameListTagsParam gamesParam) throws Exception {
        // serializeNulls keeps null parameter fields in the posted JSON as explicit nulls.
        Gson gson = new GsonBuilder().serializeNulls().create();

        RequestParam requestParam = new RequestParam("activities.get_all_tags_for_game_list", gamesParam);
        String response = ApiRequester.postEncrypted(gson.toJson(requestParam));

        // A reply that fails validateResponse yields null, not an empty model.
        if (validateResponse(response)) {
            JSONObject jsonObject = new JSONObject(response);
            String dataJson = jsonObject.getString("data");

            return gson.fromJson(dataJson, GameListTagsModel.class);
        }
        return null;
    }

    /**
     * 获取热门游戏和全部游戏
     */
    private void handleAllGames(AllGamesParam allGamesParam) throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();

        RequestParam requestParam = new RequestParam("game.get_hot_game_and_all_game_by_alphabet", allGamesParam);
        // Fetches hot games and all games grouped by alphabet in one call; the hot count comes
        // from hot_game_quantity.
        String response = ApiRequester.postEncrypted(gson.toJson(requestParam));

        if (validateResponse(response)) {
            JSONObject jsonObject = new JSONObject(response);
            String dataJson = jsonObject.getString("data");

            AllGameModel allGamesModel = gson.fromJson(dataJson, AllGameModel.class);

            // When validation fails, saveAllGame is not called at all.
            GameCache.saveAllGame(allGamesModel);
        }

    }

    /**
     * 获取热门游戏
     */
    private List<HotGameModel> parseHotGames(GamesParam gamesParam) throws Exception {
        List<HotGameModel> hotGames = null;
        Gson gson = new GsonBuilder().serializeNulls().create();

        RequestParam requestParam = new RequestParam("game.get_hot_game_list", gamesParam);
        String response = ApiRequester.postEncrypted(gson.toJson(requestParam));

        if (validateResponse(response)) {
            JSONObject jsonObject = new JSONObject(response);
            String dataJson = jsonObject.getString("data");

            // data is a JSON object whose game_list array holds the entries. getString yields its
            // text, which is parsed again here.
            jsonObject = new JSONObject(dataJson);
            JSONArray gameListArray = jsonObject.getJSONArray("game_list");
            hotGames = JsonUtil.parseJsonListFromArray(gameListArray, HotGameModel.class);
        }

        // null when validation fails; otherwise the list that JsonUtil builds from game_list.
        return hotGames;
    }

    /**
     * 获取支持出售的游戏
     */
    private SupportPublishGameModel parseSupportPublishGames(BaseParam gamesParam) throws Exception {
        SupportPublishGameModel savePublishModel = null;
        Gson gson = new GsonBuilder().serializeNulls().create();

        RequestParam requestParam = new RequestParam("game.get_support_publish_gamelist", gamesParam);
        String response = ApiRequester.postEncrypted(gson.toJson(requestParam));

        if (validateResponse(response)) {
            JSONObject jsonObject = new JSONObject(response);
            String dataJson = jsonObject.getString("data");
            savePublishModel = gson.fromJson(dataJson, SupportPublishGameModel.class);

            // The cache is written before the model is returned from invoke.
            GameCache.saveSupportPublishGameModel(savePublishModel);
        }

        return savePublishModel;
    }
}
