/*
 * Plays the game through GameTestBase. Each test seeds a board, a move count and a time in
 * preferences, then taps cells and buttons through the render view. It advances the main looper's
 * clock and reads back the board, the labels and private fields. Shuffles run on the activity's
 * own thread, so a test that starts one joins it with awaitShuffle before it checks the board.
 */
package ru.minoza.games.puzzle15;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;

import java.util.Arrays;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;


public class GamePlayTest extends GameTestBase {
    @Test
    public void newButtonShufflesToALegalBoard() throws InterruptedException {
        // The saved counts of 5 moves and 7 seconds show that New resets both labels at once,
        // before the shuffle ends.
        start(EMPTY_AT_12, 5, 7);
        tapButton(NEW);
        assertTrue(field(game, "generating"));
        assertEquals("Moves: 0", label("movesText"));
        assertEquals("Time: 0", label("elapsedText"));
        awaitShuffle();

        assertTrue(field(game, "canMove"));
        assertFalse(field(game, "generating"));
        int[] board = board();
        assertFalse(Arrays.equals(SOLVED, board));
        assertTrue(isSolvable(board));
        for (int cell = 0; cell < 16; cell++) {
            assertEquals(cellX(cell), tileAt(cell).getX(), 0.01);
            assertEquals(cellY(cell), tileAt(cell).getY(), 0.01);
        }
        assertEquals("Moves: 0", label("movesText"));
    }

    @Test
    public void tileTouchOnASolvedBoardShuffles() throws InterruptedException {
        start();
        // With nothing saved the board starts solved, so touching any tile starts a shuffle.
        tapCell(5);
        assertTrue(field(game, "generating"));
        awaitShuffle();
        assertTrue(field(game, "canMove"));
    }

