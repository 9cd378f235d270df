package ru.minoza.games.puzzle15.service;

import android.graphics.PixelFormat;
import android.view.Window;
import android.view.WindowManager;

/**
 * Общий класс для разных функций.
 */
public class SystemFunctions {
    /**
     * Настройка формата пикселей и сглаживания окна
     */
    public static void setGraphics(Window window) {
        // Requests a 32-bit RGBA surface and dithering for this window.
        window.setFormat(PixelFormat.RGBA_8888);
        window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }


}
