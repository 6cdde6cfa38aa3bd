/*
 * Bond account page from JSON holding the user phone, supplier id, dummy_money balance, one page
 * of MarginRecord entries, and paging and balance-payment flags.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShopMargin {

    /**
     * user_mobile
     * supplier_id
     * dummy_money
     * bond_log
     * (
     * id
     * money_bond
     * bond_before
     * bond_after
     * order_sn
     * change_type
     * reason
     * add_time
     * <p/>
     * has_more 以是否	是否有下一页
     * is_surplus_open 是否开启余额支付
     */

    @SerializedName("user_mobile")
    private String userPhone;

    @SerializedName("supplier_id")
    private String shopId;

    @SerializedName("dummy_money")
    private String virtualCoin;

    @SerializedName("bond_log")
    private ArrayList<MarginRecord> marginRecords;

    /**
     * Defaults to false, so a missing has_more key reads as no further page.
     */
    @SerializedName("has_more")
    private boolean hasMore = false;

    /**
     * Kept as a raw string here, while User holds a field of the same key as an int.
     */
    @SerializedName("is_surplus_open")
    private String isOpenPay;

    public String getVirtualCoin() {
        return virtualCoin;
    }

    /**
     * Returns the list itself, which is null when bond_log is absent.
     */
    public ArrayList<MarginRecord> getMarginRecords() {
        return marginRecords;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public String getShopId() {
        return shopId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getIsOpenPay() {
        return isOpenPay;
    }
}
