package cn.fendedex.assistant.util;

import java.util.HashMap;

/**
 * A HashMap that GameCache writes to a file with FileUtils.saveObject and reads back.
 */
public class CacheMap<K, V> extends HashMap<K, V> {
	private static final long serialVersionUID = 1L;
}
