/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.quanenia.hitmancompanion.analytics;

public interface AnalyticsService {

}
