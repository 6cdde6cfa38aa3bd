/*
 * Checked exception with nothing beyond an optional detail message.
 */
package com.cyrenex.app.http;

public class CipherException extends Exception {

	public CipherException() {
		super();
	}
	
	public CipherException(String detailMessage){
		super(detailMessage);
	}
}
