/*
 * Represents one feed entry in which every field is optional, because entries may omit any
 * element. Categories are a plain set that is empty when none are given. FeedParser fills an
 * instance from an item element. ageOfPublication measures the time since publication against a
 * time the caller supplies. The nested GUID pairs the id text with its optional permalink flag.
 */
package com.quanenia.hitmancompanion.net.rss;

import android.support.annotation.NonNull;

import com.google.common.base.Optional;

import java.util.HashSet;
import java.util.Set;

import org.threeten.bp.Duration;
import org.threeten.bp.ZonedDateTime;

public final class FeedItem {

    private final Optional<String>
        title, description, link;

    private final Optional<GUID> guid;

    private final Optional<ZonedDateTime> publicationDate;

    /**
     * A URL string that FeedParser takes from the url attribute of a media:content element; it is
     * kept as text, not parsed.
     */
    private final Optional<String> enclosure;

    /**
     * The set passed in is stored as is. FeedParser passes trimmed category texts, so repeated
     * categories collapse into one entry.
     */
    private final Set<String> categories;

    public FeedItem(@NonNull Optional<String> title, @NonNull Optional<String> description,
                    @NonNull Optional<String> link, @NonNull Optional<GUID> guid,
                    @NonNull Optional<ZonedDateTime> publicationDate,
                    @NonNull Optional<String> enclosure, @NonNull Set<String> categories) {

        this.title = title;
        this.description = description;
        this.link = link;
        this.guid = guid;
        this.publicationDate = publicationDate;
        this.enclosure = enclosure;
        this.categories = categories;
    }

    /**
     * A blank item: every Optional is absent and the category set is an empty HashSet that can
     * still be changed.
     */
    public FeedItem() {
        this(Optional.<String>absent(), Optional.<String>absent(), Optional.<String>absent(),
            Optional.<GUID>absent(), Optional.<ZonedDateTime>absent(),
            Optional.<String>absent(), new HashSet<String>());
    }

    public Optional<String> title() {
        return title;
    }

    public Optional<String> description() {
        return description;
    }

    public Optional<String> link() {
        return link;
    }

    public Optional<GUID> guid() {
        return guid;
    }

    public Optional<ZonedDateTime> publicationDate() {
        return publicationDate;
    }

    public Optional<String> enclosure() {
        return enclosure;
    }

    public Set<String> categories() {
        return categories;
    }

    public Optional<Duration> ageOfPublication(@NonNull ZonedDateTime now) {
        Optional<Duration> age;

        if(publicationDate.isPresent()) {
            // Duration.between(published, now) is negative when now lies before the publication
            // time. For example, published at 12:00 with now at 11:45 gives minus 15 minutes.
            age = Optional.of(Duration.between(publicationDate.get(), now));
        } else {
            age = Optional.absent();
        }

        return age;
    }

    /**
     * Feed entries may include a globally unique id (GUID).
     */
    public static final class GUID {

        /**
         * The id text. FeedParser only builds a GUID when this is present, although the type also
         * allows absent.
         */
        private final Optional<String> guid;

        /**
         * Absent when the guid element has no isPermaLink attribute.
         */
        private final Optional<Boolean> isPermaLink;

        public GUID(@NonNull Optional<String> guid, @NonNull Optional<Boolean> isPermaLink) {
            this.guid = guid;
            this.isPermaLink = isPermaLink;
        }

        public Optional<String> guid() {
            return guid;
        }

        public Optional<Boolean> isPermaLink() {
            return isPermaLink;
        }
    }
}
