/*
 * Result response whose list of GoodsDetailPinTuan entries starts empty rather than null.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class PinTuanList extends Result{
    public ArrayList<GoodsDetailPinTuan> list = new ArrayList<GoodsDetailPinTuan>();
}
