/*
 * Wide record of public fields; shop_price is a double, but promote_price, market_price and
 * goods_price are Strings. Every number starts at 0 except order, preset to -1; is_exchange starts
 * false and supplier_id as an empty string.
 */
package com.cyrenex.app.bean;

public class GoodsJifen extends Result {
	public  String goods_id;
	public  String goods_name;
	public  String goods_thumb;
	public  String exchange_integral;
	public  double shop_price;
	public  String goods_thumb_url;
	public  String goods_price;
	public  String goods_attr;
	public  String rec_id;
	public long promote_start_date = 0;
	public long promote_start_date_time = 0;
	public long promote_end_date_time = 0;
	public long now_time = 0;
	public double proportion = 0;
	public String promote_price;
	public long promote_end_date = 0;
	public String sale_num;
	public int order = -1;
	public boolean is_exchange = false;//是否能兑换
	public String product_id;
	public String goods_img;
	public String market_price;
	public String supplier_id = "";
	public int return_goods_state = 0;
	public String goods_number;
	public String time;
}
