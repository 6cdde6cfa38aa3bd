/*
 * Result for one team member row holding identity, order, balance and referral fields. level
 * defaults to 1, and user_grade and parent_id default to 0.
 */
package com.cyrenex.app.bean;

public class TeamDetail extends Result {
    public String headimg_url;
    public String user_id;
    public String user_name;
    public String order_id;
    public String order_sn;
    public int user_grade = 0;
    public long reg_time;
    /*头像*/
    public String headimg;
    /*手机号*/
    public String mobile_phone;
    /*余额*/
    public String user_money;
    /*消费金额*/
    public String price;
    /*推荐人*/
    public String parent_name;
    /**
     * user级别
     */
    public String grade_name;
    /*等级 1：一级成员<br> 2：二级成员<br> 3：三级成员<br>*/
    public int level = 1;

    /**
     * Stays 0 when absent, alongside parent_name for display.
     */
    public int parent_id = 0;


    /**
     * Builds a one-line debug string. A null string prints inside its quotes, for example
     * user_name='null'. grade_name is left out.
     */
    @Override
    public String toString() {
        return "TeamDetail{" +
                "user_id='" + user_id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_grade=" + user_grade +
                ", reg_time=" + reg_time +
                ", headimg='" + headimg + '\'' +
                ", mobile_phone='" + mobile_phone + '\'' +
                ", user_money='" + user_money + '\'' +
                ", price='" + price + '\'' +
                ", level=" + level +
                ", order_id='" + order_id + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", parent_id=" + parent_id +
                ", parent_name='" + parent_name + '\'' +
                ", headimg_url='" + headimg_url + '\'' +
                '}';
    }
}
