// Stand-in for banner 1.4.x (com.youth.banner): told which page (0-based index into the images)
// was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
