/*
 * Result carrying the registration protocol text in content.
 */
package com.cyrenex.app.bean;

public class RegisterProtocol extends Result {

    public String content;
}
