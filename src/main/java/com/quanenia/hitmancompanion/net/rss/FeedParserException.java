/*
 * A checked exception for feed-parsing failures, with the four usual Exception constructors:
 * message, cause, both, or neither.
 */
package com.quanenia.hitmancompanion.net.rss;

public class FeedParserException extends Exception {

    public FeedParserException() {
        super();
    }

    public FeedParserException(String detailMessage) {
        super(detailMessage);
    }

    public FeedParserException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public FeedParserException(Throwable throwable) {
        super(throwable);
    }
}
