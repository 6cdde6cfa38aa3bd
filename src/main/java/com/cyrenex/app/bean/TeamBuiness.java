/*
 * Sales result whose long time fields and int counters each default to 0; per its note, is_limit
 * is 1 when the target is met and 0 when not.
 */
package com.cyrenex.app.bean;

/**
 * 我的销售额
 */
public class TeamBuiness  extends Result{

    public String total_user;
    public long time;
    public long add_time;
    public long end_time;
    public String center_name;
    public int first_limit_num = 0;      //一级创客限额
    public int first = 0;
    public int third = 0;
    public int third_need_num = 0;
    public int is_limit = 0;        //1 为达标 0 为未达标
    public int is_done = 0;

}
