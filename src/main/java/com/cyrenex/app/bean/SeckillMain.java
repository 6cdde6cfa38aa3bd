/*
 * Top-level seckill payload: promote_info becomes a SeckillInfo and promote_data a SeckillGoods
 * list, and each getter returns null when its key is missing.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SeckillMain {
    @SerializedName("promote_info")
    private SeckillInfo info;

    @SerializedName("promote_data")
    private ArrayList<SeckillGoods> seckillList;

    public ArrayList<SeckillGoods> getSeckillList() {
        return seckillList;
    }

    public SeckillInfo getInfo() {
        return info;
    }
}
