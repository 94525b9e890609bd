/*
 * Loads the elusive target and the news feed together off the main thread and hands them on as one
 * LoaderData. onStartLoading first redelivers any cached result and registers a receiver for
 * elusive-target change broadcasts. It then forces a load when nothing is cached or the content
 * has changed. deliverResult caches every result but passes it on only while the loader is
 * started. onReset cancels the load, drops the cache and unregisters the receiver.
 */
package com.quanenia.hitmancompanion.ui.home;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.common.base.Optional;
import com.quanenia.hitmancompanion.diagnostics.AppLog;
import com.quanenia.hitmancompanion.net.rss.Feed;
import com.quanenia.hitmancompanion.repository.ElusiveTarget;
import com.quanenia.hitmancompanion.repository.ElusiveTargetChangedBroadcast;
import com.quanenia.hitmancompanion.repository.ElusiveTargetRepository;
import com.quanenia.hitmancompanion.repository.NewsFeedRepository;
import com.quanenia.hitmancompanion.repository.OnlineElusiveTargetRepository;
import com.quanenia.hitmancompanion.repository.OnlineNewsFeedRepository;
import com.quanenia.hitmancompanion.ui.util.LoaderInvalidatingBroadcastReceiver;

public class DataLoader extends AsyncTaskLoader<LoaderData> {

    /**
     * Created on the first start and kept until onReset, so repeated starts do not register it
     * twice.
     */
    private LoaderInvalidatingBroadcastReceiver loaderBroadcastReceiver = null;
    /**
     * Last result handed to deliverResult; null means nothing is cached, which makes the next
     * start force a load.
     */
    private LoaderData loaderData = null;

    public DataLoader(final Context context) {
        super(context);

        AppLog.d(DataLoader.class, "created");
    }

    @Override
    public LoaderData loadInBackground() {
        AppLog.d(DataLoader.class, "loadInBackground");

        // Runs on a worker thread and fetches the target and then the feed in sequence. Either may
        // come back absent, and both Optionals are passed on as they are.
        final Optional<ElusiveTarget> elusiveTarget =
                fetchElusiveTarget(OnlineElusiveTargetRepository.instance());
        final Optional<Feed> feed = fetchFeed(OnlineNewsFeedRepository.instance());
        return new LoaderData(elusiveTarget, feed);
    }

    @Override
    public void deliverResult(final LoaderData data) {
        AppLog.d(DataLoader.class, "deliverResult");

        if (isReset()) {
            AppLog.d(DataLoader.class, "deliverResult::isReset");

            // Loader has been reset, so the result is not needed; release it
            releaseResources(data);
        } else {
            final LoaderData oldData = loaderData;
            // The cache is replaced even while stopped, so onStartLoading can deliver this result
            // later.
            loaderData = data;

            if (isStarted()) {
                AppLog.d(DataLoader.class, "deliverResult::isStarted");

                // If the Loader is started deliver the result
                super.deliverResult(data);
            }

            // Release resources held by the old data
            if ((oldData != null) && (oldData != data)) {
                releaseResources(oldData);
            }
        }
    }

    @Override
    protected void onStartLoading() {
        AppLog.d(DataLoader.class, "onStartLoading");

        if (loaderData != null) {
            AppLog.d(DataLoader.class, "Delivering cached results");
            // Gives callers the previous result at once, before the check below decides whether to
            // reload.
            deliverResult(loaderData);
        }
        if (loaderBroadcastReceiver == null) {
            loaderBroadcastReceiver = new LoaderInvalidatingBroadcastReceiver(this);
            loaderBroadcastReceiver.register(getContext(), ElusiveTargetChangedBroadcast.intentFilter());
        }

        // takeContentChanged returns and clears the flag set by a content change.
        if (takeContentChanged() || loaderData == null) {
            AppLog.d(DataLoader.class, "Content changed, force loading");
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        AppLog.d(DataLoader.class, "onStopLoading");

        // The Loader is being stopped so we should attempt to cancel the
        // current load
        cancelLoad();
    }

    @Override
    protected void onReset() {
        AppLog.d(DataLoader.class, "onReset");

        // Cancels any load still running before the cache is dropped.
        onStopLoading();

        if (loaderData != null) {
            releaseResources(loaderData);
            loaderData = null;
        }
        if (loaderBroadcastReceiver != null) {
            loaderBroadcastReceiver.unregister(getContext());
            // Cleared so that a later onStartLoading registers a fresh receiver.
            loaderBroadcastReceiver = null;
        }
    }

    @Override
    public void onCanceled(final LoaderData data) {
        AppLog.d(DataLoader.class, "onCancelled");

        super.onCanceled(data);

        // The load has been cancelled so we'll release the resources
        // we created
        releaseResources(data);
    }

    /**
     * Takes the repository interface, so any ElusiveTargetRepository can be passed;
     * loadInBackground passes the online singleton.
     */
    private Optional<ElusiveTarget> fetchElusiveTarget(final ElusiveTargetRepository elusiveTargetRepository) {
        AppLog.d(DataLoader.class, "fetchElusiveTarget");
        return elusiveTargetRepository.elusiveTarget();
    }

    private Optional<Feed> fetchFeed(final NewsFeedRepository newsFeedRepository) {
        AppLog.d(DataLoader.class, "fetchFeed");
        return newsFeedRepository.newsFeed();
    }

    private void releaseResources(final LoaderData data) {
        // Nothing is held that needs releasing
        AppLog.d(DataLoader.class, "releaseResources");
    }

}
