package cn.fendedex.assistant.activity.game;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Keeps LinkedList<String> at runtime for Gson, for the sell search history.
 */
class SellHistoryTypeToken extends TypeToken<LinkedList<String>> {
	final GameSearchHistoryFragment fragment;

	SellHistoryTypeToken(GameSearchHistoryFragment fragment) {
		this.fragment = fragment;
	}
}
