/*
 * Holds a target's name, video URL and validity window as plain fields.
 */
package com.quanenia.hitmancompanion.ui.elusive_target.vm;

import com.quanenia.hitmancompanion.util.Url;

import org.threeten.bp.Instant;

public class ElusiveTarget {
    private String name;
    private Url videoUrl;
    private Instant validFrom;
    private Instant validTo;

}
