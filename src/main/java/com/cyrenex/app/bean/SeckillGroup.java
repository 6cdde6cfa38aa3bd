/*
 * Holder that pairs a GoodsDetail list with its SeckillInfo, set only through the constructor.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class SeckillGroup {

    private ArrayList<GoodsDetail> seckillGroups;
    private SeckillInfo info;

    public SeckillGroup(ArrayList<GoodsDetail> seckillGroups, SeckillInfo info) {
        this.seckillGroups = seckillGroups;
        this.info = info;
    }

    /**
     * Returns the same list passed to the constructor, so any change to it shows in this group.
     */
    public ArrayList<GoodsDetail> getList() {
        return seckillGroups;
    }

    public SeckillInfo getInfo() {
        return info;
    }
}
