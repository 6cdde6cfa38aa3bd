/*
 * Plain holder pairing a fromActivity string with an Address, both public.
 */
package com.cyrenex.app.bean;

public class EventBusAddress {
    public String fromActivity;
    public Address address;
}
