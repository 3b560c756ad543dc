/*
 * Holds one banner's name, image URL, link and weight. All four are set only in the constructor
 * and read through getters, since the class has no setters.
 */
package cn.fendedex.assistant.entity.client;

public class BannerData {

    private String name;
    private String imageUrl;
    private String link;
    /**
     * The weight is stored exactly as passed. It is not validated, and nothing here sorts by it.
     */
    private int weight;

    public BannerData(String name, String imageUrl, String link, int weight) {
        super();
        this.name = name;
        this.imageUrl = imageUrl;
        this.link = link;
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public int getWeight() {
        return this.weight;
    }
}
