package dzy.sylatec.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's TabHost shadow so the real TabHost starts each tab's activity. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
