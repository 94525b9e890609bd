/*
 * Groups raw log lines into entries: a line that starts with a dddd-dd-dd prefix begins an entry,
 * and the undated lines after it are joined to it with newlines. The caller's list is reversed in
 * place before the walk, so the input is modified and the entries come out in reverse order.
 */
package com.quanenia.hitmancompanion.ui.diagnostics;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public final class LogPresenter {
    /*
        Fields
     */

    private final Pattern rxTimeStamp = Pattern.compile("^\\d{4}-\\d{2}-\\d{2}.*");

    /*
        Methods
     */

    public List<String> present(@NonNull List<String> loglines) {
        List<String> result = new ArrayList<>();
        List<String> stash = new ArrayList<>();

        // Starting with first log line...
        Collections.reverse(loglines);

        // E.g. [A, b, C, d] with A and C dated is reversed to [d, C, b, A] and gives "C\nd", then
        // "A\nb".
        for (String logline : loglines) {
            boolean timestamped = hasTimeStamp(logline);
            if (!timestamped) {
                stash.add(logline);
                continue;
            }

            // Time stamp detected in line.
            // Pop stash of buffered logs and concatenate the timestamped line w/ pending logs
            Collections.reverse(stash);
            String combined = concatenate(logline, stash);
            result.add(combined);
            stash.clear();
        }

        // Undated lines that came before the first dated line have no entry to join, so they are
        // added one by one, still in reversed order.
        if (!stash.isEmpty()) {
            result.addAll(stash);
        }

        return result;
    }

    /*
        Methods

        -------
        Log Line
        -------
     */

    private boolean hasTimeStamp(String logline) {
        return rxTimeStamp.matcher(logline).matches();
    }

    /**
     * Puts the dated line first, then each pending line after a newline; an empty list returns the
     * dated line unchanged.
     */
    private static String concatenate(String timeStamped, List<String> notTimeStamped) {
        StringBuilder sb = new StringBuilder(timeStamped);
        for (String s : notTimeStamped) {
            sb.append("\n").append(s);
        }
        return sb.toString();
    }
}
