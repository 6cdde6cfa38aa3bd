/*
 * Stand-in for the WeChat SDK's BaseReq (a billing service): a request sent to the client.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
