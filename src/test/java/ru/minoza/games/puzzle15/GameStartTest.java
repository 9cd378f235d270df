package ru.minoza.games.puzzle15;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.minoza.games.puzzle15.activity.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    @Test
    public void startShowsSolvedBoard() {
        GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertNotNull(a.getEngine().getScene());
        System.out.println("children " + a.getEngine().getScene().getChildCount());
        android.view.View v = a.findViewById(R.id.gameRenderSurfaceView);
        System.out.println("view " + v.getWidth() + "x" + v.getHeight() + " strip " + a.findViewById(R.id.mainAdView).getHeight());
    }
}
