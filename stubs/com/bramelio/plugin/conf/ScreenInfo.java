package com.bramelio.plugin.conf;

/**
 * Stand-in for the payment plugin's screen metrics holder (the plugin can't be had here); PluginConfig
 * fills it.
 */
public class ScreenInfo {
	public static int screenWidth;
	public static int screenHeight;
	public static int dp5;
}
