/*
 * Result response whose team_list of PinGoodsList entries starts as an empty list.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class PinTuanTeamList extends Result{
    public ArrayList<PinGoodsList> team_list = new ArrayList<PinGoodsList>();
}
