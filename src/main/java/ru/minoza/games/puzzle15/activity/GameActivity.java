/*
 * Runs a sliding-tile puzzle screen on AndEngine. It builds the engine, loads tile textures, fonts
 * and sounds, lays out a grid of Puzzle sprites with time and move counters and a row of buttons,
 * and keeps the board in SharedPreferences. On resume, loadInfo rebuilds the tiles from saved
 * values and generateOptimizes indexes them by cell and by value; on pause, saveInfo writes them
 * back once any running shuffle thread has stopped. A tile touch reaches itemTouched, which slides
 * tiles toward the empty cell through swapPuzzles; swapPuzzles keeps a running count of tiles in
 * their home cell and calls onFinishPosition when every tile is home. shuffle scrambles the board
 * on a background thread with random moves of the empty cell, and the volatile generating flag
 * blocks player moves until it ends.
 */
package ru.minoza.games.puzzle15.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;

import com.airpush.android.Airpush;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.text.TickerText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.HorizontalAlign;

import ru.minoza.games.puzzle15.R;
import ru.minoza.games.puzzle15.entity.Puzzle;
import ru.minoza.games.puzzle15.utils.AppRater;
import ru.minoza.games.puzzle15.utils.Const;

/**
 * Also receives accelerometer readings, which drive shake-to-reshuffle detection in
 * onAccelerometerChanged.
 */
