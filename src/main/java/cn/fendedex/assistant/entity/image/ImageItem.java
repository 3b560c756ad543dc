/*
 * Serializable record of one local image: full and thumbnail paths, an id, and a selection flag
 * that starts false.
 */
package cn.fendedex.assistant.entity.image;

import java.io.Serializable;

/**
 * 
 * 文件名称 : ImageItem.java
 * 
 * 内容摘要 : 图片实体
 * 
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String imagePath;
	public String thumbnailPath;
	public String imageId;
	public boolean isSelected = false;
}
