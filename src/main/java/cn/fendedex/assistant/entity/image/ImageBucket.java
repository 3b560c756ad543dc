/*
 * Serializable holder for one named group of local images, with a count field and its ImageItem
 * list.
 */
package cn.fendedex.assistant.entity.image;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 文件名称 : ImageBucket.java
 * 
 * 内容摘要 : 缓存本地图片的实体类
 * 
 */
public class ImageBucket implements Serializable {
	private static final long serialVersionUID = 1L;
	public String bucketName;
	public int count = 0;
	public List<ImageItem> imageList;
}
