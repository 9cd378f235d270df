/*
 * Checks the game screen's banner chain against the ad stubs: MobFox first, AdMob when MobFox
 * finds nothing, and Mobclix when AdMob fails. Each listener adds its view to the ad strip only
 * while its network is still the current one. A boot broadcast must construct Airpush, which the
 * stub reports in the log.
 */
package ru.minoza.games.puzzle15;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.minoza.games.puzzle15.activity.GameActivity;
import ru.minoza.games.puzzle15.admob.AdMobListener;
import ru.minoza.games.puzzle15.admob.MobFoxListener;
import ru.minoza.games.puzzle15.admob.MobFoxViewWrapper;

public class AdsTest extends GameTestBase {
    @Test
    public void bannerFallsBackFromMobFoxThroughAdMobToMobclix() {
        controller = Robolectric.buildActivity(GameActivity.class).create().start().resume();
        game = controller.get();
        MobFoxViewWrapper mobFox = field(game, "mobfoxView");
        // Pausing holds MobFox's pending answer, so idling the looper here delivers nothing.
        controller.pause();
        idle(100);
        assertFalse("MobFox holds its answer while paused", mobFox.isStopped());

        controller.resume();
        // After resume the held answer runs. MobFox finds no ad, AdMob then answers no fill and
        // Mobclix no ad, so the strip ends empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mobFox.isStopped());
        assertTrue(logged("AdMob", "no fill"));
        assertTrue(logged("Mobclix", "no ad to load"));
        assertEquals(0, ((LinearLayout) game.findViewById(R.id.mainAdView)).getChildCount());
    }

    @Test
    public void aBannerThatLoadsIsShownUnlessALaterNetworkTookOver() {
        start();
        LinearLayout strip = new LinearLayout(game);

        MobFoxViewWrapper mobFox = new MobFoxViewWrapper(game, "id", false, true);
        MobFoxListener mobFoxListener = new MobFoxListener(strip, game, mobFox);
        mobFoxListener.bannerLoadSucceeded();
        assertSame(mobFox, strip.getChildAt(0));
        strip.removeAllViews();
        // Once MobFox has reported no ad, a late success from it must not put its view back.
        mobFoxListener.noAdFound();
        mobFoxListener.bannerLoadSucceeded();
        assertEquals(0, strip.getChildCount());

        AdMobListener adMobListener = new AdMobListener(strip, game);
        AdView adMob = new AdView(game, AdSize.BANNER, "id");
        adMobListener.onReceiveAd(adMob);
        assertSame(adMob, strip.getChildAt(0));
        // After AdMob fails, a late AdMob banner must not replace the one already in the strip.
        adMobListener.onFailedToReceiveAd(adMob, AdRequest.ErrorCode.NO_FILL);
        adMobListener.onReceiveAd(new AdView(game, AdSize.BANNER, "id"));
        assertSame(adMob, strip.getChildAt(0));

        // The listener's Mobclix view, read after the AdMob failure, gets a success through its
        // first registered listener. It replaces the AdMob banner and leaves one child.
        MobclixAdView mobclix = field(adMobListener, "mMobclix");
        List<MobclixAdViewListener> listeners = field(mobclix, "mListeners");
        listeners.get(0).onSuccessfulLoad(mobclix);
        assertSame(mobclix, strip.getChildAt(0));
        assertEquals(1, strip.getChildCount());
    }

    @Test
    public void bootStartsAirpush() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Airpush", "Airpush started for YOUR_AIRPUSH_APP_ID"));
    }
}
