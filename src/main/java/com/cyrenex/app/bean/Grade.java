/*
 * A Result holding one grade record with two int ids and eight string fields. Amounts and rates
 * are kept as text, so callers parse them before doing any arithmetic.
 */
package com.cyrenex.app.bean;

public class Grade extends Result {
    public int grade_id;
    public int user_grade;
    public String grade_name;
    public String business_center;
    public String recharge_amount;
    public String recommend_rate;
    public String dividend_rate;
    public String rebate_setting;
    public String desc;
    public String phone;

    /**
     * Sets both int ids to 0 and leaves every string field null.
     */
    public Grade() {
        grade_id = 0;
        user_grade = 0;
    }
}
