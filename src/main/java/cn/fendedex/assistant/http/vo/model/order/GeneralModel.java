/*
 * ok stays false when the response lacks the field.
 */
package cn.fendedex.assistant.http.vo.model.order;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 只返回是否成功的通用结果
 */
public class GeneralModel extends BaseModel {
	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
