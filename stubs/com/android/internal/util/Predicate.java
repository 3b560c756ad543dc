package com.android.internal.util;

/**
 * Stand-in for the framework interface that Fresco 0.14.1 refers to and android-all 15 no longer holds.
 */
public interface Predicate<T> {
	boolean apply(T t);
}
