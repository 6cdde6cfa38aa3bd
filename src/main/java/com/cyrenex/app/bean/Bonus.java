/*
 * Bonus record on top of Result. All amounts and dates are strings, and isCheck and isFirst both
 * start false.
 */
package com.cyrenex.app.bean;

public class Bonus extends Result {
	public String bonus_id;
	public String bonus_type_id;
	public String supplier_id;
	public String min_amount;// 最小消费金额
	public String max_amount;// 最大消费金额
	public String send_type;
	public String min_goods_amount;// 最小商品价格
	public String user_bonus_max;// 单个账号最大领取数量(这个参数是排除的使用 剩余数量=user_bonus_max-领取数量-使用数量)
	public String type_name;
	public String type_money;
	public String use_start_date;
	public String use_end_date;
	public String order_id;
	public boolean isCheck;
	public boolean isFirst = false;
}
