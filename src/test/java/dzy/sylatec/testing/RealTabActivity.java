package dzy.sylatec.testing;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Lets TabActivity find its real TabHost (see RealTabHost). */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivity {
}
