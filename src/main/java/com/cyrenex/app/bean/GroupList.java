/*
 * Wraps the team_list JSON array as GroupTeam objects. The package-private field has no
 * initializer, so it stays null when the key is missing.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupList {

    @SerializedName("team_list")
    ArrayList<GroupTeam> groupTeamList;

    public ArrayList<GroupTeam> getGroupTeamList() {
        return groupTeamList;
    }
}
