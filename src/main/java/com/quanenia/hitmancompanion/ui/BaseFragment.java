/*
 * Empty common parent for the app's support-library fragments; it adds no behavior.
 */
package com.quanenia.hitmancompanion.ui;

import android.support.v4.app.Fragment;

public abstract class BaseFragment
        extends Fragment
{
}
