package com.umeng.socialize.exception;

/**
 * Stand-in for the Umeng share SDK's error (it can't be had here).
 */
public class SocializeException extends RuntimeException {
	public SocializeException(String message) {
		super(message);
	}
}
