/*
 * Result grouping a TeamBuiness sales block with a TeamUser member block.
 */
package com.cyrenex.app.bean;

public class Team extends Result{

    //销售额
    public TeamBuiness business;

    //团队信息
    public TeamUser user;
}
