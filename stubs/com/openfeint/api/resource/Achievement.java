/* Stand-in for an OpenFeint achievement: records the signed-in player's unlock. */
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

public class Achievement {
    public interface UnlockCB {
        void onSuccess(boolean newUnlock);
    }

    private final String mId;

    public Achievement(String id) {
        mId = id;
    }

    public void unlock(final UnlockCB cb) {
        User user = OpenFeint.getCurrentUser();
        final boolean newUnlock;
        synchronized (user) {
            newUnlock = user.unlockedAchievements.add(mId);
        }
        Leaderboard.sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(newUnlock);
            }
        });
    }
}
