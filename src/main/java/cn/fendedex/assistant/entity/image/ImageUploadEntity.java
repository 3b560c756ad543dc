/*
 * Tracks one picture being uploaded: the local source path, the address returned after upload, the
 * progress value, whether the upload has started, and the server's reply. It also keeps a
 * reference to the RoundProgressBar that shows this upload's progress, so whoever updates the
 * progress can reach that view directly.
 */
package cn.fendedex.assistant.entity.image;

import cn.fendedex.assistant.widget.RoundProgressBar;

/**
 * 上传图片实体
 */
public class ImageUploadEntity {
	private String sourcePath; // 本地图片路径
	private String uploadPath; // 上传后的图片地址
	/**
	 * Stored exactly as given; nothing here limits its range.
	 */
	private int progress; // 上传进度
	private boolean uploading; // 是否已开始上传
	private String uploadMsg; // 服务端返回信息
	/**
	 * Holds a live view reference, so this entity is tied to the screen that owns that view.
	 */
	private RoundProgressBar roundProgressBar; // 显示进度的控件

	public String getSourcePath() {
		return sourcePath;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public String getUploadPath() {
		return uploadPath;
	}

	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public boolean isUploading() {
		return uploading;
	}

	public void setUploading(boolean uploading) {
		this.uploading = uploading;
	}

	public String getUploadMsg() {
		return uploadMsg;
	}

	public void setUploadMsg(String uploadMsg) {
		this.uploadMsg = uploadMsg;
	}

	public RoundProgressBar getRoundProgressBar() {
		return roundProgressBar;
	}

	public void setRoundProgressBar(RoundProgressBar roundProgressBar) {
		this.roundProgressBar = roundProgressBar;
	}
}
