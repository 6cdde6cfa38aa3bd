package com.cyrenex.app.bean;

/**
 * Every field is a String, so back_goods_number and back_goods_price need parsing before any
 * arithmetic.
 */
public class GoodsBack extends Result {
	public String goods_name;
	public String supplier_id;
	public String back_goods_number;
	public String back_goods_price;
	public String goods_img_url;
	public String goods_img;
	public String goods_attr;
	public String goods_thumb_url;
}
