package com.bramelio.plugin.conf;

import android.graphics.Color;

/**
 * Stand-in for the payment plugin's colours (the plugin can't be had here).
 */
public class ColorPalette {
	public static final int white = Color.WHITE;
	public static final int primaryColor = 0xff1e88e5;
}
