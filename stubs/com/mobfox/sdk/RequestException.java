/* Stand-in for MobFox's failed banner request. */
package com.mobfox.sdk;

public class RequestException extends Exception {
}
