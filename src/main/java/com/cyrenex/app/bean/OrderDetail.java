/*
 * A Result wrapping one Order under order_detail.
 */
package com.cyrenex.app.bean;

public class OrderDetail extends Result{
   public Order order_detail; 
}
