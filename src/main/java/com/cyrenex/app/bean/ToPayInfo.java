/*
 * Payment parameter strings: an order string plus appid, noncestr, partnerid, prepayid, timestamp,
 * sign and package_value.
 */
package com.cyrenex.app.bean;

public class ToPayInfo {

    //订单号
    public String order_string;
    public String appid;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String sign;
    public String package_value;
}
