/*
 * A Result gathering an order confirmation: address, payment options, per-supplier JieSuanBean
 * groups, value card, invoice, balance, money totals, errors, shipping and group info.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class OrderConfirm extends Result {
	public Address address;
	public ArrayList<PaymentBean> payment;
	public ArrayList<JieSuanBean> cart_list;
	public OrderValuecard valuecard;
	public Invoice invoice;
	public OrderSurplus surplus;
	public OrderMoney money;
	public ArrayList<OrderConfirmError> error;
	public Ship shipping;
	public String team_id;
	public GoodsDetailPinTuan group_info;

	/**
	 * payment and error start empty and money starts as a new OrderMoney, so these three are never
	 * null on a new instance. cart_list, address, valuecard, invoice, surplus, shipping, team_id
	 * and group_info stay null until set.
	 */
	public OrderConfirm() {
		payment = new ArrayList<PaymentBean>();
		money = new OrderMoney();
		error = new ArrayList<OrderConfirmError>();
	}
	
}
