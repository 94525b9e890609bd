package com.quanenia.hitmancompanion.ui.util;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;

public final class ViewUtils {

	/**
	 * Try to find a View with the given ID inside the given Activity.
	 * Returns null if no View with that ID can be found.
	 */
	public static <TView extends View> TView tryFindTypedViewById(final Activity activityToSearch, final int idToFind) {
		// Unchecked cast: a wrong view type fails at the caller's assignment with a
		// ClassCastException.
		return (TView)activityToSearch.findViewById(idToFind);
	}

	public static <TView extends View> TView findTypedViewById(final Activity activityToSearch, final int idToFind) {
		final TView view = tryFindTypedViewById(activityToSearch, idToFind);

		if(view == null) {
			// Throws Error, not Exception, so catch(Exception) blocks will not stop it.
			throw new Error("Failed to find View with ID " + idToFind + " inside Activity: " + activityToSearch);
		}

		return view;
	}

	public static <TView extends View> TView tryFindTypedViewById(final View viewToSearch, final int idToFind) {
		return (TView)viewToSearch.findViewById(idToFind);
	}

	public static <TView extends View> TView findTypedViewById(final View viewToSearch, final int idToFind) {
		final TView view = tryFindTypedViewById(viewToSearch, idToFind);

		if(view == null) {
			throw new Error("Failed to find View with ID " + idToFind + " inside View: " + viewToSearch);
		}

		return view;
	}

	/**
	 * Helper method to quickly wrap and call UiUnits#dpToPx
	 *
	 * @param view
	 *		used to get the Context
	 *
	 * @param dips
	 *		the number of density-independent pixels
	 *
	 * @return
	 *		the equivalent number of pixels based on the Context
	 */
	public static int dpToPx(final View view, final int dips) {
		return UiUnits.dpToPx(dips, view.getContext());
	}

	/**
	 * Helper method to quickly wrap and call UiUnits#pxToDp
	 *
	 * @param view
	 *		used to get the Context
	 *
	 * @param pixels
	 *		the number of pixels
	 *
	 * @return
	 *		the equivalent number of density-independent pixels based on the Context
	 */
	public static int pxToDp(final View view, final int pixels) {
		return UiUnits.pxToDp(pixels, view.getContext());
	}

	/**
	 * Returns text like "480 (XXHDPI)". A density without a named bucket here, such as 420, gives
	 * "420 (?)".
	 */
	public static String dpiString(@NonNull final Activity activity) {
		final DisplayMetrics metrics = new  DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final String dpiBucket;
		switch(metrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				dpiBucket = "LDPI";
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				dpiBucket = "MDPI";
				break;
			case DisplayMetrics.DENSITY_TV:
				dpiBucket = "TVDPI";
				break;
			case DisplayMetrics.DENSITY_HIGH:
				dpiBucket = "HDPI";
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				dpiBucket = "XHDPI";
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				dpiBucket = "XXHDPI";
				break;
			case DisplayMetrics.DENSITY_XXXHIGH:
				dpiBucket = "XXXHDPI";
				break;
			default:
				dpiBucket = "?";
				break;
		}
		return Integer.toString(metrics.densityDpi) + " (" + dpiBucket + ")";
	}

	/**
	 * false means GONE, not INVISIBLE, so the view also gives up its layout space. A missing ID is
	 * ignored.
	 */
	public static void trySetVisibility(@NonNull final Activity container, final int id, final boolean visibility) {
		final View view = tryFindTypedViewById(container, id);
		if(view != null) {
			view.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

	public static void trySetVisibility(@NonNull final View container, final int id, final boolean visibility) {
		final View view = tryFindTypedViewById(container, id);
		if(view != null) {
			view.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 
	 * We need to call this code at a time when the view already exists. i.e., in the View.post call to parentView
	 * You can perform that any time after onCreate.
	 * @param parentView Parent of viewToExpand
	 * @param viewToExpand The view to expand.
	 */
	public static void expandTouchArea(final View parentView, final View viewToExpand, final int extraPadding) {
		// Posted so it runs after layout, when getHitRect reports real bounds. Run during
		// onCreate, the rect would still be empty.
		parentView.post(new Runnable() {
			@Override public void run() {
				final Rect rect = new Rect();
				// getHitRect gives coordinates relative to the view's own parent, so the rect is
				// only correct when parentView is that direct parent.
				viewToExpand.getHitRect(rect);
				// extraPadding is in pixels. For example, 50 grows a 40x40 hit area to 140x140.
				rect.top -= extraPadding;
				rect.left -= extraPadding;
				rect.right += extraPadding;
				rect.bottom += extraPadding;
				// A View holds only one TouchDelegate, so a second call on the same parent
				// replaces the first expansion.
				parentView.setTouchDelegate(new TouchDelegate(rect, viewToExpand));
			}
		});
	}

}
