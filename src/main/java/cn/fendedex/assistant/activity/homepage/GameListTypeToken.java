/*
 * Gson TypeToken subclass that captures the generic type List<Game>, so that JSON can be parsed
 * into a list of Game objects.
 */
package cn.fendedex.assistant.activity.homepage;

import cn.fendedex.assistant.entity.game.Game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class GameListTypeToken extends TypeToken<List<Game>> {
    final HomePageBuyFragment fragment;

    GameListTypeToken(final HomePageBuyFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
