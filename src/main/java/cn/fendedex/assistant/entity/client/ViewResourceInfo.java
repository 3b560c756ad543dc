package cn.fendedex.assistant.entity.client;

import java.io.Serializable;

/**
 * A row of the view_resource table: which version of a resource file the app has, and when it
 * got it.
 */
public class ViewResourceInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int version;
	private String filename;
	private long updateTime;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
