package cn.fendedex.assistant.entity.client;

import java.io.Serializable;

/**
 * One installed app in the list that UserAppUploadParam sends. Nothing in the app fills the list
 * yet, so it has no fields.
 */
public class AppInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
