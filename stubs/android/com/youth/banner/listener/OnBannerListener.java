/*
 * Stand-in for youth banner 1.x's OnBannerListener (the served banner 2.x has another API):
 * told the index of the clicked image.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
