/*
 * Plain holder, not a Result, for a dated TeamOrder list and its total price.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class TeamOrderResult {

    public String date;
    public String order_all_price;
    public ArrayList<TeamOrder> list;
}
