/*
 * Process-wide singleton for the news RSS feed, set up by configure and reached through instance()
 * in the same way as the elusive target repository. newsFeed() reads through a CachedObject whose
 * loader downloads the feed, builds a DOM document and hands it to FeedParser. Download and XML
 * failures are logged and yield absent. invalidate only clears the cache and sends no broadcast.
 */
package com.quanenia.hitmancompanion.repository;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.base.Optional;
import com.quanenia.hitmancompanion.diagnostics.AppLog;
import com.quanenia.hitmancompanion.net.HttpClient;
import com.quanenia.hitmancompanion.net.NewsFeedRequest;
import com.quanenia.hitmancompanion.net.RequestBase;
import com.quanenia.hitmancompanion.net.rss.Feed;
import com.quanenia.hitmancompanion.net.rss.FeedParser;
import com.quanenia.hitmancompanion.util.CachedObject;
import com.quanenia.hitmancompanion.util.Func;
import com.quanenia.hitmancompanion.util.Xml;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Response;

import org.threeten.bp.Duration;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Repository which retrieves News (RSS) feed from website. The response
 * is parsed and cached for an amount of time determined by {@code CACHE_DURATION_MINUTES}.
 */
public class OnlineNewsFeedRepository implements NewsFeedRepository {
    /**
     * Thirty minutes, converted to a Duration for the cache below.
     */
    public static final int CACHE_DURATION_MINUTES = 30;

    private static OnlineNewsFeedRepository instance = null;
    private final Context context;

    private CachedObject<Optional<Feed>> cachedFeed =
            new CachedObject<>(new Func<Optional<Feed>>() {
                @Override
                public Optional<Feed> invoke() {
                    return loadAndParseFeed();
                }
            }, Duration.ofMinutes(CACHE_DURATION_MINUTES));

    public OnlineNewsFeedRepository(@NonNull Context context) {
        this.context = context;
    }

    public static void configure(@NonNull Context context) {
        // A second call logs and throws rather than replacing the existing instance.
        if (instance != null) {
            AppLog.wtf(OnlineNewsFeedRepository.class, "Repository instance has already been initialized!");
            throw new IllegalStateException("Repository instance has already been initialized!");
        }
        AppLog.d(OnlineNewsFeedRepository.class, "Repository configured");
        instance = new OnlineNewsFeedRepository(context.getApplicationContext());
    }

    public static NewsFeedRepository instance() {
        // Throws IllegalStateException when called before configure.
        if (instance == null) {
            AppLog.wtf(OnlineNewsFeedRepository.class, "Repository instance has not yet been initialized!");
            throw new IllegalStateException("Repository instance has not yet been initialized!");
        }
        return instance;
    }

    @Override
    public Optional<Feed> newsFeed() {
        return cachedFeed.get();
    }

    @Override
    public void invalidate() {
        // Unlike the elusive target repository, nothing is broadcast here, so readers only see new
        // data on their next call.
        cachedFeed.invalidate();
    }

    private Optional<Feed> loadAndParseFeed() {
        AppLog.d(OnlineNewsFeedRepository.class, "loadAndParseFeed");
        HttpClient client = HttpClient.instance();
        RequestBase request = new NewsFeedRequest();
        try {
            Response response = client.execute(request);
            // string() reads the whole response body into memory and closes it.
            String xmlString = response.body().string();
            // Malformed XML surfaces here as SAXException, and parser setup problems as
            // ParserConfigurationException.
            Document doc = Xml.documentFromString(xmlString);
            FeedParser parser = new FeedParser();
            // The parser's own result is returned as it is, so an absent from FeedParser passes
            // straight through.
            return parser.parse(doc);
        } catch (IOException x) {
            AppLog.d(OnlineNewsFeedRepository.class, "IOException when fetching feed", x);
        } catch (ParserConfigurationException x) {
            AppLog.d(OnlineNewsFeedRepository.class, "ParserConfigurationException when fetching feed", x);
        } catch (SAXException x) {
            AppLog.d(OnlineNewsFeedRepository.class, "SAXException when fetching feed", x);
        }

        // Reached only after one of the three caught exceptions.
        return Optional.absent();
    }
}
