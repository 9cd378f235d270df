/* Stand-in for an OpenFeint leaderboard: reads the player's score on it. Answers come on the main
 * thread, as the service's did. */
package com.openfeint.api.resource;

import android.os.Handler;
import android.os.Looper;

public class Leaderboard {
    public interface GetUserScoreCB {
        void onSuccess(Score score);
    }

    static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    final String mId;

    public Leaderboard(String id) {
        mId = id;
    }

    public void getUserScore(final User user, final GetUserScoreCB cb) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Long value;
                synchronized (user) {
                    value = user.scores.get(mId);
                }
                cb.onSuccess(value == null ? null : new Score(value));
            }
        });
    }
}
