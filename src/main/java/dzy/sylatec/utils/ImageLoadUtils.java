package dzy.sylatec.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoadUtils {
	/** Loads the image into the view (cached), showing the placeholder while loading and on failure. */
	public static void displayImage(Context context, String url, ImageView view, int placeholder) {
		ImageLoader.getInstance().displayImage(url, view, new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder).showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true).build());
	}
}
