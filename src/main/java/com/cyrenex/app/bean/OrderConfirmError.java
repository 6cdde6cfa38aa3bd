/*
 * A Result pairing an error_code string with its error_msg; OrderConfirm keeps a list of these.
 */
package com.cyrenex.app.bean;

public class OrderConfirmError extends Result{
    public String error_code;
    public String error_msg;
}
