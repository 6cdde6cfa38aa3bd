/*
 * Result with an if_update int and the VersionInfo it refers to.
 */
package com.cyrenex.app.bean;

public class Update extends Result {

    public int if_update;
    public VersionInfo info;
}
