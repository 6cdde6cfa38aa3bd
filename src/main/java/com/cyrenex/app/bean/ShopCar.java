/*
 * Result holding a cart notice, a total_price string and a cart_list that is null when absent.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class ShopCar extends Result {

    public String notice;
    public String total_price;
    public ArrayList<CarList> cart_list;


}
