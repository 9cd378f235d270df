/* Stand-in for an OpenFeint score: submitTo stores it as the signed-in player's score. */
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

public class Score {
    /** The game passes no callback, so the stand-in calls none. */
    public interface SubmitToCB {
    }

    public long score;

    public Score() {
    }

    public Score(long score) {
        this.score = score;
    }

    public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
        User user = OpenFeint.getCurrentUser();
        synchronized (user) {
            user.scores.put(leaderboard.mId, score);
        }
    }
}
