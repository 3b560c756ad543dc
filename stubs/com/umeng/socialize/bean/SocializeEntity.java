package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's share entity (it can't be had here); the app only receives it.
 */
public class SocializeEntity {
}
