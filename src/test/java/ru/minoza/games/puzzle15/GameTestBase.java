/*
 * Shared by the game tests. It seeds preferences under the keys the tests use and starts
 * GameActivity through Robolectric's full lifecycle. It turns scene coordinates of cells and
 * buttons into touch events on the render view, moves the main looper's clock, and reaches private
 * fields by reflection. Boards are 16 values in row-major order with 0 as the empty cell, read
 * back from the activity's matrix of tiles.
 */
package ru.minoza.games.puzzle15;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.entity.text.Text;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import ru.minoza.games.puzzle15.activity.GameActivity;
import ru.minoza.games.puzzle15.entity.Puzzle;
import ru.minoza.games.puzzle15.utils.Const;

/** Starts the game as Android does and drives it as a player: touches, the clock, pauses. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected static final int[] SOLVED = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 0};
    /** The empty cell at the start of the last row. */
    protected static final int[] EMPTY_AT_12 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 13, 14, 15};
    /** Touching cell 15 solves it. */
    protected static final int[] ONE_MOVE_SHORT = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 0, 15};
    /**
     * These are button slots counted from the left of the bottom row, as tapButton places them.
     */
    protected static final int NEW = 0, SOUND = 1, SCORES = 2, CLOSE = 3;

    protected ActivityController<GameActivity> controller;
    protected GameActivity game;

    protected static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Const.getPrefFilename(), 0);
    }

    protected static void saveBoard(String pattern, int[] board) {
        SharedPreferences.Editor editor = prefs().edit();
        for (int i = 0; i < board.length; i++) {
            // Keys run from pattern + 1 to pattern + 16, so cell 0 of a current board goes under
            // puzzlecurrent1.
            editor.putInt(pattern + (i + 1), board[i]);
        }
        editor.commit();
    }

    protected GameActivity start() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        return game;
    }

    protected GameActivity start(int[] board, int moves, int time) {
        saveBoard("puzzlecurrent", board);
        // These are written before start, so the new activity finds them when it comes up.
        prefs().edit().putInt("moves", moves).putInt("time", time).commit();
        return start();
    }

    /** A tap at a point of the scene, given to the game's view in its pixels. */
    protected void touch(float sceneX, float sceneY) {
        View view = game.findViewById(R.id.gameRenderSurfaceView);
        // Scene units scale to the view's pixels; a view twice as wide as the camera doubles x.
        float x = sceneX * view.getWidth() / Const.getCAMERA_WIDTH();
        float y = sceneY * view.getHeight() / Const.getCAMERA_HEIGHT();
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same instant and point make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    protected void tapCell(int cell) {
        touch(cellX(cell) + Const.getPUZZLE_WIDTH() / 2f, cellY(cell) + Const.getPUZZLE_HEIGHT() / 2f);
    }

    protected void tapButton(int slot) {
        // Slots sit left to right at steps of button size plus menu padding, and the touch aims at
        // the centre of a bottom-row button. Slot 2 lands at 2 × (size + padding) + size / 2.
        touch(slot * (Const.getButtonSize() + Const.getMenu_PADDING()) + Const.getButtonSize() / 2f,
                Const.getCAMERA_HEIGHT() - Const.getButtonSize() / 2f);
    }

    protected static float cellX(int cell) {
        // cell % 4 is the column and cell / 4 the row, so cell 6 is column 2 of row 1.
        return Const.getAREA_X() + (Const.getPUZZLE_WIDTH() + Const.getPUZZLE_PADDING()) * (cell % 4);
    }

    protected static float cellY(int cell) {
        return Const.getAREA_Y() + (Const.getPUZZLE_HEIGHT() + Const.getPUZZLE_PADDING()) * (cell / 4);
    }

    protected Puzzle tileAt(int cell) {
        Puzzle[][] matrix = field(game, "matrix");
        return matrix[cell / 4][cell % 4];
    }

    protected int[] board() {
        int[] values = new int[16];
        for (int i = 0; i < 16; i++) {
            values[i] = tileAt(i).getValue();
        }
        return values;
    }

    protected String label(String name) {
        return ((Text) field(game, name)).getText();
    }

    protected static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    protected static void idle(long millis) {
        // Moves Robolectric's main looper clock ahead and runs whatever falls due, without waiting
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the shuffle thread, then lets the animations end. */
    protected void awaitShuffle() throws InterruptedException {
        ((Thread) field(game, "thread")).join(20000);
        // The join above gives up silently after 20 s. A further second of looper time then lets
        // the tile animations finish.
        idle(1000);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object target, String name) {
        // Walks up from the runtime class, so private fields declared in a superclass are found
        // too. A subclass field with the same name wins.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // The cast is unchecked, so a wrong type shows up as a ClassCastException where
                // the caller assigns the result.
                return (T) field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
