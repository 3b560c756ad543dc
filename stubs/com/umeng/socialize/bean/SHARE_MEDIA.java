package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's list of platforms (it can't be had here): the ones the app names.
 */
public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
