/*
 * Base for preference-style settings screens: it gives them the same AppActivity helpers as
 * BaseActivity (an UNKNOWN screen id and typed view lookups through ViewUtils) and turns on the
 * action bar's home button in onCreate. Selecting that home item calls onBackPressed and reports
 * the item as handled.
 */
package com.quanenia.hitmancompanion.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import com.quanenia.hitmancompanion.app.ScreenId;
import com.quanenia.hitmancompanion.ui.util.ViewUtils;

public abstract class SettingsActivity
    extends AppCompatPreferenceActivity
    implements AppActivity
{
    /*
        AppActivity
     */

    @Override
    public ScreenId supplyScreenId()
    {
        return ScreenId.UNKNOWN;
    }

    @Override
    public <TView extends View> TView tryFindTypedViewById(int idToFind)
    {
        return ViewUtils.tryFindTypedViewById(this, idToFind);
    }

    @Override
    public <TView extends View> TView findTypedViewById(int idToFind)
    {
        return ViewUtils.findTypedViewById(this, idToFind);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null when the window has no action bar, so the button is
        // only enabled when one exists.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rc = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation behaves like a back press.
                onBackPressed();
                rc = true;
                break;
            default:
                // Any other item is left to the superclass, and its answer is returned unchanged.
                rc = super.onOptionsItemSelected(item);
                break;
        }
        return rc;
    }
}
