/*
 * Turns manifest JSON text into an ElusiveTargetManifest, reading every field in one pass and
 * building the nested objects from the inside out. Any missing key, value of the wrong type or
 * unparsable timestamp ends the pass and yields Optional.absent() instead of an exception.
 */
package com.quanenia.hitmancompanion.net.target;

import com.google.common.base.Optional;

import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;

public class ElusiveTargetParser {
    public Optional<ElusiveTargetManifest> parse(String json) {
        Optional<ElusiveTargetManifest> result;
        try {
            JSONObject jObject = new JSONObject(json);
            // The version sits at the top level; every other field is read from the nested
            // elusive-target object.
            int version = jObject.getInt("manifest-version");
            JSONObject elusiveObject = jObject.getJSONObject("elusive-target");
            String id = elusiveObject.getString("id");
            // ISO_ZONED_DATE_TIME needs an offset and accepts an optional bracketed zone id; a
            // timestamp without an offset throws DateTimeParseException.
            ZonedDateTime validFrom = ZonedDateTime.parse(elusiveObject.getString("valid-from"), DateTimeFormatter.ISO_ZONED_DATE_TIME);
            ZonedDateTime validTo = ZonedDateTime.parse(elusiveObject.getString("valid-to"), DateTimeFormatter.ISO_ZONED_DATE_TIME);
            JSONObject nameObject = elusiveObject.getJSONObject("name");
            ElusiveTargetManifest.Name name = new ElusiveTargetManifest.Name(nameObject.getString("en"));
            JSONObject imagesObject = elusiveObject.getJSONObject("images");
            ElusiveTargetManifest.Images images = new ElusiveTargetManifest.Images(imagesObject.getString("actor"), imagesObject.getString("contract"));
            JSONObject briefingObj = elusiveObject.getJSONObject("briefing");
            JSONObject narrative = briefingObj.getJSONObject("narrative");
            JSONObject video = briefingObj.getJSONObject("video");
            ElusiveTargetManifest.Briefing briefing = new ElusiveTargetManifest.Briefing(new ElusiveTargetManifest.Briefing.Narrative(narrative.getString("en")),
                    new ElusiveTargetManifest.Briefing.Video(video.getString("en")));
            result = Optional.of(new ElusiveTargetManifest(version, id, validFrom, validTo, name, images, briefing));
        } catch (JSONException | DateTimeParseException e) {
            result = Optional.absent();
        }
        return result;
    }
}
