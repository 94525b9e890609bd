/*
 * Lends a PreferenceActivity AppCompat's delegate, created on first use and kept for the
 * activity's life, so the theme's action bar can be reached through getSupportActionBar(). Create,
 * post-create and destroy are forwarded to the delegate around the superclass's own step. The
 * layout goes through the delegate, so it lands in the window the delegate manages.
 */
package com.quanenia.hitmancompanion.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.annotation.LayoutRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;

/**
 * A PreferenceActivity that carries AppCompat's delegate, so the theme's action bar is available
 * through getSupportActionBar().
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity
{
    private AppCompatDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Delegate first, so its window setup comes before the superclass's.
        delegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        delegate().onPostCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID)
    {
        delegate().setContentView(layoutResID);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        delegate().onDestroy();
    }

    public ActionBar getSupportActionBar()
    {
        return delegate().getSupportActionBar();
    }

    private AppCompatDelegate delegate()
    {
        if (delegate == null)
        {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }
}
