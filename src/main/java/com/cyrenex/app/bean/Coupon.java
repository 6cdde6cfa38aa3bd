/*
 * Declares no fields or methods; instances carry only Object's members.
 */
package com.cyrenex.app.bean;

public class Coupon {
}
