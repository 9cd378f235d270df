/*
 * Wins games and checks what reaches OpenFeint. Each win saves a board one move from solved with a
 * chosen time and move count, starts the activity and taps the last cell. The test then reads
 * leaderboards and achievements through the OpenFeint API on the main looper. Earlier results are
 * seeded with submit, and the rating prompt is read from Robolectric's latest alert dialog.
 */
package ru.minoza.games.puzzle15;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScoresTest extends GameTestBase {
    private static final String SOLVED_GAMES = "811096", AVG_TIME = "811046", AVG_MOVES = "813076";

    @Test
    public void firstWinCountsTheGameAndSetsTheAverages() {
        // The final tap adds one to the 10 saved moves, so the moves average becomes 11.
        win(30, 10);
        assertEquals(Long.valueOf(1), score(SOLVED_GAMES));
        assertEquals(Long.valueOf(30), score(AVG_TIME));
        assertEquals(Long.valueOf(11), score(AVG_MOVES));
        assertTrue(unlocked("1076172"));
        assertFalse(unlocked("1076182"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void winAveragesWithEarlierScores() {
        submit(AVG_TIME, 200);
        submit(AVG_MOVES, 21);
        win(100, 10);
        // Each average is the old score and the new one halved: (200 + 100) / 2 = 150 and (21 +
        // 11) / 2 = 16.
        assertEquals(Long.valueOf(150), score(AVG_TIME));
        assertEquals(Long.valueOf(16), score(AVG_MOVES));
    }

    @Test
    public void winAfterNoTimeLeavesTheAverages() {
        submit(AVG_TIME, 200);
        win(0, 10);
        assertEquals(Long.valueOf(1), score(SOLVED_GAMES));
        // A time of 0 still counts the game but submits neither average, so the moves board stays
        // empty.
        assertEquals(Long.valueOf(200), score(AVG_TIME));
        assertNull(score(AVG_MOVES));
    }

    @Test
    public void achievementsUnlockAtTenAndAHundredGames() {
        // 9 earlier wins plus this one make 10; later, 99 plus one make 100.
        submit(SOLVED_GAMES, 9);
        win(30, 10);
        assertTrue(unlocked("1076182"));
        assertFalse(unlocked("1076172"));
        assertFalse(unlocked("1076192"));
        submit(SOLVED_GAMES, 99);
        win(30, 10);
        assertTrue(unlocked("1076192"));
    }

    @Test
    public void fourthWinAsksToRateAndRateOpensTheMarket() {
        // 3 earlier wins make this the fourth, which shows the rating dialog.
        submit(SOLVED_GAMES, 3);
        win(30, 10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Puzzle15", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=ru.minoza.games.puzzle15", intent.getDataString());

        win(30, 10);
        // After Rate no further dialog is shown, so the latest one is still the first.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void laterAsksAgainAndNoThanksNever() {
        submit(SOLVED_GAMES, 3);
        win(30, 10);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Later leaves the prompt armed, so the next win builds a new dialog.
        first.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertFalse(first.isShowing());

        win(30, 10);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertNull(shadowOf(game).getNextStartedActivity());

        win(30, 10);
        assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void scoresButtonOpensTheDashboard() {
        start();
        tapButton(SCORES);
        assertTrue(logged("OpenFeint", "dashboard opened"));
    }

    /** A new game one move short of solved, with the saved time and moves, then the last move. */
    private void win(int time, int moves) {
        if (controller != null) {
            // The previous activity is torn down first, so the new one starts from the freshly
            // saved board and counts.
            controller.pause().stop().destroy();
        }
        start(ONE_MOVE_SHORT, moves, time);
        tapCell(15);
        // A short idle runs what the last move posted to the main looper.
        idle(100);
    }

    private static void submit(String board, long value) {
        new Score(value).submitTo(new Leaderboard(board), null);
    }

    private static Long score(String board) {
        final Long[] result = new Long[1];
        // The callback fills the array and idle(0) runs pending main-looper work first. A board
        // with no score for the user gives null.
        new Leaderboard(board).getUserScore(OpenFeint.getCurrentUser(), new Leaderboard.GetUserScoreCB() {
            @Override
            public void onSuccess(Score score) {
                result[0] = score == null ? null : score.score;
            }
        });
        idle(0);
        return result[0];
    }

    /** Whether the player had the achievement before this call. */
    private static boolean unlocked(String id) {
        // The check unlocks the achievement itself, so unlockedNow false means it was already held
        // before the call.
        final boolean[] newUnlock = new boolean[1];
        new Achievement(id).unlock(new Achievement.UnlockCB() {
            @Override
            public void onSuccess(boolean unlockedNow) {
                newUnlock[0] = unlockedNow;
            }
        });
        idle(0);
        return !newUnlock[0];
    }
}
