/*
 * Holds two strings, si and tmp_username, behind plain accessors; both stay null until set, and
 * nothing checks their content.
 */
package cn.fendedex.assistant.http.vo.model.client;

/**
 * app初始化信息
 */
public class AppInitModel {
    private String si;
    private String tmp_username;

    public String getSi() {
        return si;
    }

    public void setSi(String si) {
        this.si = si;
    }

    public String getTmp_username() {
        return tmp_username;
    }

    public void setTmp_username(String tmp_username) {
        this.tmp_username = tmp_username;
    }
}
