package dzy.sylatec.testing;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** LocalActivityManager (a TabHost's tab activities) fails on sdk 35 asking this; no intent here is a sandbox one. */
@Implements(SdkSandboxActivityAuthority.class)
public class NoSdkSandbox {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
