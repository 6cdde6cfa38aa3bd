/*
 * Result for one goods line in a team order. is_back is a string, so "1303" (returned, per its
 * note) is matched as text, and comment_state "0" means shown.
 */
package com.cyrenex.app.bean;

/**
 * 团队条目
 */
public class TeamOrder extends Result {

    public String goods_id;
    public String goods_name;
    public String goods_attr;
    public String product_id;
    public int goods_number;
    //定价
    public String market_price;
    //实付
    public String goods_price;
    public String is_back;      //1303 为已退，其他为未退
    public String goods_thumb;
    public String shaidan_state;
    public String comment_state;   //0 已晒单 1为未晒单
}