    @Test
    public void touchedTileSlidesTheTilesBetween() {
        start(EMPTY_AT_12, 0, 0);
        // Cell 14 shares the last row with the empty cell at 12. Tiles 13 and 14 each slide one
        // cell left and the empty cell ends at 14, yet this counts as a single move.
        tapCell(14);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 0, 15}, board());
        assertEquals("Moves: 1", label("movesText"));
        assertEquals(20, shadowOf(vibrator()).getMilliseconds());
        // Half a second of looper time lets the slide animation put the tiles at their new cells.
        idle(500);
        assertEquals(cellX(12), tileAt(12).getX(), 0);
        assertEquals(cellX(13), tileAt(13).getX(), 0);
        assertEquals(cellY(13), tileAt(13).getY(), 0);

        tapCell(0); // neither in the empty cell's row nor its column
        tapCell(14); // the empty cell
        idle(500);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 0, 15}, board());
        assertEquals("Moves: 1", label("movesText"));
    }

    @Test
    public void columnMoveSlidesUpAndDown() {
        start(EMPTY_AT_12, 0, 0);
        // Cell 4 is in column 0 above the empty cell at 12. Tiles 9 and 5 slide down to cells 12
        // and 8, and the empty cell rises to 4.
        tapCell(4);
        assertArrayEquals(new int[] {1, 2, 3, 4, 0, 6, 7, 8, 5, 10, 11, 12, 9, 13, 14, 15}, board());
        idle(500);
        tapCell(12);
        assertArrayEquals(EMPTY_AT_12, board());
        assertEquals("Moves: 2", label("movesText"));
    }

    @Test
    public void clockCountsFromTheFirstMove() {
        start(EMPTY_AT_12, 0, 0);
        // Looper time before the first move is not counted; after the tap on 13, exactly 3 s gives
        // Time: 3.
        idle(1500);
        assertEquals("Time: 0", label("elapsedText"));
        tapCell(13);
        idle(3000);
        assertEquals("Time: 3", label("elapsedText"));
    }

    @Test
    public void labelsStopAt999() {
        // The values are saved at the 999 cap, so one more move and a second must leave both
        // labels at 999.
        start(EMPTY_AT_12, 999, 999);
        tapCell(13);
        idle(1500);
        assertEquals("Moves: 999", label("movesText"));
        assertEquals("Time: 999", label("elapsedText"));

        controller.pause();
        // Saved values of -1 must still start the moves label at 999.
        prefs().edit().putInt("moves", -1).putInt("time", -1).commit();
        start();
        assertEquals("Moves: 999", label("movesText"));
    }

    @Test
    public void lastMoveFinishesAndStopsTheClock() throws InterruptedException {
        start(EMPTY_AT_12, 0, 0);
        // Taps on 13, 14 and 15 walk the empty cell along the last row from 12 to 15, which solves
        // the board. Only 1.5 s pass before the last tap.
        tapCell(13);
        idle(200);
        tapCell(14);
        idle(1300);
        assertEquals("Time: 1", label("elapsedText"));
        tapCell(15);
        assertArrayEquals(SOLVED, board());
        Text finish = field(game, "finishText");
        assertEquals("Solved!", finish.getText());
        assertSame(game.getEngine().getScene(), finish.getParent());
        assertTrue(logged("AndEngine", "Music: playing yeah.mp3"));
        // 2.5 s after solving the time still reads 1, so solving stops the clock.
        idle(2500);
        assertEquals("Time: 1", label("elapsedText"));

        tapCell(3);
        assertTrue(field(game, "generating"));
        awaitShuffle();
    }

    @Test
    public void soundButtonSwitchesSoundAndVibration() {
        start(EMPTY_AT_12, 0, 0);
        tapButton(SOUND);
        assertNull(((Sprite) field(game, "spriteNoteOn")).getParent());
        assertNotNull(((Sprite) field(game, "spriteNoteOff")).getParent());
        // With sound off, a move must not vibrate.
        tapCell(13);
        assertFalse(shadowOf(vibrator()).isVibrating());
        controller.pause();
        assertFalse(prefs().getBoolean("surround", true));

        controller.resume();
        tapButton(SOUND);
        assertNotNull(((Sprite) field(game, "spriteNoteOn")).getParent());
        assertNull(((Sprite) field(game, "spriteNoteOff")).getParent());
        controller.pause();
        assertTrue(prefs().getBoolean("surround", false));
    }

    @Test
    public void closeButtonFinishes() {
        start();
        tapButton(CLOSE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void boardMovesAndTimeSurvivePauseAndRestart() {
        start(EMPTY_AT_12, 4, 10);
        // One move and 2.5 s on top of the saved 4 moves and 10 s give 5 and 12. These must
        // survive both a pause and a fresh activity.
        tapCell(13);
        idle(2500);
        int[] board = board();
        controller.pause().resume();
        assertArrayEquals(board, board());
        assertEquals("Moves: 5", label("movesText"));
        assertEquals("Time: 12", label("elapsedText"));

        controller.pause().stop().destroy();
        start();
        assertArrayEquals(board, board());
        assertEquals("Moves: 5", label("movesText"));
        assertEquals("Time: 12", label("elapsedText"));
    }

    @Test
    public void pauseMidShuffleRestoresTheStartPattern() throws InterruptedException {
        // The puzzlestart pattern is what a shuffle interrupted by pause falls back to, and the
        // pause zeroes the saved counts.
        saveBoard("puzzlestart", ONE_MOVE_SHORT);
        start(EMPTY_AT_12, 4, 10);
        tapButton(NEW);
        controller.pause();
        assertFalse(((Thread) field(game, "thread")).isAlive());
        assertEquals(0, prefs().getInt("moves", -1));
        assertEquals(0, prefs().getInt("time", -1));
        controller.resume();
        assertArrayEquals(ONE_MOVE_SHORT, board());
        assertEquals("Moves: 0", label("movesText"));
        assertTrue(field(game, "canMove"));
    }

    @Test
    public void shakeShuffles() throws InterruptedException {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        start(EMPTY_AT_12, 0, 0);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Two readings near resting gravity, 0.5 apart, must not count as a shake; a jump to 100
        // on each axis does.
        shake(sensorManager, sensor, 0, 0, 9.8f);
        shake(sensorManager, sensor, 0.5f, 0, 9.8f);
        assertFalse(field(game, "generating"));
        shake(sensorManager, sensor, 100, 100, 100);
        assertTrue(field(game, "generating"));
        awaitShuffle();
    }

    private void shake(SensorManager sensorManager, Sensor sensor, float x, float y, float z)
            throws InterruptedException {
        Thread.sleep(150); // the game samples at most every 100 ms of wall time
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] {x, y, z}).setTimestamp(System.nanoTime()).build());
    }

    private Vibrator vibrator() {
        return (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** A 4x4 board is solvable when its inversions plus the empty cell's row from the bottom are odd. */
    private static boolean isSolvable(int[] board) {
        // The board must first hold each of 0 to 15 exactly once; a duplicate or a value out of
        // range fails here.
        int[] sorted = board.clone();
        Arrays.sort(sorted);
        for (int i = 0; i < 16; i++) {
            if (sorted[i] != i) {
                return false;
            }
        }
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            if (board[i] == 0) {
                // 4 - i / 4 is the empty cell's row counted from the bottom, starting at 1: index
                // 15 gives 1 and index 0 gives 4.
                sum += 4 - i / 4;
            }
            for (int j = i + 1; j < 16; j++) {
                // The empty cell takes no part in inversions.
                if (board[i] != 0 && board[j] != 0 && board[j] < board[i]) {
                    sum++;
                }
            }
        }
        // SOLVED has no inversions and its empty cell is in bottom row 1, so the sum is 1 and odd.
        // Swapping 14 and 15 adds one inversion, which makes the sum 2 and the board unsolvable.
        return sum % 2 == 1;
    }
}
