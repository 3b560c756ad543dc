package com.tencent.connect.auth;

/**
 * Stand-in for the QQ sign-in SDK's token (it can't be had here); no sign-in gives one a value.
 */
public class QQToken {
}
