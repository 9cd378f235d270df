/*
 * Checks the first screen of a fresh start with empty preferences. It covers the application
 * class, the OpenFeint login and the camera size left after the ad strip. It also checks a solved
 * board with each tile at its cell, zeroed labels, and four buttons along the bottom with sound
 * on.
 */
package ru.minoza.games.puzzle15;

import static org.junit.Assert.*;


import com.openfeint.api.OpenFeint;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.minoza.games.puzzle15.entity.Puzzle;
import ru.minoza.games.puzzle15.utils.Const;

public class GameStartTest extends GameTestBase {
    @Test
    public void startShowsSolvedBoardLabelsAndButtons() {
        start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof Puzzle15Application);
        assertTrue(OpenFeint.isUserLoggedIn());

        // 320x470 display less a 320/6 px ad strip
        assertEquals(320, Const.getCAMERA_WIDTH());
        // 320 / 6 is 53.33, taken as 53, so the camera keeps 417 of the 470 rows.
        assertEquals(470 - 53, Const.getCAMERA_HEIGHT());
        assertEquals(53, game.findViewById(R.id.mainAdView).getLayoutParams().height);

        Scene scene = game.getEngine().getScene();
        assertSame(field(game, "mScene"), scene);
        assertArrayEquals(SOLVED, board());
        for (int cell = 0; cell < 16; cell++) {
            Puzzle tile = tileAt(cell);
            assertSame(scene, tile.getParent());
            assertEquals(cellX(cell), tile.getX(), 0);
            assertEquals(cellY(cell), tile.getY(), 0);
            assertEquals(Const.getPUZZLE_WIDTH(), tile.getWidth(), 0);
            // Only the tile holding 0, the empty cell, is hidden.
            assertEquals(tile.getValue() != 0, tile.isVisible());
        }
        assertEquals("Time: 0", label("elapsedText"));
        assertEquals("Moves: 0", label("movesText"));

        int buttons = 0;
        for (int i = 0; i < scene.getChildCount(); i++) {
            Entity child = scene.getChild(i);
            // Every sprite on the scene that is not a tile counts as a button and must sit in the
            // bottom row.
            if (child instanceof Sprite && !(child instanceof Puzzle)) {
                assertEquals(Const.getCAMERA_HEIGHT() - Const.getButtonSize(), child.getY(), 0);
                buttons++;
            }
        }
        assertEquals(4, buttons);
        assertSame(scene, ((Sprite) field(game, "spriteNoteOn")).getParent());
        assertNull(((Sprite) field(game, "spriteNoteOff")).getParent());
        // The stub Airpush logs this line when it is constructed, so one exists by the time the
        // game is up.
        assertTrue(logged("Airpush", "Airpush started for YOUR_AIRPUSH_APP_ID"));
    }
}
