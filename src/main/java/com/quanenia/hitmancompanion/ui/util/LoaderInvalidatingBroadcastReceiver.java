/*
 * Connects local broadcasts to a loader: register() subscribes this receiver to a filter through
 * the app's LocalBroadcastManager, each matching intent calls the loader's onContentChanged(), and
 * unregister() drops every filter this receiver was registered with.
 */
package com.quanenia.hitmancompanion.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells a loader that its content changed whenever a matching local broadcast arrives.
 */
public final class LoaderInvalidatingBroadcastReceiver extends BroadcastReceiver {

	private final Loader<?> loader;

	public LoaderInvalidatingBroadcastReceiver(@NonNull final Loader<?> loader) {
		this.loader = loader;
	}

	public void register(@NonNull final Context context, @NonNull final IntentFilter filter) {
		LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
	}

	public void unregister(@NonNull final Context context) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The intent's action and extras are ignored; any match counts as a change, and the reload
		// is left to the loader.
		loader.onContentChanged();
	}
}
