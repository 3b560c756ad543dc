/*
 * Holds two integer version numbers, one for app data and one for the splash screen, so both
 * travel in a single update request.
 */
package cn.fendedex.assistant.http.vo.param.client;

import cn.fendedex.assistant.http.base.BaseParam;

public class AppUpdateParam extends BaseParam {

    /**
     * Both version fields default to 0 when their setters are not called.
     */
    private int app_data_version;

    private int splash_version;

    public int getApp_data_version() {
        return app_data_version;
    }

    public void setApp_data_version(int app_data_version) {
        this.app_data_version = app_data_version;
    }

    public int getSplash_version() {
        return splash_version;
    }

    public void setSplash_version(int splash_version) {
        this.splash_version = splash_version;
    }
}
