/*
 * Carries the login token, read from prefs on construction, so each new request picks up the
 * current token.
 */
package cn.fendedex.assistant.http.base;

import cn.fendedex.assistant.util.AppPrefs;

public class ExtInfo {
    public ExtInfo() {
        init();
    }

    private void init() {
        token = AppPrefs.getToken();
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token;
}
