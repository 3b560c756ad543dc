/*
 * Holds one fuzzy-match result: a game's id and name and the matched content. All three are set
 * only in the constructor, and the third argument is stored as matchContent.
 */
package cn.fendedex.assistant.entity.game;

public class GameFuzzyMatchItem {
    private String gameId;
    private String gameName;
    private String matchContent;

    public GameFuzzyMatchItem(String gameId, String gameName, String content) {
        super();
        this.gameId = gameId;
        this.gameName = gameName;
        this.matchContent = content;
    }

    public String getGameId() {
        return this.gameId;
    }

    public String getGameName() {
        return this.gameName;
    }

    public String getMatchContent() {
        return this.matchContent;
    }
}
