/* Stand-in for MobFox's banner listener. */
package com.mobfox.sdk;

public interface BannerListener {
    void noAdFound();

    void bannerLoadFailed(RequestException e);

    void bannerLoadSucceeded();
}
