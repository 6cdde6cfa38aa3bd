/*
 * Pairs a stock count from product_num with a gallery of AttributeImg entries from goods_gallery.
 * Both are read by Gson and exposed only through getters.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttributeImgStock {
    @SerializedName("product_num")
    private int attrStock;

    @SerializedName("goods_gallery")
    private ArrayList<AttributeImg> attrImgList;

    public int getAttrStock() {
        return attrStock;
    }

    public ArrayList<AttributeImg> getAttrImgList() {
        return attrImgList;
    }
}
