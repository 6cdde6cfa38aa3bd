/*
 * Group-buy team state: ids, status and group settings, with differ_num as an int and start_time,
 * end_time and server_time as longs. user_list holds the members' ImgHead entries.
 */
package com.cyrenex.app.bean;

import java.util.List;

public class TeamBean extends Result {

    public long server_time;
    public String team_id;
    public String team_sn;
    public String team_leader_id;
    public String team_user_ids;
    public String team_status;
    /*团购信息：*团购期限*/
    public String group_period;
    /*团购信息：*成团人数*/
    public String group_num;
    /*团购信息: *加入人数*/
    public String join_num;
    /*团购信息：*距成团人数*/
    public int differ_num;
    /*团购信息：*团购通知*/
    public String notice;
    /*团购信息：*有效时间 团购开始时间*/
    public long start_time;
    /*团购信息：*结束时间 团购结束时间*/
    public long end_time;
    /*团长头像*/
    public String headimg_url;
    /*团长姓名*/
    public String user_name;
    public List<ImgHead> user_list;

    /**
     * Defaults to 0 when the key is absent.
     */
    public int is_join = 0;
}
