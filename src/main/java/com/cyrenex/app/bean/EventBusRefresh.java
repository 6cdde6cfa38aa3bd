/*
 * Carries one private boolean, false until setIsRresh assigns true.
 */
package com.cyrenex.app.bean;

public class EventBusRefresh {
    private boolean isRresh;

    public boolean isRresh() {
        return isRresh;
    }

    public void setIsRresh(boolean isRresh) {
        this.isRresh = isRresh;
    }

}
