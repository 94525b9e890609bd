/*
 * Each constant pairs the string resource ids of an about page's description and title;
 * AboutActivity sends them through its start intent and compares the title id to decide whether to
 * show app info.
 */
package com.quanenia.hitmancompanion.ui.about;

import com.quanenia.hitmancompanion.R;

public enum AboutScreen {
    HITMAN(R.string.about_hitman, R.string.about_hitman_title),
    ELUSIVE_TARGETS(R.string.about_elusive_targets, R.string.about_elusive_targets_title),
    CONTRACTS(R.string.about_contracts, R.string.about_contracts_title),
    ESCALATION(R.string.about_escalation, R.string.about_escalation_title);

    final int descriptionId;
    final int titleId;

    AboutScreen(int descriptionId, int titleId)
    {
        this.descriptionId = descriptionId;
        this.titleId = titleId;
    }
}
