/*
 * Result naming one region by region_id and region_name.
 */
package com.cyrenex.app.bean;

public class SelectAddress extends Result {

    public String region_id;
    public String region_name;
}
