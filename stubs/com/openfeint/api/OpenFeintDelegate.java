/* Stand-in for OpenFeint's delegate: the service's callbacks to the game, none of them used. */
package com.openfeint.api;

public abstract class OpenFeintDelegate {
}
