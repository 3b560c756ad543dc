/*
 * Carries the content of a home page response: two banner lists, local games, hot and new game
 * rankings, text links, a discount summary, a link caption and a download flag. Every member is a
 * plain field with a getter and setter that stores or returns the reference as is, so lists are
 * shared with the caller, not copied. The two nested game types are non-static inner classes, so
 * each instance keeps a reference to an enclosing HomepageModel. Both implement Serializable, so
 * they serialize together with it.
 */
package cn.fendedex.assistant.http.vo.model.other;

import java.io.Serializable;
import java.util.List;

public class HomepageModel   implements Serializable {

    /**
     * Head and middle sliders share the BannerByTagModel element type; the setters accept null,
     * and each getter returns whatever was last set.
     */
    private List<BannerByTagModel> head_slider_list;
    private List<BannerByTagModel> middle_slider_list;
    /**
     * Entries are LocalGame, an inner class whose instances need an enclosing HomepageModel to be
     * created with new.
     */
    private List<LocalGame> local_game_info;
    /**
     * Hot and new rankings share the NewAndHotGame element type, so code written for one list
     * accepts the other.
     */
    private List<NewAndHotGame> hot_game_rank_list;
    private List<NewAndHotGame> new_game_rank_list;
    /**
     * Reuses the TextLink entry type from TextLinkByTagModel, whose fields are public and have no
     * accessors.
     */
    private List<TextLinkByTagModel.TextLink> text_link_list;
    /**
     * Discount summary, a HomeDiscountModel that is itself Serializable; it is null until set.
     */
    private   HomeDiscountModel discount_info;
    private String local_game_link_txt;
    /**
     * Primitive flag, so it reads false until set.
     */
    private boolean is_show_download;

    public List<BannerByTagModel> getHead_slider_list() {
        return head_slider_list;
    }

    public void setHead_slider_list(List<BannerByTagModel> head_slider_list) {
        this.head_slider_list = head_slider_list;
    }

    public List<BannerByTagModel> getMiddle_slider_list() {
        return middle_slider_list;
    }

    public void setMiddle_slider_list(List<BannerByTagModel> middle_slider_list) {
        this.middle_slider_list = middle_slider_list;
    }

    public List<LocalGame> getLocal_game_info() {
        return local_game_info;
    }

    public void setLocal_game_info(List<LocalGame> local_game_info) {
        this.local_game_info = local_game_info;
    }

    public List<NewAndHotGame> getHot_game_rank_list() {
        return hot_game_rank_list;
    }

    public void setHot_game_rank_list(List<NewAndHotGame> hot_game_rank_list) {
        this.hot_game_rank_list = hot_game_rank_list;
    }

    public List<NewAndHotGame> getNew_game_rank_list() {
        return new_game_rank_list;
    }

    public void setNew_game_rank_list(List<NewAndHotGame> new_game_rank_list) {
        this.new_game_rank_list = new_game_rank_list;
    }

    public List<TextLinkByTagModel.TextLink> getText_link_list() {
        return text_link_list;
    }

    public void setText_link_list(List<TextLinkByTagModel.TextLink> text_link_list) {
        this.text_link_list = text_link_list;
    }

    public HomeDiscountModel getDiscount_info() {
        return discount_info;
    }

    public void setDiscount_info(HomeDiscountModel discount_info) {
        this.discount_info = discount_info;
    }

    public String getLocal_game_link_txt() {
        return local_game_link_txt;
    }

    public void setLocal_game_link_txt(String local_game_link_txt) {
        this.local_game_link_txt = local_game_link_txt;
    }

    /**
     * The getter has the same name as the field, with no get or is prefix, so callers write
     * is_show_download() while the setter is setIs_show_download.
     */
    public boolean is_show_download() {
        return is_show_download;
    }

    public void setIs_show_download(boolean is_show_download) {
        this.is_show_download = is_show_download;
    }

