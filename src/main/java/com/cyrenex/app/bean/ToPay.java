/*
 * Result pairing a pay_code with a ToPayInfo block of payment parameters.
 */
package com.cyrenex.app.bean;

public class ToPay extends Result {

    public String pay_code;
    public ToPayInfo pay_info;
}
