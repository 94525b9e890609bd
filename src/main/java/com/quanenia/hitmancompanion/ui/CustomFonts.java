/*
 * Holds the two branded typefaces read from the app's assets as a process-wide singleton. init
 * must run exactly once with an AssetManager before any call to instance(); calling init a second
 * time, or instance() before init, is logged and throws IllegalStateException.
 */
package com.quanenia.hitmancompanion.ui;

import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import com.quanenia.hitmancompanion.diagnostics.AppLog;
import com.quanenia.hitmancompanion.ui.video.CustomTypeface;

/*
    Initialized once & kept around for the lifetime of the app.
 */
public final class CustomFonts
{
    private static CustomFonts instance = null;

    public final CustomTypeface brandedRegular;
    public final CustomTypeface brandedBold;

    /**
     * Both faces are loaded here, so reading the font files happens during init rather than on
     * first use.
     */
    private CustomFonts(@NonNull AssetManager assetManager, @NonNull String fontPath)
    {
        brandedRegular = CustomTypeface
                .fromAsset(assetManager, fullFontPath(fontPath, "NHaasGroteskDSPro-55Rg.otf"));
        brandedBold    = CustomTypeface
                .fromAsset(assetManager, fullFontPath(fontPath, "NHaasGroteskTXPro-75Bd.ttf"));
    }

    public static void init(@NonNull AssetManager assetManager)
    {
        if (instance != null)
        {
            AppLog.wtf(CustomFonts.class, "CustomFonts instance has already been initialized!");
            throw new IllegalStateException("CustomFonts instance has already been initialized!");
        }
        AppLog.d(CustomFonts.class, "Initialized custom fonts");
        // The asset folder is fixed as "fonts"; each face's file is looked up inside it.
        instance = new CustomFonts(assetManager, "fonts");
    }

    public static CustomFonts instance()
    {
        if (instance == null)
        {
            AppLog.wtf(CustomFonts.class, "Custom fonts have not been initialized yet!");
            throw new IllegalStateException("Custom fonts have not been initialized yet!");
        }
        return instance;
    }

    /**
     * Joins folder and file with a slash, e.g. "fonts" and "a.ttf" give "fonts/a.ttf".
     */
    private static String fullFontPath(String fontPath, String fontFile)
    {
        return String.format("%s/%s", fontPath, fontFile);
    }
}
