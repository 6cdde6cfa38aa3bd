/*
 * Order status counters and an unread message count; any missing key reads as 0.
 */
package com.cyrenex.app.bean;

public class StatusCount extends BaseModel {

    public int await_pay_count;
    public int await_ship_count;
    public int await_receipt_count;
    public int await_comment_count;
    public int unread_message_count;
}
