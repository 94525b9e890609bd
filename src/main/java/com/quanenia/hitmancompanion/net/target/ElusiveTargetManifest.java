/*
 * Holds one elusive target manifest as parsed from JSON: a version, an id, a validity window and
 * three nested objects for the name, images and briefing, each carrying English text in an en
 * field. The flat accessors reach through the nesting, so name() returns name.en, video() returns
 * briefing.video.en and intel() returns briefing.narrative.en. The nested constructors are
 * package-private, so instances are assembled inside this package, as the parser does. The
 * accessors do no null checks and throw NullPointerException if a nested object was passed as
 * null.
 */
package com.quanenia.hitmancompanion.net.target;

import org.threeten.bp.ZonedDateTime;

public class ElusiveTargetManifest {
    private int version;
    private String id;
    private ZonedDateTime validFrom;
    private ZonedDateTime validTo;
    private Name name;
    private Images images;
    private Briefing briefing;

    public ElusiveTargetManifest(int version, String id, ZonedDateTime validFrom, ZonedDateTime validTo, Name name, Images images, Briefing briefing) {
        this.version = version;
        this.id = id;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.name = name;
        this.images = images;
        this.briefing = briefing;
    }

    /**
     * These return the same values as images().actor() and images().contract(), read straight from
     * the private fields, which the enclosing class may access.
     */
    public String actor() { return images.actor; }
    public String contract() { return images.contract; }

    public String id() {
        return id;
    }

    public int version() {
        return version;
    }

    public ZonedDateTime validFrom() {
        return validFrom;
    }
    public ZonedDateTime validTo() {
        return validTo;
    }

    public String name() {
        return name.en;
    }

    public String video() {
        return briefing.video.en;
    }

    public String intel() {
        return briefing.narrative.en;
    }

    public Images images() {
        return images;
    }

    public static final class Name {
        String en;
        Name(String en) {
            this.en = en;
        }
    }

    public static final class Briefing {
        Narrative narrative;
        Video video;

        Briefing(Narrative narrative, Video video) {
            this.narrative = narrative;
            this.video = video;
        }

        public static final class Video {
            private String en;
            Video(String en) {
                this.en = en;
            }
        }

        public static final class Narrative {
            private String en;
            Narrative(String en) {
                this.en = en;
            }
        }
    }

    public static final class Images {
        private String actor;
        private String contract;

        Images(String actor, String contract) {
            this.actor = actor;
            this.contract = contract;
        }

        public String actor() { return actor; }
        public String contract() { return contract; }
    }
}
