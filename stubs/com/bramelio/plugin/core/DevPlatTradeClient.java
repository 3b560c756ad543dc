package com.bramelio.plugin.core;

import java.util.HashMap;

/**
 * Stand-in for the payment plugin's trade server client (billing; the plugin can't be had here).
 * The trade server can't be reached, so every query answers null, the "no answer" of the callers.
 */
public class DevPlatTradeClient {
	public static HashMap queryCardInfo(String payOrderNo, String payChannelType) {
		return null;
	}
}
