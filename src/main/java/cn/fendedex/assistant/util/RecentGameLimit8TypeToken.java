/*
 * Gson type token used by addRecentGameLimit8 to read LinkedList<Game>.
 */
package cn.fendedex.assistant.util;

import cn.fendedex.assistant.entity.game.Game;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

final class RecentGameLimit8TypeToken extends TypeToken<LinkedList<Game>>{}
