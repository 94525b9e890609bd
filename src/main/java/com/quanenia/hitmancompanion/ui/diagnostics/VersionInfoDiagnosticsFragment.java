/*
 * Supplies the environment-info tree for the version diagnostics page. EnvironmentInfo builds it
 * from a VersionInfoBuilder fed the application's current version, with the builder's second
 * argument set to false.
 */
package com.quanenia.hitmancompanion.ui.diagnostics;

import com.quanenia.hitmancompanion.app.HitmanApplication;
import com.quanenia.hitmancompanion.diagnostics.environment.EnvironmentInfo;
import com.quanenia.hitmancompanion.diagnostics.environment.InfoNode;
import com.quanenia.hitmancompanion.diagnostics.environment.VersionInfoBuilder;

public final class VersionInfoDiagnosticsFragment extends EnvironmentInfoDiagnosticsFragment
{
    @Override
    protected InfoNode supplyInfoNode()
    {
        return EnvironmentInfo.buildFrom(
                new VersionInfoBuilder(HitmanApplication.instance().version(), false));
    }
}
