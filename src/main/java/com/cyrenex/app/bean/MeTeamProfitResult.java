/*
 * A Result with a money string and a Profit list. The empty constructor leaves list null.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class MeTeamProfitResult extends Result {
	public String money;
	public ArrayList<Profit> list;

	public MeTeamProfitResult() {
	}
}
