/*
 * Result subclass holding a list of ChuZhiKaList entries and a total string.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class ChuZhiKa extends Result{
	public ArrayList<ChuZhiKaList> list;
	public String total;
}
