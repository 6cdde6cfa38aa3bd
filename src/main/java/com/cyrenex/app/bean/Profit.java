/*
 * Serializable profit entry tied to one order; amounts are kept as strings, while order_end_time
 * is a long.
 */
package com.cyrenex.app.bean;

import java.io.Serializable;

/**
 * 分润明细
 */

public class Profit implements Serializable {
    public String grade_id;
    public String order_id;
    public String order_type;
    public String order_sn;
    public String order_amount;
    public long order_end_time;
    public String rebate_amount;
}
