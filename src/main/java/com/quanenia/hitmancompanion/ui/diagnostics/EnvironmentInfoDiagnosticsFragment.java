/*
 * Diagnostics page filled from a freshly built EnvironmentInfo tree: each onCreate gathers
 * environment details for the hosting activity and turns them into nested preference screens.
 */
package com.quanenia.hitmancompanion.ui.diagnostics;

import com.quanenia.hitmancompanion.diagnostics.environment.EnvironmentInfo;
import com.quanenia.hitmancompanion.diagnostics.environment.EnvironmentInfoBuilder;
import com.quanenia.hitmancompanion.diagnostics.environment.InfoNode;

public class EnvironmentInfoDiagnosticsFragment extends DiagnosticsFragment {

    @Override
    protected void addPreferences()
    {
        addPreferencesFromEnvironmentInfo(supplyInfoNode());
    }

    protected InfoNode supplyInfoNode()
    {
        return EnvironmentInfo.buildFrom(new EnvironmentInfoBuilder(getActivity(), false));
    }

}
