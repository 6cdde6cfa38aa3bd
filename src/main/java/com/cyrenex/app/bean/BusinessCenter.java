/*
 * Result subclass with a BusinessBean list and a PaymentBean list, both starting empty instead of
 * null.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class BusinessCenter extends Result{
    public ArrayList<BusinessBean> business_list = new ArrayList<BusinessBean>();
    public ArrayList<PaymentBean> payment =  new ArrayList<PaymentBean>();
}
