/*
 * Public-field totals and discounts for one game id. The counts are ints and the discounts are
 * doubles, and all of them are 0 until assigned.
 */
package cn.fendedex.assistant.entity.game;

public class GoodsTotal {
    public String gameId;
    public int accountTotal; //账号总数
    public int sd_total_count; //水电总数
    public int giftTotal; //礼包总数
    public double sd_highest_discount; //水电最高折扣

    public double rechargeDiscount; //充值折扣
}
