package cn.fendedex.assistant.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**
 * Small helpers of the screens: input limits, opening screens, banner indicators, fees and the
 * like.
 */
public class InputLimiter {

	/**
	 * Limits the text to max characters. A max of 0 or less (a limit the server left out) leaves
	 * the input unlimited.
	 */
	public static void setMaxLength(EditText edit, int max) {
		if (max > 0) {
			edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
		}
	}

	public static void limitLength(EditText edit, int max) {
		setMaxLength(edit, max);
	}

	public static void moveCursorToEnd(EditText edit) {
		edit.setSelection(edit.getText().length());
	}

	public static void startActivity(Context context, Class<?> cls) {
		startActivity(context, cls, null);
	}

	/**
	 * Opens the screen with the extras of the bundle (which may be null). A context that is not an
	 * activity starts it in a new task.
	 */
	public static void startActivity(Context context, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void openActivity(Activity activity, Class<?> cls) {
		startActivity(activity, cls, null);
	}

	public static void openActivity(Activity activity, Class<?> cls, Bundle extras) {
		startActivity(activity, cls, extras);
	}

	public static void launch(Activity activity, Class<?> cls) {
		startActivity(activity, cls, null);
	}

	public static void startForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
		Intent intent = new Intent(activity, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Fills the group with one dot per banner page, the first one checked.
	 */
	public static void addIndicators(RadioGroup group, int count, Context context) {
		group.removeAllViews();
		int size = AppHelper.dipToPx(8);
		int margin = AppHelper.dipToPx(3);
		for (int i = 0; i < count; i++) {
			RadioButton dot = new RadioButton(context);
			dot.setButtonDrawable(android.R.color.transparent);
			dot.setBackgroundResource(R.drawable.util_indicator_dot);
			dot.setClickable(false);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
			params.setMargins(margin, 0, margin, 0);
			group.addView(dot, params);
		}
		if (count > 0) {
			((RadioButton) group.getChildAt(0)).setChecked(true);
		}
	}

	public static void initIndicator(RadioGroup group, int count, Context context) {
		addIndicators(group, count, context);
	}

	/**
	 * 手续费: ratio is a percentage of the amount, rounded half up to the fen. For example 200.00 at
	 * 0.6 gives 1.20.
	 */
	public static double calculateFee(double amount, double ratio) {
		return BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(ratio)).movePointLeft(2)
				.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * True when the class name lies in the package.
	 */
	public static boolean isPackageMatch(String packageName, String className) {
		return className != null && className.startsWith(packageName + ".");
	}

	public static boolean isNull(Object object) {
		return object == null;
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static void installApk(File file, Context context) {
		if (!file.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 加速: ends the background processes of other apps and returns {processes ended, megabytes of
	 * memory freed}.
	 */
	public static long[] getMemoryStats(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(before);
		long count = 0;
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
						&& !context.getPackageName().equals(process.processName)) {
					for (String pkg : process.pkgList) {
						am.killBackgroundProcesses(pkg);
					}
					count++;
				}
			}
		}
		ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(after);
		long freedMb = Math.max(0, after.availMem - before.availMem) / (1024 * 1024);
		return new long[] { count, freedMb };
	}

	/**
	 * 有效期倒计时: counts down into the view, as prefix plus days, hours, minutes and seconds left,
	 * once a second. validity is either the seconds left or the end time ("yyyy-MM-dd HH:mm:ss").
	 * The given timer, if any, is cancelled; the new one is returned.
	 */
	public static CountDownTimer startCountDown(final TextView view, String validity, CountDownTimer timer,
			final String prefix) {
		if (timer != null) {
			timer.cancel();
		}
		long millisLeft = validity.matches("\\d+") ? Long.parseLong(validity) * 1000
				: DateUtils.parseTime(validity) - System.currentTimeMillis();
		CountDownTimer countDown = new CountDownTimer(Math.max(0, millisLeft), 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				long s = millisUntilFinished / 1000;
				view.setText(prefix + s / 86400 + "天" + s % 86400 / 3600 + "小时" + s % 3600 / 60 + "分" + s % 60 + "秒");
			}

			@Override
			public void onFinish() {
				view.setText(prefix + "已过期");
			}
		};
		countDown.start();
		return countDown;
	}
}
