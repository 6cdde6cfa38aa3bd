/*
 * A Result holding a PaymentBean list that the constructor creates empty.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class PayList extends Result{
	public ArrayList<PaymentBean> payment_list;
	
	public PayList(){
		payment_list = new ArrayList<PaymentBean>();		
	}
}
