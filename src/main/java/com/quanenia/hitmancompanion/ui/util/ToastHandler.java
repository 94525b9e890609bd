/*
 * Implements Toaster by turning each request into a Message for a Handler bound to its own
 * HandlerThread, which then shows the toast. Callers on any thread only enqueue a message. The
 * private constructor makes create the only way to build one.
 */
package com.quanenia.hitmancompanion.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public final class ToastHandler extends Handler implements Toaster {

	/**
	 * Message codes that select the toast duration; handleMessage ignores any other code.
	 */
	private static final int DISPLAY_SHORT_TOAST = 1;
	private static final int DISPLAY_LONG_TOAST = 2;

	private final Context context;
	private ToastHandler(final Context context, final Looper looper) {
		super(looper);
		this.context = context;
	}

	public static Toaster create(final Context context) {
		// A dedicated HandlerThread supplies a Looper, so toasts can be requested from any thread
		final HandlerThread uiThread = new HandlerThread(ToastHandler.class.getSimpleName());
		// Each call to create starts a separate thread, and getLooper blocks until that thread's
		// Looper is ready.
		uiThread.start();
		return new ToastHandler(context, uiThread.getLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case DISPLAY_SHORT_TOAST:
				// Runs on the handler thread. The cast relies on the make methods storing a String
				// in obj.
				Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case DISPLAY_LONG_TOAST:
				Toast.makeText(context, (String)msg.obj, Toast.LENGTH_LONG).show();
				break;
		}
	}

	@Override
	public void makeShortToast(final String message) {
		// obtainMessage takes a Message from the pool and targets it at this handler.
		final Message msg = obtainMessage(DISPLAY_SHORT_TOAST);
		msg.obj = message;
		sendMessage(msg);
	}

	@Override
	public void makeLongToast(final String message) {
		final Message msg = obtainMessage(DISPLAY_LONG_TOAST);
		msg.obj = message;
		sendMessage(msg);
	}
}
