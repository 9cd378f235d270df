/* Stand-in for an OpenFeint player: the local player that the stand-in signs in, with the scores
 * and unlocks that the service kept for it. */
package com.openfeint.api.resource;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class User {
    final Map<String, Long> scores = new HashMap<String, Long>();
    final Set<String> unlockedAchievements = new HashSet<String>();
}
