/* Stand-in for MobFox's request mode. */
package com.mobfox.sdk;

public enum Mode {
    LIVE, TEST
}