public class GameActivity extends AdsGameActivity implements
        IAccelerometerListener {
    public GameActivity() {
        logItOut("puzzle", "Activity static initialize.");
    }

    /**
     * Has an empty body, so every logging call in this class produces no output.
     */
    private void logItOut(String tag, String string) {
    }

    private void logItOut(String string) {
    }

    private Camera mCamera;
    private Scene mScene;
    private RepeatingSpriteBackground mBackground;
    private Engine mEngine;
    protected Text generationOverText;

    private Text generationStartText;
    private Text finishText;
    private ArrayList<Puzzle> puzzles;
    /**
     * Tiles indexed as matrix[row][column]; rebuilt by generateOptimizes and kept current by
     * swapPuzzles on every move.
     */
    private Puzzle[][] matrix;
    /**
     * Tiles indexed by their value, filled by generateOptimizes; emptyPuzzle is read from slot 0.
     */
    private Puzzle[] puzzleVector;
    /**
     * The tile with value 0, i.e. the gap; its row and column drive both player moves and
     * shuffling.
     */
    private Puzzle emptyPuzzle;

    /**
     * True only while the player may slide tiles: set when a shuffle completes, cleared when the
     * board is solved or when onGamePaused cancels a shuffle; saveInfo uses it to choose what to
     * store.
     */
    private boolean canMove;
    /**
     * Volatile because the shuffle thread reads it before each step while onGamePaused clears it
     * from another thread to stop that loop.
     */
    private volatile boolean generating;
    /**
     * Set by the first move on a playable board; the timer only counts and the step sound only
     * plays while it is true.
     */
    private boolean solving;
    private Font mFont;
    private Texture mFontTexture;
    private Font mToastFont;
    private Texture mToastFontTexture;

    private Texture textureButtonReload;
    private Texture textureButtonNoteOn;
    private Texture textureButtonNoteOff;
    private Texture textureButtonSave;
    private Texture textureButtonClose;
    private TextureRegion textureRegionButtonReload;
    private TextureRegion textureRegionButtonNoteOn;
    private TextureRegion textureRegionButtonNoteOff;
    private TextureRegion textureRegionButtonSave;
    private TextureRegion textureRegionButtonClose;

    private Sprite spriteNoteOn;
    private Sprite spriteNoteOff;

    /**
     * Sound and vibration toggle, persisted under the key surround.
     */
    private boolean surroundEffects;

    private TimerHandler timeHandler;

    private Music stepMusic;
    private MusicManager stepMusicManager;
    private Music generationMusic;
    private MusicManager generationMusicManager;
    private Music finishMusic;
    private MusicManager finishMusicManager;

    private Thread thread;

    /**
     * Board values loaded and saved as the start pattern; these Puzzle objects are never attached
     * to the scene and only feed savePuzzlesSharedPrefs.
     */
    private ArrayList<Puzzle> puzzlesStartPattern;

    /**
     * Time and moves are split in two: the Start parts hold totals loaded from preferences, the
     * Current parts what accrued since the last resume; their sums are shown and saved.
     */
    private int timeGameStart;
    private int timeGameCurrent;

    private int movesGameStart;
    private int movesGameCurrent;

    /**
     * Number of tiles sitting in their home cell; reaching Const.getCount() means the board is
     * solved.
     */
    private int countPuzzlesInOwnPlace;

    private ChangeableText elapsedText;
    private ChangeableText movesText;

    /**
     * One texture and one region per tile value, indexed by value, so value 0 has an image too.
     */
    private ArrayList<Texture> texturePuzzle;
    private ArrayList<TextureRegion> textureRegionPuzzle;

    /**
     * Creates the Airpush client with the application context once the engine has finished
     * loading.
     */
    public void onLoadComplete() {
        logItOut("puzzle", "onLoadComplete");
        new Airpush(getApplicationContext(), "YOUR_AIRPUSH_APP_ID",
                "YOUR_AIRPUSH_API_KEY");
    }

    public Engine onLoadEngine() {
        // Must run first: the camera size and every other Const dimension used below come from
        // this calculation.
        Const.calc(this);
        logItOut("puzzle", "onLoadEngine");
        mCamera = new Camera(0, 0, Const.getCAMERA_WIDTH(),
                Const.getCAMERA_HEIGHT());
        // Portrait engine whose RatioResolutionPolicy scales the camera area to the screen while
        // keeping its aspect ratio.
        mEngine = new Engine(new EngineOptions(true,
                EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
                        Const.getCAMERA_WIDTH(), Const.getCAMERA_HEIGHT()),
                mCamera));

        return mEngine;
    }

    public void onLoadResources() {
        logItOut("puzzle", "onLoadResources");
        // Registers this activity for onAccelerometerChanged, which triggers a reshuffle on a
        // shake.
        this.enableAccelerometerSensor(this);
        mBackground = new RepeatingSpriteBackground(
                Const.getCAMERA_WIDTH() * 2, Const.getCAMERA_HEIGHT() * 2,
                mEngine.getTextureManager(),
                new AssetTextureSource(this, Const.getBACKGROUNDPATH()));

        texturePuzzle = new ArrayList<Texture>();
        textureRegionPuzzle = new ArrayList<TextureRegion>();
        // Loads one 256x256 texture per tile value from graphics/<style>/png<i>.png, so index i of
        // textureRegionPuzzle is the image for value i.
        for (int i = 0; i < Const.getCount(); i++) {
            logItOut("puzzle", "loading ".concat(Integer.toString(i)));
            texturePuzzle.add(new Texture(256, 256));
            textureRegionPuzzle.add(TextureRegionFactory.createFromAsset(
                    texturePuzzle.get(i), this, "graphics/"
                            .concat(Const.getPuzzleStylePath()).concat("/png")
                            .concat(Integer.toString(i)).concat(".png"),
                    0, 0));
            mEngine.getTextureManager().loadTexture(texturePuzzle.get(i));
        }
        // The five menu button textures follow the same create, region, load pattern, each sized
        // by Const.getButtonTextureSize().
        textureButtonReload = new Texture(Const.getButtonTextureSize(),
                Const.getButtonTextureSize());
        textureRegionButtonReload = TextureRegionFactory.createFromAsset(
                textureButtonReload, this, "graphics/reload.png", 0, 0);
        mEngine.getTextureManager().loadTexture(textureButtonReload);

        textureButtonNoteOn = new Texture(Const.getButtonTextureSize(),
                Const.getButtonTextureSize());
        textureRegionButtonNoteOn = TextureRegionFactory.createFromAsset(
                textureButtonNoteOn, this, "graphics/noteon.png", 0, 0);
        mEngine.getTextureManager().loadTexture(textureButtonNoteOn);

        textureButtonNoteOff = new Texture(Const.getButtonTextureSize(),
                Const.getButtonTextureSize());
        textureRegionButtonNoteOff = TextureRegionFactory.createFromAsset(
                textureButtonNoteOff, this, "graphics/noteoff.png", 0, 0);
        mEngine.getTextureManager().loadTexture(textureButtonNoteOff);

        textureButtonSave = new Texture(Const.getButtonTextureSize(),
                Const.getButtonTextureSize());
        textureRegionButtonSave = TextureRegionFactory.createFromAsset(
                textureButtonSave, this, "graphics/save.png", 0, 0);
        mEngine.getTextureManager().loadTexture(textureButtonSave);

        textureButtonClose = new Texture(Const.getButtonTextureSize(),
                Const.getButtonTextureSize());
        textureRegionButtonClose = TextureRegionFactory.createFromAsset(
                textureButtonClose, this, "graphics/close.png", 0, 0);
        mEngine.getTextureManager().loadTexture(textureButtonClose);

        // Create the font
        Typeface toastTypeface = Typeface.createFromAsset(getAssets(),
                "toastfont.ttf");
        mToastFontTexture = new Texture(512, 512,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Toast font, used for the generation, start and finish banners.
        mToastFont = new Font(mToastFontTexture, toastTypeface,
                Const.getToastFontSize(), true, Color.rgb(9, 143, 9));
        mEngine.getTextureManager().loadTexture(mToastFontTexture);
        mEngine.getFontManager().loadFont(mToastFont);

        // Create the font
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
        mFontTexture = new Texture(512, 512,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Main font, used for the time and move counters.
        mFont = new Font(mFontTexture, typeface, Const.getFontSize(), true,
                Color.rgb(9, 143, 9));
        mEngine.getTextureManager().loadTexture(mFontTexture);
        mEngine.getFontManager().loadFont(mFont);

        // Each sound has its own MusicManager; if an asset fails to load, the exception is logged
        // and that field stays null.
        stepMusicManager = new MusicManager();
        try {
            stepMusic = MusicFactory.createMusicFromAsset(stepMusicManager,
                    getApplicationContext(), "click.ogg");
        } catch (IOException e) {
            logItOut("puzzle", "wtf cant load step music surround.");
            e.printStackTrace();
        }

        generationMusicManager = new MusicManager();
        try {
            generationMusic = MusicFactory.createMusicFromAsset(
                    generationMusicManager, getApplicationContext(),
                    "jupeee.wav");
        } catch (IOException e) {
            logItOut("puzzle", "wtf cant load generation music.");
            e.printStackTrace();
        }

        finishMusicManager = new MusicManager();
        try {
            finishMusic = MusicFactory.createMusicFromAsset(finishMusicManager,
                    getApplicationContext(), "yeah.mp3");
        } catch (IOException e) {
            logItOut("puzzle", "wtf cant load finish music.");
            e.printStackTrace();
        }

        // Reads the sound toggle now so onLoadScene can decide which note button to attach;
        // loadInfo reads it again on every resume.
        surroundEffects = getApplicationContext()
                .getSharedPreferences(Const.getPrefFilename(), MODE_PRIVATE)
                .getBoolean("surround", true);
    }

    public Scene onLoadScene() {
        // Stores this activity in Puzzle's static game field before any tiles are created.
        Puzzle.game = this;
        logItOut("puzzle", "onLoadScene");
        this.mEngine.registerUpdateHandler(new FPSLogger());

        // Scene with a single layer that holds counters, buttons, tiles and banners.
        this.mScene = new Scene(1);
        this.mScene.setBackground(mBackground);

        // Never attached; it only measures the width of the moves label so movesText can be
        // right-aligned against the camera edge.
        ChangeableText tmp = new ChangeableText(0, 0, mFont,
                getString(R.string.countLabel) + "XXXX",
                (getString(R.string.countLabel).concat("XXXX")).length());

        // Capacity is the label length plus four characters, which fits a space and up to three
        // digits; that is why every counter display clamps at 999.
        elapsedText = new ChangeableText(Const.getTEXT_PADDING(),
                Const.getTEXT_PADDING(), mFont, getString(R.string.timeLabel)
                        + 0, (getString(R.string.timeLabel).concat("XXXX"))
                        .length());
        mScene.attachChild(elapsedText);

        movesText = new ChangeableText(Const.getCAMERA_WIDTH()
                - tmp.getWidth(), Const.getTEXT_PADDING(), mFont,
                getString(R.string.countLabel) + 0, (getString(
                        R.string.countLabel).concat("XXXX")).length());
        mScene.attachChild(movesText);

        // Buttons sit in a row along the bottom edge; button k is placed at x = k times (button
        // size plus menu padding).
        int x = 0;
        int y = Const.getCAMERA_HEIGHT() - Const.getButtonSize();
        // Any touch action on this button calls replay, which does nothing while a shuffle is
        // running.
        Sprite spriteReload = new Sprite(0, 0, textureRegionButtonReload) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                replay();
                return false;
            }
        };
        spriteReload.setSize(Const.getButtonSize(), Const.getButtonSize());
        spriteReload.setPosition(x, y);
        mScene.attachChild(spriteReload);
        mScene.registerTouchArea(spriteReload);

        // The two note sprites share one position and only one is attached at a time; a down-touch
        // flips surroundEffects and swaps in the other sprite together with its touch area.
        spriteNoteOn = new Sprite(0, 0, textureRegionButtonNoteOn) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    surroundEffects = false;
                    mScene.detachChild(this);
                    mScene.unregisterTouchArea(this);
                    mScene.attachChild(spriteNoteOff);
                    mScene.registerTouchArea(spriteNoteOff);
                }
                return false;
            }
        };
        spriteNoteOn.setPosition(
                x + Const.getButtonSize() + 1 * Const.getMenu_PADDING(), y);
        spriteNoteOn.setSize(Const.getButtonSize(), Const.getButtonSize());
        // Start with the sprite that matches the stored setting.
        if (surroundEffects) {
            mScene.attachChild(spriteNoteOn);
            mScene.registerTouchArea(spriteNoteOn);
        }
        spriteNoteOff = new Sprite(0, 0, textureRegionButtonNoteOff) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    surroundEffects = true;
                    mScene.detachChild(this);
                    mScene.unregisterTouchArea(this);
                    mScene.attachChild(spriteNoteOn);
                    mScene.registerTouchArea(spriteNoteOn);
                }
                return false;
            }
        };
        spriteNoteOff.setPosition(
                x + Const.getButtonSize() * 1 + 1 * Const.getMenu_PADDING(), y);
        spriteNoteOff.setSize(Const.getButtonSize(), Const.getButtonSize());
        if (!surroundEffects) {
            mScene.attachChild(spriteNoteOff);
            mScene.registerTouchArea(spriteNoteOff);
        }

        // Opens the OpenFeint dashboard.
        Sprite spriteSave = new Sprite(0, 0, textureRegionButtonSave) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                Dashboard.open();
                return false;
            }
        };
        spriteSave.setPosition(
                x + Const.getButtonSize() * 2 + 2 * Const.getMenu_PADDING(), y);
        spriteSave.setSize(Const.getButtonSize(), Const.getButtonSize());
        mScene.attachChild(spriteSave);
        mScene.registerTouchArea(spriteSave);

        Sprite spriteClose = new Sprite(0, 0, textureRegionButtonClose) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                finish();
                return false;
            }
        };
        spriteClose.setPosition(
                x + Const.getButtonSize() * 3 + 3 * Const.getMenu_PADDING(), y);
        spriteClose.setSize(Const.getButtonSize(), Const.getButtonSize());
        mScene.attachChild(spriteClose);
        mScene.registerTouchArea(spriteClose);

        return this.mScene;
    }

    /**
     * Starts a new board. It is ignored while generating; otherwise it resets both halves of the
     * time and move counters, shows zero and launches shuffle. solving goes false so the timer
     * stops until the first move.
     */
    protected void replay() {
        if (!generating) {
            solving = false;
            movesGameCurrent = 0;
            movesGameStart = 0;
            timeGameCurrent = 0;
            timeGameStart = 0;
            movesText.setText(getString(R.string.countLabel) + " "
                    + (movesGameCurrent + movesGameStart));
            elapsedText.setText(getString(R.string.timeLabel) + " "
                    + (timeGameCurrent + timeGameStart));
            shuffle();
        }
    }

    /**
     * Removes any banner still animating so none remains on screen after the pause.
     */
    public void onGamePaused() {
        if (generationStartText != null) {
            generationStartText.clearEntityModifiers();
            mScene.detachChild(generationStartText);
        }
        if (generationOverText != null) {
            generationOverText.clearEntityModifiers();
            mScene.detachChild(generationOverText);
        }
        if (finishText != null) {
            finishText.clearEntityModifiers();
            mScene.detachChild(finishText);
        }
        // Cancelling generation stops the shuffle thread at its next check, and waiting for it
        // keeps it from moving tiles while the board is saved or reloaded. Clearing canMove makes
        // saveInfo store the start pattern rather than a half-shuffled board.
        if (this.generating) {
            this.canMove = false;
            this.generating = false;
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Stops the one-second timer; onGameResumed registers a fresh one.
        mScene.unregisterUpdateHandler(timeHandler);
        saveInfo();
        super.onGamePaused();
    }

    @Override
    public void onGameResumed() {
        // loadInfo replaces the tiles with the saved board and puts the saved totals into the
        // Start counters, so the Current counters restart at zero below.
        super.onGameResumed();
        loadInfo();
        this.timeGameCurrent = 0;
        this.movesGameCurrent = 0;
        // A fully solved board is not playable, so the next tile touch goes through replay and
        // reshuffles.
        this.canMove = (countPuzzlesInOwnPlace != Const.getCount());
        solving = false;

        // Fires every second. Time only advances after the first move of a board, and the display
        // clamps at 999.
        timeHandler = new TimerHandler(1, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (isSolving()) {
                    timeGameCurrent++;
                    if (timeGameCurrent + timeGameStart < 1000) {
                        elapsedText.setText(getString(R.string.timeLabel) + " "
                                + (timeGameCurrent + timeGameStart));
                    } else {
                        elapsedText.setText(getString(R.string.timeLabel) + " "
                                + 999);
                    }
                }
            }
        });
        mScene.registerUpdateHandler(timeHandler);

        // Refreshes both counters from the loaded totals, with the same 999 clamp.
        if (movesGameCurrent + movesGameStart < 1000) {
            movesText.setText(getString(R.string.countLabel) + " "
                    + (movesGameCurrent + movesGameStart));
        } else {
            movesText.setText(getString(R.string.countLabel) + " " + 999);
        }

        if (timeGameCurrent + timeGameStart < 1000) {
            elapsedText.setText(getString(R.string.timeLabel) + " "
                    + (timeGameCurrent + timeGameStart));
        } else {
            elapsedText.setText(getString(R.string.timeLabel) + " " + 999);
        }
    }

    /**
     * Reads keys prefix1 to prefixN. A missing key defaults to its own index, except the last key,
     * which defaults to 0, so an empty store yields the solved board: with 16 cells, values 1 to
     * 15 and then 0.
     */
    private ArrayList<Puzzle> loadPuzzlesSharedPrefs(
            SharedPreferences sp, String stringSharedPattern) {
        int[] values = new int[Const.getCount()];
        for (int i = 1; i <= Const.getCount(); i++) {
            values[i - 1] = sp.getInt(stringSharedPattern + i,
                    (i == Const.getCount()) ? 0 : i);
        }
        return createFromIntSequence(values);
    }

    /**
     * Reorders tiles by their current grid cell, row-major, so index i matches cell i for saving.
     */
    private ArrayList<Puzzle> getListInRightOrder(
            ArrayList<Puzzle> puzzles) {
        Puzzle[][] pz = new Puzzle[Const.getCOUNT_IN_ROW()][Const
                .getCOUNT_IN_ROW()];
        // Each cell of pz receives the tile whose own row and column name that cell.
        for (Puzzle p : puzzles) {
            pz[p.getRow()][p.getColumn()] = p;
        }
        ArrayList<Puzzle> result = new ArrayList<Puzzle>();
        // Row-major read-out; with 4 per row, the tile at row 2, column 1 lands at index 9.
        for (int i = 0; i < Const.getCOUNT_IN_ROW(); i++)
            for (int j = 0; j < Const.getCOUNT_IN_ROW(); j++)
                result.add(pz[i][j]);
        return result;
    }

    private void savePuzzlesSharedPrefs(SharedPreferences.Editor ed,
            String string, ArrayList<Puzzle> pz) {
        // Keys are 1-based in row-major order: the tile at row 0, column 0 goes to prefix1,
        // matching what loadPuzzlesSharedPrefs reads back.
        pz = getListInRightOrder(pz);
        for (int i = 0; i < Const.getCount(); i++) {
            ed.putInt(string + (i + 1), pz.get(i).getValue());
        }
    }

    private void loadInfo() {
        logItOut("Load info from Shared Prefs...");
        SharedPreferences sp = getApplicationContext().getSharedPreferences(
                Const.getPrefFilename(), MODE_PRIVATE);
        surroundEffects = sp.getBoolean("surround", true);

        // The start pattern is rebuilt as detached Puzzle objects; only their values and cells are
        // used later.
        puzzlesStartPattern = loadPuzzlesSharedPrefs(sp, "puzzlestart");

        movesGameStart = sp.getInt("moves", 0);
        // A negative stored total becomes 1000, which the counter shows as 999.
        if (movesGameStart < 0) {
            movesGameStart = 1000;
        }
        timeGameStart = sp.getInt("time", 0);
        if (timeGameStart < 0) {
            timeGameStart = 1000;
        }

        // Old tiles leave the scene and the touch areas before the new set is attached; on the
        // first resume puzzles is still null, which unregisterPuzzles accepts.
        unregisterPuzzles(puzzles);
        puzzles = loadPuzzlesSharedPrefs(sp, "puzzlecurrent");
        registerPuzzles(puzzles);
        // Rebuilds matrix, puzzleVector, emptyPuzzle and the in-place count for the new tiles;
        // every later move relies on these.
        generateOptimizes();
    }

    private void saveInfo() {
        logItOut("Saving info into Shared Prefs...");
        SharedPreferences sp = getApplicationContext().getSharedPreferences(
                Const.getPrefFilename(), MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        logItOut("Opened Shared Prefs editor.");
        ed.putBoolean("surround", surroundEffects);

        savePuzzlesSharedPrefs(ed, "puzzlestart", puzzlesStartPattern);
        // Only a playable board is stored as the current game, with its running totals. A solved
        // board, or one whose shuffle has not finished, instead stores the start pattern with zero
        // totals, so the next resume shows that pattern.
        if (canMove) {
            savePuzzlesSharedPrefs(ed, "puzzlecurrent", puzzles);
            ed.putInt("moves", movesGameCurrent
                    + movesGameStart);
            ed.putInt("time", timeGameCurrent
                    + timeGameStart);
        } else {
            savePuzzlesSharedPrefs(ed, "puzzlecurrent", puzzlesStartPattern);
            ed.putInt("moves", 0);
            ed.putInt("time", 0);
        }

        // commit writes synchronously, so the state is stored before pausing continues.
        ed.commit();
    }

    /**
     * Synchronized with shuffle. While a shuffle runs, every touch is ignored; on a board that is
     * not playable, any touch reshuffles; otherwise a touched tile in the gap's row or column
     * slides toward the gap.
     */
    public synchronized void itemTouched(Puzzle touchPuzzle) {
        if (!generating) {
            if (!canMove) {
                replay();
            } else {
                if (touchPuzzle == null) {
                    logItOut("puzzle", "wtf touchpuzzle is null.");
                } else {
                    logItOut("puzzle",
                            "Item touched "
                                    + touchPuzzle.getValue());

                    // Proceeds only if the touched tile is not the gap and shares its row or its
                    // column.
                    if (!((touchPuzzle.getValue() == 0) || !(emptyPuzzle
                            .getRow() == touchPuzzle.getRow() || emptyPuzzle
                            .getColumn() == touchPuzzle.getColumn()))) {

                        // Each swap moves the gap one cell toward the touched tile, so the next
                        // lookup at actual finds the gap again. Example: gap at column 0, touch at
                        // column 3 gives swaps (0,1), (1,2), (2,3); three tiles shift left and the
                        // gap ends at column 3.
                        if (emptyPuzzle.getRow() == touchPuzzle.getRow()) {

                            int empty = emptyPuzzle.getColumn();
                            int touch = touchPuzzle.getColumn();

                            if (empty < touch) {
                                for (int actual = empty; actual < touch; actual++) {
                                    swapPuzzles(
                                            getPuzzleByRowColumn(
                                                    emptyPuzzle.getRow(),
                                                    actual),
                                            getPuzzleByRowColumn(
                                                    emptyPuzzle.getRow(),
                                                    actual + 1),
                                            Const.getTimeAnimateMove(), false);
                                }
                            } else {
                                // Mirror case: the gap is right of the touched tile and walks
                                // left.
                                for (int actual = empty; actual > touch; actual--) {
                                    swapPuzzles(
                                            getPuzzleByRowColumn(
                                                    emptyPuzzle.getRow(),
                                                    actual),
                                            getPuzzleByRowColumn(
                                                    emptyPuzzle.getRow(),
                                                    actual - 1),
                                            Const.getTimeAnimateMove(), false);
                                }
                            }
                        } else {

                            // Same walk along the column when the gap shares the touched tile's
                            // column instead.
                            int empty = emptyPuzzle.getRow();
                            int touch = touchPuzzle.getRow();

                            if (empty < touch) {
                                for (int actual = empty; actual < touch; actual++) {
                                    swapPuzzles(
                                            getPuzzleByRowColumn(actual,
                                                    emptyPuzzle.getColumn()),
                                            getPuzzleByRowColumn(actual + 1,
                                                    emptyPuzzle.getColumn()),
                                            Const.getTimeAnimateMove(), false);
                                }
                            } else {
                                for (int actual = empty; actual > touch; actual--) {
                                    swapPuzzles(
                                            getPuzzleByRowColumn(actual,
                                                    emptyPuzzle.getColumn()),
                                            getPuzzleByRowColumn(actual - 1,
                                                    emptyPuzzle.getColumn()),
                                            Const.getTimeAnimateMove(), false);
                                }
                            }
                        }
                        // If this move solved the board, onFinishPosition has already cleared
                        // canMove inside swapPuzzles, so solving stays false and the timer stops.
                        if (canMove) {
                            solving = true;
                        }
                        // A slide of several tiles counts as a single move.
                        movesGameCurrent++;
                        if (surroundEffects) {
                            getVibrator()
                                    .vibrate(Const.getVibrateTime());
                        }

                        // play the step sound once the move animation is over
                        Thread t = new Thread() {
                            public void run() {
                                try {
                                    Thread.sleep((long) (Const.getTimeAnimateMove() * 1000));
                                } catch (InterruptedException e) {
                                    logItOut("WTF thread cant sleep.");
                                    e.printStackTrace();
                                }
                                // A move that solved the board has cleared solving by the time
                                // this runs, so it plays the finish sound instead of a click.
                                if (isSolving()) {
                                    if (surroundEffects) {
                                        stepMusic.play();
                                    }
                                }

                            }
                        };
                        t.start();

                        if (movesGameCurrent + movesGameStart < 1000) {
                            movesText.setText(getString(R.string.countLabel)
                                    + " " + (movesGameCurrent + movesGameStart));
                        } else {
                            movesText.setText(getString(R.string.countLabel)
                                    + " " + 999);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the finish banner, which grows from 0.1 to full size over one second, holds for one
     * second and shrinks to nothing over one second. It then locks the board.
     */
    private void onFinishPosition() {
        finishText = new Text(Const.getCAMERA_WIDTH() / 2,
                Const.getCAMERA_HEIGHT() / 2, mToastFont,
                getString(R.string.finish), HorizontalAlign.CENTER);
        finishText.setPosition(Const.getCAMERA_WIDTH() / 2
                - finishText.getWidth() / 2, Const.getCAMERA_HEIGHT() / 2
                - finishText.getHeight() / 2);
        finishText.setScale(0.1f);
        finishText
                .registerEntityModifier(new SequenceEntityModifier(
                        new ScaleModifier(1f, 0.1f, 1f),
                        new ScaleModifier(1f, 1f, 1f), new ScaleModifier(1f,
                                1f, 0f)));
        if (surroundEffects) {
            finishMusic.play();
        }

        mScene.attachChild(finishText);
        // With canMove false, the next touch reshuffles and saveInfo stores the start pattern.
        solving = false;
        canMove = false;
        // Scores are only submitted for a logged-in user; the three updates run independently
        // through asynchronous callbacks.
        if (OpenFeint.isUserLoggedIn()) {
            addSolvedPuzzleToScores();
            addAVGtimeToScores();
            addAVGmovesToScore();
        }
    }

    /**
     * Keeps a running average of moves per solved board: it fetches the stored score and replaces
     * it with the integer mean of that score and this game's moves. With no stored score the
     * result equals the moves, since (m+m)/2 = m. Example: stored 40, now 20, result 30. Nothing
     * is sent if either total is zero.
     */
    private void addAVGmovesToScore() {
        final Leaderboard leaderboard = new Leaderboard("813076");
        leaderboard.getUserScore(OpenFeint.getCurrentUser(),
                new Leaderboard.GetUserScoreCB() {
                    @Override
                    public void onSuccess(Score existingScore) {
                        if (getSolvedTime() > 0 && getSolvedMoves() > 0) {
                            if (existingScore == null) {
                                existingScore = new Score(getSolvedMoves());
                            }
                            existingScore.score = (existingScore.score + getSolvedMoves()) / 2;
                            existingScore.submitTo(leaderboard, null);
                        }
                    }
                });
    }

    /**
     * Same averaging for solve time in seconds, on a separate leaderboard; the guard also requires
     * a non-zero move count.
     */
    private void addAVGtimeToScores() {
        final Leaderboard leaderboard = new Leaderboard("811046");
        leaderboard.getUserScore(OpenFeint.getCurrentUser(),
                new Leaderboard.GetUserScoreCB() {
                    @Override
                    public void onSuccess(Score existingScore) {
                        if (getSolvedTime() > 0 && getSolvedMoves() > 0) {
                            if (existingScore == null) {
                                existingScore = new Score(getSolvedTime());
                            }
                            existingScore.score = (existingScore.score + getSolvedTime()) / 2;
                            existingScore.submitTo(leaderboard, null);
                        }
                    }
                });
    }

    /**
     * Counts solved boards: increments the stored score, starting from a new Score when none
     * exists, and submits it. Achievements unlock at exactly 1, 10 and 100 solves, and from the
     * fourth solve onward AppRater.app_launched is called.
     */
    private void addSolvedPuzzleToScores() {
        final Leaderboard leaderboard = new Leaderboard("811096");

        leaderboard.getUserScore(OpenFeint.getCurrentUser(),
                new Leaderboard.GetUserScoreCB() {
                    @Override
                    public void onSuccess(Score existingScore) {
                        if (existingScore == null) {
                            existingScore = new Score();
                        }
                        existingScore.score++;
                        existingScore.submitTo(leaderboard, null);
                        if (existingScore.score == 1) {
                            (new Achievement("1076172"))
                                    .unlock(new Achievement.UnlockCB() {

                                        @Override
                                        public void onSuccess(boolean newUnlock) {
                                        }
                                    });
                        }
                        if (existingScore.score > 3) {
                            AppRater.app_launched(GameActivity.this);
                        }
                        if (existingScore.score == 10) {
                            (new Achievement("1076182"))
                                    .unlock(new Achievement.UnlockCB() {

                                        @Override
                                        public void onSuccess(boolean newUnlock) {
                                        }
                                    });
                        }
                        if (existingScore.score == 100) {
                            (new Achievement("1076192"))
                                    .unlock(new Achievement.UnlockCB() {

                                        @Override
                                        public void onSuccess(boolean newUnlock) {
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Returns null for any cell outside the grid; step relies on this to skip neighbours past
     * edges and corners.
     */
    private Puzzle getPuzzleByRowColumn(int row, int column) {
        if ((row > -1 && row < Const.getCOUNT_IN_ROW())
                && (column > -1 && column < Const.getCOUNT_IN_ROW())) {
            return matrix[row][column];
        } else {
            return null;
        }
    }

    /**
     * Previous accelerometer sample and its time, used for shake detection.
     */
    private float lastShakeX;
    private float lastShakeY;
    private float lastShakeZ;
    private long lastShakeTime;

    @Override
    public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
        // Samples at most every 100 ms. Speed is the change in the sum of the three axes divided
        // by the elapsed milliseconds, times 10000; above 2800 it counts as a shake and calls
        // replay. Example: a change of 60 over 200 ms gives 3000, a shake; the same change over
        // 250 ms gives 2400.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastShakeTime) > 100) {
            // On the first call lastShakeTime is 0, so diffTime is the whole clock value and the
            // computed speed is near zero.
            long diffTime = (currentTime - lastShakeTime);
            lastShakeTime = currentTime;
            float x = pAccelerometerData.getX();
            float y = pAccelerometerData.getY();
            float z = pAccelerometerData.getZ();
            float speed = Math.abs(x + y + z - lastShakeX - lastShakeY
                    - lastShakeZ) / diffTime * 10000;
            if (speed > 2800) {
                replay();
                Log.i("shake", "You shook me all night long");
            }
            lastShakeX = x;
            lastShakeY = y;
            lastShakeZ = z;
        }
    }

    /**
     * The index is the tile value, with 0 for the gap.
     */
    private Puzzle getPuzzleByValue(int value) {
        return puzzleVector[value];
    }

    public Vibrator getVibrator() {
        return (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    /**
     * Exchanges two tiles: their matrix slots, their rows and columns, and their target
     * coordinates. It then animates each tile from its old spot to the other's over timeAnimate
     * seconds and updates the in-place count.
     */
    public void swapPuzzles(Puzzle p1, Puzzle p2, float timeAnimate,
            boolean generating) {
        logItOut("puzzle", "Swapping : " + p1.getValue() + " AND "
                + p2.getValue());
        Integer tmpInteger;
        float tmpX;
        float tmpY;
        // The in-place flags are taken before the swap, so the count can be corrected by the
        // difference afterwards.
        boolean p1InPlace = p1.inPosition();
        boolean p2InPlace = p2.inPosition();
        // swap in matrix
        matrix[p1.getRow()][p1.getColumn()] = p2;
        matrix[p2.getRow()][p2.getColumn()] = p1;

        // swap in vector
        puzzleVector[p2.getValue()] = p1;
        puzzleVector[p1.getValue()] = p2;

        // swap in Objects
        tmpInteger = p1.getRow();
        p1.setRow(p2.getRow());
        p2.setRow(tmpInteger);

        tmpInteger = p1.getColumn();
        p1.setColumn(p2.getColumn());
        p2.setColumn(tmpInteger);

        tmpX = p1.getTrueX();
        tmpY = p1.getTrueY();
        float p2X = p2.getTrueX();
        float p2Y = p2.getTrueY();

        p1.setTrueX(p2X);
        p1.setTrueY(p2Y);

        p2.setTrueX(tmpX);
        p2.setTrueY(tmpY);

        // Clearing first drops any move animation still running, so the new one starts from the
        // recorded coordinates.
        p1.clearEntityModifiers();
        p1.registerEntityModifier(new MoveModifier(timeAnimate, tmpX, p2X,
                tmpY, p2Y));

        p2.clearEntityModifiers();
        p2.registerEntityModifier(new MoveModifier(timeAnimate, p2X, tmpX, p2Y,
                tmpY));

        // Each tile that left its home lowers the count and each that arrived raises it; the gap
        // counts as a tile here too.
        if (!p1.inPosition() && p1InPlace)
            countPuzzlesInOwnPlace--;
        if (!p2.inPosition() && p2InPlace)
            countPuzzlesInOwnPlace--;

        if (p1.inPosition() && !p1InPlace) {
            countPuzzlesInOwnPlace++;
        }
        if (p2.inPosition() && !p2InPlace) {
            countPuzzlesInOwnPlace++;
        }

        // The full count means every cell holds its own value, which ends the board.
        if (countPuzzlesInOwnPlace == Const.getCount()) {
            onFinishPosition();
        }
    }

    /**
     * Rebuilds the lookup structures and the in-place count from the puzzles list.
     */
    private void generateOptimizes() {
        this.matrix = new Puzzle[Const.getCOUNT_IN_ROW()][Const
                .getCOUNT_IN_ROW()];
        this.puzzleVector = new Puzzle[Const.getCount()];
        this.countPuzzlesInOwnPlace = 0;

        for (Puzzle u : puzzles) {
            matrix[u.getRow()][u.getColumn()] = u;
            puzzleVector[u.getValue()] = u;
            // The home of value v is linear index v-1, and the gap's home is index 15. Example
            // with 4 per row: value 5 at row 1, column 0 gives index 4, equal to 5-1, so it
            // counts.
            if ((u.getRow() * Const.getCOUNT_IN_ROW() + u.getColumn()) == ((u
                    .getValue() == 0) ? 15 : (u.getValue() - 1))) {
                countPuzzlesInOwnPlace++;
            }
        }

        this.emptyPuzzle = getPuzzleByValue(0);
    }

    /**
     * Starts scrambling: it sets generating, which blocks player moves, shows a banner and runs
     * random gap moves on a new thread. The thread stops early if generating is cleared, as
     * onGamePaused does.
     */
    public synchronized void shuffle() {
        if (surroundEffects) {
            getVibrator().vibrate(500);
        }
        this.generating = true;
        this.thread = new Thread() {
            Puzzle tmp;
            Puzzle last = null;
            // Holds up to four neighbours of the gap, refilled on each step.
            Puzzle candidates[] = new Puzzle[4];
            Random random = new Random();
            int count;

            // moves the empty cell to a random neighbour other than the one it just left
            void step() {
                count = 0;

                tmp = getPuzzleByRowColumn(emptyPuzzle.getRow() - 1,
                        emptyPuzzle.getColumn());
                if (tmp != null)
                    if (tmp != last) {
                        candidates[count++] = tmp;
                    }

                tmp = getPuzzleByRowColumn(emptyPuzzle.getRow() + 1,
                        emptyPuzzle.getColumn());
                if (tmp != null)
                    if (tmp != last) {
                        candidates[count++] = tmp;
                    }
                tmp = getPuzzleByRowColumn(emptyPuzzle.getRow(),
                        emptyPuzzle.getColumn() + 1);
                if (tmp != null)
                    if (tmp != last) {
                        candidates[count++] = tmp;
                    }
                tmp = getPuzzleByRowColumn(emptyPuzzle.getRow(),
                        emptyPuzzle.getColumn() - 1);
                if (tmp != null)
                    if (tmp != last) {
                        candidates[count++] = tmp;
                    }
                // On a grid with at least two cells per side the gap has at least two neighbours,
                // so excluding last still leaves a candidate and count is not zero here.
                last = candidates[random.nextInt(count)];

                // last is the tile just moved; after the swap it sits where the gap was, so the
                // next step excludes it and does not move it straight back.
                swapPuzzles(emptyPuzzle, last, Const.getTimeAnimateGenerationMove(), true);
            }

            public void run() {

                // Runs Const.getGenerationSteps() steps, checking generating before each one.
                for (int i = 0; i < Const.getGenerationSteps() && generating; i++) {
                    step();
                    try {
                        // Converts the animation time from seconds to milliseconds with about 11
                        // percent extra, so each animation finishes before the next swap. Example:
                        // 0.1 s gives 111 ms.
                        Thread.sleep((long) (1111 * Const.getTimeAnimateGenerationMove()));
                    } catch (InterruptedException e) {
                        logItOut("puzzle", "WTF cant sleep thread");
                        e.printStackTrace();
                    }
                }
                // Skipped when the shuffle was cancelled; canMove then stays false and no start
                // banner appears.
                if (generating) {
                    if (surroundEffects) {
                        generationMusic.play();
                    }

                    // The board becomes playable; solving waits for the first move.
                    canMove = true;
                    generationOverText = new Text(Const.getCAMERA_WIDTH() / 2,
                            Const.getCAMERA_HEIGHT() / 2, mToastFont,
                            getString(R.string.start));
                    generationOverText.setScale(0.1f);
                    generationOverText.setPosition(Const.getCAMERA_WIDTH() / 2
                            - generationOverText.getWidth() / 2,
                            Const.getCAMERA_HEIGHT() / 2
                                    - generationOverText.getHeight() / 2);
                    // The start banner grows from 0.2 to full size over 1.5 s, then slides down to
                    // twice the camera height over 2 s, leaving the screen.
                    generationOverText
                            .registerEntityModifier(new SequenceEntityModifier(
                                    new ScaleModifier(1.5f, 0.2f, 1f),
                                    new MoveModifier(
                                            2f,
                                            generationOverText.getX(),
                                            generationOverText.getX(),
                                            generationOverText.getY(),
                                            Const.getCAMERA_HEIGHT() * 2)));
                    mScene.attachChild(generationOverText);
                    // Cleared last, after the banner is attached, so touches are accepted only
                    // once the board is ready.
                    generating = false;
                }
            }
        };
        // Banner shown while shuffling: it grows over 2 s and then shrinks away over 1 s.
        generationStartText = new TickerText(Const.getCAMERA_WIDTH() / 2,
                Const.getCAMERA_HEIGHT() / 2, mToastFont,
                getString(R.string.generation), HorizontalAlign.CENTER, 100f);
        generationStartText.setPosition(Const.getCAMERA_WIDTH() / 2
                - generationStartText.getWidth() / 2, Const.getCAMERA_HEIGHT()
                / 2 - generationStartText.getHeight() / 2);
        generationStartText
                .registerEntityModifier(new SequenceEntityModifier(
                        new ScaleModifier(2f, 0.1f, 1f),
                        new ScaleModifier(1f, 1f, 0f)));
        mScene.attachChild(generationStartText);
        // Started last, so the banner is already in the scene before the first shuffle move.
        thread.start();
    }

    public boolean isSolving() {
        return solving;
    }

    /**
     * Reports every raw touch event as handled.
     */
    public boolean onTouchEvent(final MotionEvent pSceneMotionEvent) {

        return true;
    }

    /**
     * Accepts null, which is the case before the first board is loaded.
     */
    private void unregisterPuzzles(ArrayList<Puzzle> puzz) {
        if (puzz != null) {
            for (Puzzle p : puzz) {
                mScene.unregisterTouchArea(p);
                mScene.detachChild(p);
            }
        }
    }

    /**
     * Each tile gets both a touch area and a place in the scene.
     */
    private void registerPuzzles(ArrayList<Puzzle> puzz) {
        for (Puzzle p : puzz) {
            mScene.registerTouchArea(p);
            mScene.attachChild(p);
        }
    }

    /**
     * Builds one tile per cell: cell i gets value values[i] with its matching texture, row i / n
     * and column i % n, and a screen position from the area origin plus one tile size and padding
     * per step. Example with 4 per row: i = 6 is row 1, column 2, at x = AREA_X +
     * 2*(PUZZLE_WIDTH+PUZZLE_PADDING).
     */
    private ArrayList<Puzzle> createFromIntSequence(int[] values) {
        ArrayList<Puzzle> list = new ArrayList<Puzzle>();

        for (int i = 0; i < Const.getCount(); i++) {
            Puzzle pz = new Puzzle(0, 0, textureRegionPuzzle.get(values[i]),
                    values[i], i / Const.getCOUNT_IN_ROW(), i
                            % Const.getCOUNT_IN_ROW());
            list.add(pz);
            pz.setPosition(
                    Const.getAREA_X()
                            + (Const.getPUZZLE_WIDTH() + Const.getPUZZLE_PADDING())
                            * (i % Const.getCOUNT_IN_ROW()),
                    Const.getAREA_Y()
                            + (Const.getPUZZLE_HEIGHT() + Const.getPUZZLE_PADDING())
                            * (i / Const.getCOUNT_IN_ROW()));
            pz.setHeight(Const.getPUZZLE_HEIGHT());
            pz.setWidth(Const.getPUZZLE_WIDTH());
        }
        return list;
    }

    /**
     * Total seconds of the current board, used by the leaderboard updates.
     */
    public int getSolvedTime() {
        return this.timeGameCurrent + this.timeGameStart;
    }

    /**
     * Total moves of the current board, used by the leaderboard updates.
     */
    public int getSolvedMoves() {
        return this.movesGameCurrent + this.movesGameStart;
    }
}
