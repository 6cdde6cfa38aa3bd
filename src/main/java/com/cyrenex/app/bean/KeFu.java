package com.cyrenex.app.bean;

/**
 * Holds only the chat_url on top of the Result fields.
 */
public class KeFu extends Result  {
	public String chat_url;
}
