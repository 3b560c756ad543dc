/*
 * Returns true only for one fixed pair of game and channel ids; null arguments give false.
 */
package cn.fendedex.assistant.activity.publish;

public class ChannelChecker {

    public static boolean isAllowedPair(String gameId, String channelId) {
        return "1238".equals(gameId) && "325".equals(channelId);
    }
}
