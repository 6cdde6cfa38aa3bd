package com.cyrenex.app.bean;

/**
 * All counts are strings that start null, so parse them before doing arithmetic.
 */
public class TeamUser extends Result {

    //团队总人数
    public String total_user;
    //一级创客
    public String first;
    //二级创客
    public String second;
    //三级创客
    public String third;
    //直属人
    public String parent_user_name;
}
