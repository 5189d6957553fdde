// Stand-in for ShareSDK's OnekeyShare: takes the share's fields; show shows nothing and sends nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
	public void show(Context context) {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
	}

	public void setText(String text) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setTitleUrl(String titleUrl) {
	}
}
