/*
 * A Result wrapping an Order list under order_list, null until assigned.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class OrderList extends Result{
    public ArrayList<Order> order_list;
}
