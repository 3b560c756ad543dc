package cn.fendedex.assistant.util;

import cn.fendedex.assistant.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情管理: 表情代码 [face_1] .. [face_60] 对应的图片资源. 表情面板按这个顺序每页 28 个分成三页.
 */
public class EmojiManager {

	private static final int EMOJI_COUNT = 60;

	private static final int[] EMOJI_IMAGES = { R.drawable.emoji_1, R.drawable.emoji_2,
			R.drawable.emoji_3, R.drawable.emoji_4, R.drawable.emoji_5, R.drawable.emoji_6 };

	private static EmojiManager instance;

	private final Map<String, Integer> emojiMap;

	private EmojiManager() {
		Map<String, Integer> map = new LinkedHashMap<String, Integer>();
		for (int i = 1; i <= EMOJI_COUNT; i++) {
			map.put("[face_" + i + "]", EMOJI_IMAGES[(i - 1) % EMOJI_IMAGES.length]);
		}
		emojiMap = Collections.unmodifiableMap(map);
	}

	public static synchronized EmojiManager getInstance() {
		if (instance == null) {
			instance = new EmojiManager();
		}
		return instance;
	}

	/**
	 * 表情代码对应的图片资源, 不是表情代码时为 -1
	 */
	public int getResourceId(String key) {
		Integer id = emojiMap.get(key);
		return id == null ? -1 : id;
	}

	public Map<String, Integer> getEmojiMap() {
		return emojiMap;
	}

	public Map<String, Integer> getExpressionMap() {
		return emojiMap;
	}
}
