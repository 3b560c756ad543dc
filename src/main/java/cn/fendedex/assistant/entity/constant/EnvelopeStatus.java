package cn.fendedex.assistant.entity.constant;

/**
 * 红包状态
 *
 */
public class EnvelopeStatus {
	
	/**
	 * 已领取
	 */
	
	public static final int ENVELOPE_TAKEN = 1;
	
	/**
	 * 已使用
	 */
	
	public static final int ENVELOPE_USE = 2;
	
	/**
	 * 冻结
	 */
	
	public static final int ENVELOPE_FREEZE = 3;
	
	/**
	 * 已禁用
	 */
	
	public static final int ENVELOPE_DISABLE = 4;

	

}
