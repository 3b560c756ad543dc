/*
 * Wraps a list of TextLink entries. TextLink is a static nested Serializable class with public
 * fields, so it needs no enclosing instance, and HomepageModel reuses it for text_link_list.
 */
package cn.fendedex.assistant.http.vo.model.other;

import java.io.Serializable;
import java.util.List;

public class TextLinkByTagModel  implements Serializable {

    private List<TextLink> links;

    public List<TextLink> getLinks() {
        return links;
    }

    public void setLinks(List<TextLink> links) {
        this.links = links;
    }

    public static class TextLink  implements Serializable {
        public String title;
        public String type;
        public String url;

        public String share_desc;
        public String share_logo;

    }
}
