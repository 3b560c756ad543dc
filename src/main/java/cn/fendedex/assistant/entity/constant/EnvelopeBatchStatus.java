package cn.fendedex.assistant.entity.constant;

/**
 * 红包批次状态
 *
 */
public class EnvelopeBatchStatus {

	/**
	 * 未开始
	 */
	public static final int ENVELOPE_BATCH_NOT_BEGIN = 0;
	
	/**
	 * 使用中
	 */
	
	public static final int ENVELOPE_BATCH_USED = 1;
	
	/**
	 * 已过期
	 */
	
	public static final int ENVELOPE_BATCH_EXPIRE = -1;
	
	
	
}
