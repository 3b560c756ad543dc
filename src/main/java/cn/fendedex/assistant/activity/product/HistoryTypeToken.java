/*
 * A TypeToken subclass that captures LinkedList<String>, so Gson can read the saved search history
 * JSON back as that list type.
 */
package cn.fendedex.assistant.activity.product;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class HistoryTypeToken extends TypeToken<LinkedList<String>> {
    final SearchServerFragment fragment;

    HistoryTypeToken(SearchServerFragment fragment) {
        this.fragment = fragment;
    }
}
