/*
 * Holds one news entry as an immutable, serializable value: its time, headline, description and
 * image URL. It can also render the timestamp as month/day/year text.
 */
package com.quanenia.hitmancompanion.ui.news_item.vm;

import android.support.annotation.NonNull;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class NewsItem implements Serializable {

	/**
	 * A static field, so it is not serialized with each item. A single threetenbp formatter is
	 * immutable and can be shared by all instances.
	 */
	private static final DateTimeFormatter timestampFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy");

	private final ZonedDateTime timestamp;
	private final String headline;
	private final String description;
	private final String backgroundImageUrl;

	public NewsItem(@NonNull final ZonedDateTime timestamp,
	                @NonNull final String headline,
	                @NonNull final String description,
	                @NonNull final String backgroundImageUrl) {
		this.timestamp = timestamp;
		this.headline = headline;
		this.description = description;
		this.backgroundImageUrl = backgroundImageUrl;
	}

	public ZonedDateTime timestamp() {
		return timestamp;
	}

	public String headline() {
		return headline;
	}

	public String description() {
		return description;
	}

	public String backgroundImageUrl() {
		return backgroundImageUrl;
	}

	public String formattedTimestamp() {
		// toLocalDateTime drops the zone without converting, so the date shown is the calendar
		// date in the timestamp's own zone, not the device's.
		final LocalDateTime localTimestamp = timestamp.toLocalDateTime();
		return localTimestamp.format(timestampFormatter);
	}
}
