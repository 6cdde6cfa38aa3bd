/*
 * Carries the same share data as GoodsShare, but as public fields named exactly like the JSON
 * keys, with no annotations.
 */
package com.cyrenex.app.bean;

import java.io.Serializable;

public class GoodsShareResult implements Serializable {
	public String goods_name;
	public String goods_url;
	public String goods_brief;
	public String shop_price;
	public String goods_thumb;
	public String user_name;
	public String user_headimg;
}
