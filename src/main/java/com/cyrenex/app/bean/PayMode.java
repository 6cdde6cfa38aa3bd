/*
 * Wraps the payment_list JSON array as Payment objects. The package-private field is null when the
 * key is missing.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PayMode {

    @SerializedName("payment_list")
    ArrayList<Payment> paymentList;

    public ArrayList<Payment> getPaymentList() {
        return paymentList;
    }
}
