/*
 * Gson type token used by addRecentGameLimit5 to read LinkedList<Game>.
 */
package cn.fendedex.assistant.util;

import cn.fendedex.assistant.entity.game.Game;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

final class RecentGameLimit5TypeToken extends TypeToken<LinkedList<Game>>{}
