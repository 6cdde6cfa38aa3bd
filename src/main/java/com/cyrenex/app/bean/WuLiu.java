/*
 * Result subclass that carries a delivery_list, which stays null until something assigns it.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class WuLiu extends Result {

	public ArrayList<Delivery> delivery_list;

}
