/*
 * User profile with session fields (cookies, sesskey), balances kept as strings and address parts.
 * user_grade defaults to 0 and is_surplus_open to -1, so a missing key keeps those values.
 */
package com.cyrenex.app.bean;

public class User extends BaseModel{

    public String user_id;
    public String user_name;
    public String user_money;
    public String mobile_phone;
    public String headimg;
    public String headimg_url;
    public String cookies;
    public int status;
    public String sesskey;

    public String frozen_money;
    public String rank_points;
    public String pay_points;
    public String sex;
    public String sex_name;

    public String birthday;
    public String birthday_name;

    public String signature;
    public String grade_name;

    public String gift_date_name;
    public String area_name;

    public String province;
    public String city;
    public String district;
    public String township;

    /**
     * Stays 0 when absent, which reads the same as a real grade of 0.
     */
    public int user_grade = 0;

    //可提现的虚拟币
    public String valuecard_money;

    //不可提现的虚拟币
    public String valuecard_frozen_money;


    /**
     * 以否开启余额支付
     */
    public int is_surplus_open = -1;


    //邀请码
    public String invitation_code;
}
