package cn.fendedex.assistant.activity.game;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Keeps LinkedList<String> at runtime for Gson, for the game search history.
 */
class SearchHistoryTypeToken extends TypeToken<LinkedList<String>> {
	final GameSearchHistoryFragment fragment;

	SearchHistoryTypeToken(GameSearchHistoryFragment fragment) {
		this.fragment = fragment;
	}
}
