/* Stand-in for AdMob's ad request. */
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
        /**
         * This stub has only NO_FILL, while the real enum also has INVALID_REQUEST, NETWORK_ERROR
         * and INTERNAL_ERROR.
         */
        NO_FILL
    }
}