    /**
     * Entry type for local_game_info, holding picture, id, name, activity label and icon, texts,
     * counts, two highest-discount values and a download URL. As a non-static inner class it holds
     * a hidden reference to its HomepageModel, which is serialized along with it.
     */
    public class LocalGame  implements Serializable {
        private String game_pic;
        private String game_id;
        private String game_name;
        private String activitie_type_name;
        private String activitie_icon;
        private String middle_txt;
        /**
         * The three count fields are ints that read 0 until set.
         */
        private int gift_total_count;
        private int account_total_count;
        private int sd_total_count;
        /**
         * Both discount fields are doubles stored as given; unset, they read 0.0.
         */
        private double sd_highest_discount;
        private double rech_highest_discount;
        private String download_url;


        public String getMiddle_txt() {
            return middle_txt;
        }

        public void setMiddle_txt(String middle_txt) {
            this.middle_txt = middle_txt;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getGame_pic() {
            return game_pic;
        }

        public void setGame_pic(String game_pic) {
            this.game_pic = game_pic;
        }

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public int getGift_total_count() {
            return gift_total_count;
        }

        public void setGift_total_count(int gift_total_count) {
            this.gift_total_count = gift_total_count;
        }

        public int getAccount_total_count() {
            return account_total_count;
        }

        public void setAccount_total_count(int account_total_count) {
            this.account_total_count = account_total_count;
        }

        public int getSd_total_count() {
            return sd_total_count;
        }

        public void setSd_total_count(int sd_total_count) {
            this.sd_total_count = sd_total_count;
        }

        public double getRech_highest_discount() {
            return rech_highest_discount;
        }

        public void setRech_highest_discount(double rech_highest_discount) {
            this.rech_highest_discount = rech_highest_discount;
        }

        public double getSd_highest_discount() {
            return sd_highest_discount;
        }

        public void setSd_highest_discount(double sd_highest_discount) {
            this.sd_highest_discount = sd_highest_discount;
        }

        public String getActivitie_type_name() {
            return activitie_type_name;
        }

        public void setActivitie_type_name(String activitie_type_name) {
            this.activitie_type_name = activitie_type_name;
        }

        public String getActivitie_icon() {
            return activitie_icon;
        }

        public void setActivitie_icon(String activitie_icon) {
            this.activitie_icon = activitie_icon;
        }
    }

    /**
     * Ranking entry shared by hot_game_rank_list and new_game_rank_list. Like LocalGame it is a
     * non-static inner class with the same id, name, picture and activity fields, and it adds
     * bottom_txt, but it has no count fields.
     */
    public class NewAndHotGame  implements Serializable {
        private String game_pic;
        private String game_id;
        private String game_name;
        private String activitie_type_name;
        private String activitie_icon;
        private String middle_txt;
        private String bottom_txt;
        private String download_url;
        /**
         * Read and written through getRecharge_highest_discount and setRecharge_highest_discount,
         * so the accessor name differs from this field name; code that works on fields by name
         * sees rech_highest_discount.
         */
        private double rech_highest_discount;

        public String getGame_pic() {
            return game_pic;
        }

        public void setGame_pic(String game_pic) {
            this.game_pic = game_pic;
        }

        public String getActivitie_type_name() {
            return activitie_type_name;
        }

        public void setActivitie_type_name(String activitie_type_name) {
            this.activitie_type_name = activitie_type_name;
        }

        public String getActivitie_icon() {
            return activitie_icon;
        }

        public void setActivitie_icon(String activitie_icon) {
            this.activitie_icon = activitie_icon;
        }

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getMiddle_txt() {
            return middle_txt;
        }

        public void setMiddle_txt(String middle_txt) {
            this.middle_txt = middle_txt;
        }

        public String getBottom_txt() {
            return bottom_txt;
        }

        public void setBottom_txt(String bottom_txt) {
            this.bottom_txt = bottom_txt;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public double getRecharge_highest_discount() {
            return rech_highest_discount;
        }

        /**
         * Stores into rech_highest_discount, which stays 0.0 until this is called.
         */
        public void setRecharge_highest_discount(double recharge_highest_discount) {
            this.rech_highest_discount = recharge_highest_discount;
        }


    }
}
