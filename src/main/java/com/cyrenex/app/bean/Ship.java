/*
 * Result describing one shipping method. shipping_fee is numeric and defaults to 0, while
 * shipping_price stays a string. configure starts as an empty list.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class Ship extends Result {

    public String shipping_id;
    public String shipping_desc;
    public String shipping_name;
    public String shipping_code;
    public String support_cod;
    public String insure;


    public String shipping_price;
    public double shipping_fee = 0;

    public String support_pickup;      //标示这种运送方式是否支持门店自提

    public ArrayList<Configure> configure = new ArrayList<Configure>();
}
