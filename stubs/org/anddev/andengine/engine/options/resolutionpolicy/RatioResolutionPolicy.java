/* Stand-in for AndEngine's RatioResolutionPolicy: nothing is rendered, so it keeps nothing. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}
