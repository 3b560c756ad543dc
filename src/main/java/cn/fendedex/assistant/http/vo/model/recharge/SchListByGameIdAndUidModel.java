/*
 * Wraps a public list of SchInfoModel records, which is null until assigned.
 */
package cn.fendedex.assistant.http.vo.model.recharge;

import java.util.List;

public class SchListByGameIdAndUidModel {
    public List<SchInfoModel> sc_account_list;
}
