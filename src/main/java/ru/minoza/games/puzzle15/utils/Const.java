/*
 * Holds game-wide settings as static fields: fixed values such as tile counts, animation timings,
 * preference keys and asset paths, and layout sizes that stay 0 until calc is called with an
 * Activity. calc reads the display size, reserves a strip for ads, and derives the camera, tile
 * size, paddings and board origin from the width. getButtonSize, fit, the font sizes and the menu
 * padding read CAMERA_WIDTH each time they are called, so their results depend on calc having run
 * first.
 */
package ru.minoza.games.puzzle15.utils;

import android.app.Activity;

/**
Общий класс для констант
 */
public class Const {
    public static final String ADMOB_ID = "YOUR_ADMOB_ID";

    /**
     * Ширина камеры
     */
    private static int CAMERA_WIDTH;

    public static int getCAMERA_WIDTH() {
        return CAMERA_WIDTH;
    }

    /**
     * Высота камеры.
     */
    private static int CAMERA_HEIGHT;

    public static int getCAMERA_HEIGHT() {
        return CAMERA_HEIGHT;
    }

    /**
     * Отступ для текста
     */
    private static int TEXT_PADDING;

    public static int getTEXT_PADDING() {
        return TEXT_PADDING;
    }

    /**
     * Количество фишек в ряду (4 => всего фишек 16)
     */
    private static int COUNT_IN_ROW = 4;

    public static int getCOUNT_IN_ROW() {
        return COUNT_IN_ROW;
    }

    /**
     * Координата игрового поля по Х
     */
    private static int AREA_X;

    public static int getAREA_X() {
        return AREA_X;
    }

    /**
     * Координата игрового поля по Y
     */

    private static int AREA_Y;

    public static int getAREA_Y() {
        return AREA_Y;
    }

    /**
     * Ширина фишки
     */
    private static int PUZZLE_WIDTH;

    public static int getPUZZLE_WIDTH() {
        return PUZZLE_WIDTH;
    }

    /**
     * Высота фишки
     */
    private static int PUZZLE_HEIGHT;

    public static int getPUZZLE_HEIGHT() {
        return PUZZLE_HEIGHT;
    }

    /**
     * Отступ фишки от других
     */
    private static int PUZZLE_PADDING;

    public static int getPUZZLE_PADDING() {
        return PUZZLE_PADDING;
    }

    /**
     * Путь к картинке для фона
     */
    private static String BACKGROUNDPATH = "graphics/background.png";

    public static String getBACKGROUNDPATH() {
        return BACKGROUNDPATH;
    }

    /**
     * Cейчас используемый стиль
     */
    private static String puzzleStylePath = "classic";

    public static String getPuzzleStylePath() {
        return puzzleStylePath;
    }

    /**
     * Количество всех фишек
     */
    private final static int COUNT = 16;

    /**
     * COUNT is set separately from COUNT_IN_ROW, and inPosition relies on it equalling
     * COUNT_IN_ROW squared (4*4=16).
     */
    public static int getCount() {
        return COUNT;
    }

    /**
     * This is 100 on screens wider than 400 pixels and 50 otherwise; before calc runs it is always
     * 50.
     */
    public static int getButtonSize() {
        return fit()?100:50;
    }

    public static int getButtonTextureSize() {
        return 128;
    }

    /**
     * Время вибрации
     */
    private static final long VIBRATE_TIME = 20;

    public static long getVibrateTime() {
        return VIBRATE_TIME;
    }

    /**
     * скорость передвижения
     */
    private static final float TIME_ANIMATE_MOVE = 0.17f;

    public static float getTimeAnimateMove() {
        return TIME_ANIMATE_MOVE;
    }

    /**
     * скорость генерации
     */
    private static final float TIME_ANIMATE_GENERATION_MOVE = 0.05f;

    public static float getTimeAnimateGenerationMove() {
        return TIME_ANIMATE_GENERATION_MOVE;
    }

    /**
     * количество шагов при генерации
     */
    private static final int GENERATION_STEPS = 70;

    public static int getGenerationSteps() {
        return GENERATION_STEPS;
    }

    /**
     * имя файла с настройками
     */
    private static final String PREF_FILENAME = "puzzle_pref";

    /**
     * This file name and the music and vibro keys below are used together to name stored options.
     */
    public static String getPrefFilename() {
        return PREF_FILENAME;
    }

    /**
     * Название опции о проигрывании музыки
     */
    private static final String PREF_MUSIC_ON = "music";

    public static String getPrefMusicOn() {
        return PREF_MUSIC_ON;
    }

    /**
     * Название опции о работе вибрации
     */
    private static final String PREF_VIBRO_ON = "vibro";

    public static String getPrefVibroOn() {
        return PREF_VIBRO_ON;
    }





    /**
     * перерасчет данных
     */
    public static void calc(Activity game) {
        Const.CAMERA_WIDTH = game.getWindowManager()
                .getDefaultDisplay().getWidth();

        // The ad strip is one sixth of the width, e.g. a 480x800 display gives 80 and a camera
        // height of 720.
        final int adHeight = (game.getWindowManager()
                .getDefaultDisplay().getWidth() / 6);
        Const.CAMERA_HEIGHT = game.getWindowManager()
                .getDefaultDisplay().getHeight() - adHeight;

        int areasize = (int) (0.9 * CAMERA_WIDTH);
        // n tiles of width w with n-1 gaps of 0.1w fill the area when w = area/(1.1n-0.1); for
        // width 480 the area is 432 and w = 432/4.3, truncated to 100, with padding 10, so
        // 4*100+3*10 = 430 fits.
        Const.PUZZLE_WIDTH = (int) ((areasize) / (1.1 * COUNT_IN_ROW - 0.1));
        Const.PUZZLE_HEIGHT = Const.PUZZLE_WIDTH;

        Const.PUZZLE_PADDING = (int) (Const.PUZZLE_WIDTH * 0.1);

        // A 5% left margin centres the 90%-wide board; for width 480, AREA_X is 24.
        Const.AREA_X = (int) (0.05 * CAMERA_WIDTH);
        // The vertical space left after the board and one button row is split in half, e.g.
        // (720-432-100)/2 = 94, giving TEXT_PADDING 94/4 = 23 by integer division.
        Const.AREA_Y = (CAMERA_HEIGHT - areasize - Const.getButtonSize()) / 2;

        Const.TEXT_PADDING = AREA_Y / 4;
    }

    public static float getToastFontSize() {
        // The division is integer before the float conversion, e.g. 480/7 gives 68.0 and 480/13
        // gives 36.0.
        return Const.CAMERA_WIDTH / 7;
    }

    public static float getFontSize() {
        return Const.CAMERA_WIDTH / 13;
    }




    /**
     * Вычисление отступа между кнопками в главном меню
     *
     * 3- Количество отступов между кнопками (кнопок 4)
     * 4- Количество всего кнопок
     **/
    public static int getMenu_PADDING() {
        // For width 480 with 100-pixel buttons this gives (480-400)/3 = 26, and for width 320 with
        // 50-pixel buttons it gives (320-200)/3 = 40.
        return (Const.CAMERA_WIDTH - Const.getButtonSize() * 4) / 3;
    }

    /**
     * Широкий ли экран (больше 400 пикселей)
     */
    public static boolean fit() {
        // CAMERA_WIDTH is 0 until calc runs, so this returns false before then.
        return Const.CAMERA_WIDTH > 400;
    }
}
