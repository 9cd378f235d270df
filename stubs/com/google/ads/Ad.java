/* Stand-in for AdMob's ad (no registry serves the old AdMob SDK and there is no ad server). */
package com.google.ads;

public interface Ad {
}
