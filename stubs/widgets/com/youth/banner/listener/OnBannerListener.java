// Stand-in for Banner 1.4.x (com.youth.banner, image carousel): told the position of the page the user clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
