/*
 * Extends GoodsDetail with group and team fields, so it inherits Type preset to 2 and
 * Serializable; GoPinTuan pre-creates one as its goods. All its numbers start at 0 and both lists
 * start empty.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class GoodsDetailPinTuan extends GoodsDetail {
    public String group_id;
    public String group_name;
    public double group_price = 0.00;
    public int group_num = 0;
    public int sell_num = 0;
    public int team_num = 0;
    public String supplier_name;
    public int ongoing_team_num; //进行中的拼团数量
    public int pintuan_team_num = 0;
    public int single_buy; //是否可以单独购买
    public String goods_attr; //商品属性
    public String default_num; //默认的数量
    public String default_unit; //默认的单位
    public String attrvalue_id; //属性值id
    public ArrayList<String> pintuan_team_headimg = new ArrayList<>(); //拼团头像
    public ArrayList<PinGoodsList> team_list = new ArrayList<>(); //拼团列表信息
}
