package cn.fendedex.assistant.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.fendedex.assistant.http.base.request.NetworkUtil;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息: what the client part of each request says about the phone. A value the system
 * withholds (no permission, no SIM, no network) comes back as "".
 */
public class DeviceInfo {

	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public String getImei() {
		try {
			return orEmpty(telephony().getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public String getImsi() {
		try {
			return orEmpty(telephony().getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	/** 本机号码 */
	public String getMobile() {
		try {
			return orEmpty(telephony().getLine1Number());
		} catch (Exception e) {
			return "";
		}
	}

	public String getModel() {
		return Build.MODEL;
	}

	/** "WIFI", "2G", "3G", "4G" and so on, as NetworkUtil names it. */
	public String getNetType() {
		return orEmpty(NetworkUtil.getNetworkType(context));
	}

	public int getResX() {
		return metrics().widthPixels;
	}

	public int getResY() {
		return metrics().heightPixels;
	}

	public int getScreenWidth() {
		return getResX();
	}

	public int getScreenHeight() {
		return getResY();
	}

	public float getDensity() {
		return metrics().density;
	}

	public String getMac() {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			return info == null ? "" : orEmpty(info.getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * True when an su binary is found in one of the usual folders.
	 */
	public boolean isRooted() {
		String[] paths = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su" };
		for (String path : paths) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The first IPv4 address of an interface that is not the loopback.
	 */
	public String getIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// no interfaces to read
		}
		return "";
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private DisplayMetrics metrics() {
		return context.getResources().getDisplayMetrics();
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}
}
