/*
 * Describes one team. Gson fills the ids, counts and user fields from JSON, and reads end_time and
 * current_time as longs. restTime has no JSON annotation, and callers set it themselves through
 * setRestTime. getRestTime clamps the stored value, so a negative value never reaches a caller.
 * The class is Serializable, so an instance can be passed whole.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupTeam implements Serializable {

    @SerializedName("team_id")
    private String teamId;
    @SerializedName("team_leader_id")
    private String teamLeaderId;
    /**
     * group_num, join_num and diff_num arrive as strings, so callers parse them before comparing
     * counts.
     */
    @SerializedName("group_num")
    private String groupNum;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("join_num")
    private String joinNum;
    @SerializedName("diff_num")
    private String diffNum;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("headimg_url")
    private String headUrl;
    @SerializedName("current_time")
    private long currentTime;
    /**
     * Has no annotation, so Gson would map it only from a key literally named restTime. Otherwise
     * it stays 0 until setRestTime is called.
     */
    private long restTime;

    public String getTeamId() {
        return teamId;
    }

    public String getTeamLeaderId() {
        return teamLeaderId;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public String getDiffNum() {
        return diffNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Clamps at zero: a stored -1500 or 0 both return 0, while 1500 returns 1500 unchanged.
     */
    public long getRestTime() {
        if (restTime <= 0) {
            return 0;
        }
        return restTime;
    }

    public void setRestTime(long restTime) {
        this.restTime = restTime;
    }
}
