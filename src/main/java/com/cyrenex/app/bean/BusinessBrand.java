/*
 * Gson container pairing the brand_region list of Brand entries with the shop list of Business
 * entries. Either list is null when its key is missing.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BusinessBrand {

    @SerializedName("brand_region")
    private ArrayList<Brand> brands;

    @SerializedName("shop")
    private ArrayList<Business> business;

    public ArrayList<Business> getBusiness() {
        return business;
    }

    public ArrayList<Brand> getBrands() {
        return brands;
    }
}
