/*
 * Describes the client for every request. All fields are filled once in the constructor from
 * prefs, the install channel, device info and the package manager. The ex field packs the device
 * details into one pipe-separated string of key:value pairs, for example
 * "imei:...|imsi:...|model:...|net:...". Because RequestParam creates a new ClientParam for each
 * request, these values are read again on every call.
 */
package cn.fendedex.assistant.http.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.entity.constant.FloatViewConst;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.DeviceInfo;

public class ClientParam {
    public ClientParam() {
        init();
    }

    private void init() {
        gzip = true;
        os = FloatViewConst.os;
        si = AppPrefs.getSi();
        ai = AppHelper.getInstallChannel();
        Context context = AppHelper.getAppContext();
        DeviceInfo info = new DeviceInfo(context);
        String imei = info.getImei();
        String imsi = info.getImsi();
        String mobi = info.getMobile();
        StringBuilder builder = new StringBuilder();
        builder.append("imei:");
        builder.append(imei);
        builder.append("|imsi:");
        builder.append(imsi);
        builder.append("|model:");
        builder.append(info.getModel());
        builder.append("|net:");
        builder.append(info.getNetType());
        builder.append("|mobi:");
        builder.append(mobi);
        builder.append("|resX:");
        builder.append(info.getResX());
        builder.append("|resY:");
        builder.append(info.getResY());
        builder.append("|mac:");
        builder.append(info.getMac());
        builder.append("|density:");
        // The density is cast to double before it is appended, so it is written in double form.
        builder.append((double) info.getDensity());
        builder.append("|root:");
        builder.append(info.isRooted());
        builder.append("|ip:");
        builder.append(info.getIp());
        ex = builder.toString();
        PackageInfo pkgInfo;
        try {
            pkgInfo = AppHelper.getAppContext().getPackageManager().getPackageInfo(AppHelper.getAppContext().getPackageName(), 0);
            pkg_name = pkgInfo.packageName;
            ve_name = pkgInfo.versionName;
            ve_code = pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private boolean gzip;
    private String ai;
    private String si;
    private String os;
    private String ex;
    private String pkg_name;
    private String ve_name;
    private int ve_code;
}
