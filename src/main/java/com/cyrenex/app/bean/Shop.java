/*
 * Shop bond data: supplier_bond fills margin, and supplier_bond_type fills balanceHint, which
 * keeps 1 (no withdrawal, per the notes) when the key is absent.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class Shop {

    /**
     * supplier_bond// 店铺保证金
     * supplier_bond_type//1-不允许提现 0-允许提现
     */
    @SerializedName("supplier_bond")
    private String margin;

    @SerializedName("supplier_bond_type")
    private int balanceHint = 1;            //不允许提现

    public String getMargin() {
        return margin;
    }

    public int getBalanceHint() {
        return balanceHint;
    }
}
