/*
 * Carries a single private boolean, false until setIsLing is called with true.
 */
package com.cyrenex.app.bean;

/*
礼包逻辑
 */
public class EventBusGift {
    private boolean isLing;

    public boolean isLing() {
        return isLing;
    }

    public void setIsLing(boolean ling) {
        isLing = ling;
    }
}
