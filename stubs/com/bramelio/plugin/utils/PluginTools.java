package com.bramelio.plugin.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * Stand-in for the payment plugin's tools (the plugin can't be had here). Of its constants only the
 * result codes (the ones the app's NowPayResultCode reads) and the trade status texts are known;
 * any other key answers null. Its images are plain placeholders.
 */
public class PluginTools {
	private static final HashMap<String, String> constants = new HashMap<String, String>();

	static {
		constants.put("CALL_MERCHANT_TRADE_SUCCESS", "00");
		constants.put("CALL_MERCHANT_TRADE_FAIL", "01");
		constants.put("CALL_MERCHANT_TRADE_CANCEL", "02");
		constants.put("CALL_MERCHANT_TRADE_UNKNOWN", "03");
		constants.put("PLUGIN_TRADE_SUCCESS_RESULT", "支付成功");
		constants.put("PLUGIN_TRADE_FAIL_RESULT", "支付失败");
		constants.put("PLUGIN_TRADE_DELAY_RESULT", "支付处理中");
	}

	public static String getConstant(String key) {
		return constants.get(key);
	}

	/** Width and height in pixels. */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	public static int dpToPx(int dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	/** A plain placeholder of the given size in dp: red for error.png, green for ok.png, else white. */
	public static Bitmap loadBitmap(Context context, String name, int widthDp, int heightDp) {
		Bitmap bitmap = Bitmap.createBitmap(dpToPx(widthDp), dpToPx(heightDp), Bitmap.Config.ARGB_8888);
		bitmap.eraseColor("error.png".equals(name) ? Color.parseColor("#ff7043")
				: "ok.png".equals(name) ? Color.parseColor("#72d572") : Color.WHITE);
		return bitmap;
	}

	public static double parseAmount(String amount) {
		return Double.parseDouble(amount);
	}

	public static GradientDrawable createRoundedDrawable(int radius, int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radius);
		drawable.setColor(color);
		return drawable;
	}
}
