package cn.fendedex.assistant.floatview.youxibi;

/**
 * 商品编辑页的模式
 */
public class GoodsModes {
	/** 新发布 */
	public static final int MODE_CREATE = 0;
	/** 修改已有的商品 */
	public static final int MODE_EDIT = 1;
	/** 以已有商品为底重新上架, 内容不可改 */
	public static final int MODE_COPY = 2;
}
