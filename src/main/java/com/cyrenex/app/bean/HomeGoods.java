/*
 * A Result that groups one response's many sections: three single Ad fields, several GoodsDetail
 * lists, topic and recommend sections that each carry their own goods list, exchange goods, an ad
 * list, group items, news strings, two intro texts and one promoted GoodsDetail.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class HomeGoods extends Result {
	public Ad left;
	public Ad right_top;
	public Ad right_bottom;
	public ArrayList<GoodsDetail> hot_goods;
	public ArrayList<GoodsDetail> origin_goods;
	public ArrayList<GoodsDetail> vip_goods;
	public ArrayList<HomeTopicGoods> topic_goods;
	public ArrayList<HomeRecommendGoods> recommend_goods;
	public ArrayList<GoodsJifen> exchange_goods;
	public ArrayList<Ad> ad_list;
	public ArrayList<GoodsDetailPinTuan> pintuan;
	public ArrayList<String> news;
	public String exchange_intro;
	public String pintuan_intro;
	public GoodsDetail promote_goods;

	/**
	 * Every list field starts empty, so callers can iterate over them on a new instance without
	 * null checks. The three Ad fields, both intro strings and promote_goods have no default and
	 * stay null until set.
	 */
	public HomeGoods() {
		ad_list = new ArrayList<Ad>();
		hot_goods = new ArrayList<GoodsDetail>();
		origin_goods = new ArrayList<GoodsDetail>();
		vip_goods = new ArrayList<GoodsDetail>();
		topic_goods = new ArrayList<HomeTopicGoods>();
		recommend_goods = new ArrayList<HomeRecommendGoods>();
		exchange_goods = new ArrayList<GoodsJifen>();
		news = new ArrayList<String>();
		pintuan = new ArrayList<>();
	}

}
