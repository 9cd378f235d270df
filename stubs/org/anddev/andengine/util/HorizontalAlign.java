/* Stand-in for AndEngine's HorizontalAlign. */
package org.anddev.andengine.util;

/**
 * Only CENTER here; AndEngine also defines LEFT and RIGHT.
 */
public enum HorizontalAlign {
    CENTER
}
