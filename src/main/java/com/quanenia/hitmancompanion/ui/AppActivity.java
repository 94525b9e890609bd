/*
 * Contract for the app's activities: report a screen id and find views already cast to the
 * caller's type.
 */
package com.quanenia.hitmancompanion.ui;

import android.view.View;

import com.quanenia.hitmancompanion.app.ScreenId;

public interface AppActivity
{
    ScreenId supplyScreenId();

    <TView extends View> TView tryFindTypedViewById(int idToFind);
    <TView extends View> TView findTypedViewById(int idToFind);
}
