/*
 * BaseModel holding a single service_phone string, which stays null until assigned.
 */
package com.cyrenex.app.bean;

public class PlatForm extends BaseModel {

    public String service_phone;
}
