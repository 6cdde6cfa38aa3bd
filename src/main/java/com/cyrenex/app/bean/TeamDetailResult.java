/*
 * Result with first, second and third strings and a TeamDetail list.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class TeamDetailResult extends Result {

    public String first;
    public String second;
    public String third;
    public ArrayList<TeamDetail> list;
}
