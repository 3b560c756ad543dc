package cn.fendedex.assistant;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a phone runs it, under Robolectric: the Application is the one the manifest
 * names (Robolectric creates it), each activity that the app starts is resolved through the
 * package manager from the manifest and opened (a singleTask one that runs gets the new intent),
 * and the main looper runs in step with the clock while the requests run. With a PrintStream it
 * prints each screen and dialog with its texts (the text views shown in its view tree) whenever
 * they have changed and settled, and when the screen closes.
 */
public class AppRunner {
	/** The activities opened so far, in order. */
	public final List<Activity> opened = new ArrayList<Activity>();
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
	private final PrintStream out;
	private final Map<Object, String> seen = new IdentityHashMap<Object, String>();
	private final Map<Object, Long> since = new IdentityHashMap<Object, Long>();
	private final Map<Object, String> printed = new IdentityHashMap<Object, String>();
	private long lastChange;

	/** @param out where the screens are printed, or null */
	public AppRunner(PrintStream out) {
		this.out = out;
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private void print(String text) {
		if (out != null) {
			out.println(text);
		}
	}

	/** Opens the activity that the manifest declares for MAIN / LAUNCHER. */
	public Activity launch() {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return open(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Opens the activity of this app that the intent resolves to, as the system would. */
	public Activity open(Intent intent) {
		ActivityInfo info = intent.resolveActivityInfo(app().getPackageManager(), 0);
		if (info == null) {
			throw new AssertionError("no activity for " + intent);
		}
		intent.setClassName(app(), info.name);
		lastChange = System.currentTimeMillis();
		if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
			for (ActivityController<?> running : controllers) {
				if (running.get().getClass().getName().equals(info.name) && !running.get().isDestroyed()) {
					print("> " + info.name + " (new intent)");
					running.newIntent(intent);
					return running.get();
				}
			}
		}
		print("> " + info.name);
		try {
			ActivityController<? extends Activity> controller = Robolectric
					.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
			controllers.add(controller);
			opened.add(controller.get());
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The last opened activity of the type, or null. */
	public <T extends Activity> T last(Class<T> type) {
		for (int i = opened.size() - 1; i >= 0; i--) {
			if (type.isInstance(opened.get(i))) {
				return type.cast(opened.get(i));
			}
		}
		return null;
	}

	/** Runs until nothing has changed for two seconds (at most 30 s). */
	public void run() {
		lastChange = System.currentTimeMillis();
		runUntil(() -> System.currentTimeMillis() - lastChange > 2000, 30000);
	}

	/** Runs until the condition holds; fails after the given milliseconds. */
	public void runUntil(Callable<Boolean> condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out; screens opened: " + opened);
				}
				step();
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private void step() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		Thread.sleep(10);
		Intent next;
		while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
			if (next.resolveActivityInfo(app().getPackageManager(), 0) == null) {
				print("> outside the app: " + next);
			} else {
				open(next);
			}
		}
		for (Activity activity : opened) {
			if (!activity.isDestroyed()) {
				watch(activity, activity.getClass().getName(), activity.getWindow().getDecorView(), activity.isFinishing());
			}
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				watch(dialog, "  dialog " + dialog.getClass().getName(), dialog.getWindow().getDecorView(), false);
			}
		}
	}

	/** Prints a screen's texts when they have changed and then stayed so for 300 ms, or when it closes. */
	private void watch(Object screen, String name, View root, boolean closing) {
		String text = texts(root);
		long now = System.currentTimeMillis();
		if (closing) {
			if (!text.equals(printed.get(screen))) {
				printed.put(screen, text);
				print(name + " (closing)\n" + (text.isEmpty() ? "    (no text)\n" : text));
			}
		} else if (!text.equals(seen.get(screen))) {
			seen.put(screen, text);
			since.put(screen, now);
			lastChange = now;
		} else if (now - since.get(screen) >= 300 && !text.equals(printed.get(screen))) {
			printed.put(screen, text);
			print(name + "\n" + text);
		}
	}

	/** The texts of the text views shown under the root, one line each. */
	public static String texts(View root) {
		StringBuilder out = new StringBuilder();
		for (TextView view : shown(root, new ArrayList<TextView>())) {
			out.append("    ").append(view.getText().toString().trim().replace('\n', ' ')).append('\n');
		}
		return out.toString();
	}

	/**
	 * Taps the first text view shown under the root with this text as a finger does, once the
	 * screen has drawn: the tap goes to the first clickable view from the text view up, which must
	 * have a size.
	 */
	public static void tap(View root, String text) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (TextView view : shown(root, new ArrayList<TextView>())) {
			if (view.getText().toString().trim().equals(text)) {
				tap(view);
				return;
			}
		}
		throw new AssertionError(text + " is not shown");
	}

	/**
	 * Taps the view as a finger does: the tap goes to the first clickable view from it up, which must
	 * have a size, or to the list row that holds it, which must have a size inside the list.
	 */
	public static void tap(View view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View target = view;
		while (!target.isClickable() && target.getParent() instanceof View) {
			if (target.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) target.getParent();
				if (target.getHeight() == 0 || target.getBottom() <= 0 || target.getTop() >= list.getHeight()) {
					throw new AssertionError("the row of " + view + " is not inside " + list);
				}
				int position = list.getPositionForView(target);
				list.performItemClick(target, position, list.getItemIdAtPosition(position));
				return;
			}
			target = (View) target.getParent();
		}
		if (!target.isClickable() || target.getWidth() == 0 || target.getHeight() == 0) {
			throw new AssertionError("a tap on " + view + " reaches nothing");
		}
		target.performClick();
	}

	/** The text views with text shown under the view, in order. */
	private static List<TextView> shown(View view, List<TextView> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.add((TextView) view);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// the pages of a pager that lie outside its width are not shown
				if (group.getWidth() == 0 || (child.getRight() > group.getScrollX()
						&& child.getLeft() < group.getScrollX() + group.getWidth())) {
					shown(child, out);
				}
			}
		}
		return out;
	}
}
