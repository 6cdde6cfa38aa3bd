/*
 * Result describing one bonus. use_start_date and use_end_date default to 0 when the response
 * omits them, and every other field stays null.
 */
package com.cyrenex.app.bean;

public class RedPackage extends Result{

    public String bonus_id;
    public String bonus_num;
    public String type_money;
    public String min_goods_amount;
    public String bonus_sn;
    public long use_start_date = 0;
    public long use_end_date = 0;
    public String is_use;
    public String order_id;
    public String supplier_id;
    public String supplier_name;
    public String emailed;
    public String used_time;
    public String user_id;
    public String bonus_type_id;
}
