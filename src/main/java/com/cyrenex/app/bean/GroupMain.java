/*
 * A top-level holder whose data key is read as an array of GroupGoods and whose info key is read
 * as SeckillInfo. Both fields are reachable only through getters and stay null if their keys are
 * missing.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupMain {
    @SerializedName("data")
    private ArrayList<GroupGoods> groups;
    @SerializedName("info")
    private SeckillInfo groupInfo;

    public ArrayList<GroupGoods> getGroups() {
        return groups;
    }

    public SeckillInfo getGroupInfo() {
        return groupInfo;
    }
}
