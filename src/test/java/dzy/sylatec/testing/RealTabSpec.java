package dzy.sylatec.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets TabHost.TabSpec run its real code (see RealTabHost). */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
