/*
 * Sets up the application at start: it keeps the instance, fills AppState's context and
 * main-thread Handler, and initializes Fresco and LitePal. It also holds one shared float window
 * LayoutParams and a static in-memory cache. In that cache, each entry has an expiry time, and an
 * entry is dropped when it is read after that time.
 */
package cn.fendedex.assistant.common;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.litepal.LitePal;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口: 初始化全局状态、图片加载和数据库
 */
public class FendedexApplication extends Application {

	/**
	 * Set in onCreate, so getInstance returns null before the application has been created.
	 */
	private static FendedexApplication instance;

	/** 带有效期的内存缓存, 用于暂存接口返回的数据 */
	public static final CacheHelper sdkHelper = new CacheHelper();

	/** 悬浮窗共用的布局参数 */
	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

	@Override
	public void onCreate() {
		// The framework's onCreate runs before any global state is filled in.
		super.onCreate();
		instance = this;
		AppState.appContext = getApplicationContext();
		AppState.mainHandler = new Handler(Looper.getMainLooper());

		Fresco.initialize(this);
		LitePal.initialize(this);
	}

	public static FendedexApplication getInstance() {
		return instance;
	}

	public WindowManager.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	/**
	 * 内存缓存, 每项在存入时给定有效秒数, 过期后读取为null
	 */
	public static class CacheHelper {
		/**
		 * The two maps share keys: put writes both, and an expired read removes from both.
		 */
		private final Map<String, Object> values = new HashMap<String, Object>();
		private final Map<String, Long> expiries = new HashMap<String, Long>();

		public synchronized void put(String key, Object value, int seconds) {
			values.put(key, value);
			// The 1000L keeps the multiply in long, so large second counts don't overflow int. For
			// example, 60 seconds at time t expires at t + 60000.
			expiries.put(key, System.currentTimeMillis() + seconds * 1000L);
		}

		public void putCache(String key, Object value, int seconds) {
			put(key, value, seconds);
		}

		public synchronized Object getAsObject(String key) {
			Long expiry = expiries.get(key);
			if (expiry == null) {
				return null;
			}
			// The test is strict, so an entry is still returned at exactly its expiry millisecond;
			// a zero or negative seconds value gives an entry that lapses at once or at the next
			// millisecond.
			if (System.currentTimeMillis() > expiry) {
				values.remove(key);
				expiries.remove(key);
				return null;
			}
			// A key that was stored with a null value also reads as null, just like a missing key.
			return values.get(key);
		}

		public Object getCache(String key) {
			return getAsObject(key);
		}
	}
}
