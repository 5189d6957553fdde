package dzy.sylatec.application;

import java.io.IOException;
import java.io.InputStream;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import dzy.sylatec.base.HttpHelper;

/**
 * 
 * 全局Application <br>
 * <br>
 * 
 * 注意：使用该类需要在AndroidManifest.xml内加入name属性
 */
public class QLApplication extends Application {

	/**
	 * Sets up the image loader once; images are fetched from the host HttpHelper points at.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new BaseImageDownloader(this) {
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						return super.getStreamFromNetwork(HttpHelper.url(imageUri), extra);
					}
				}).build());
	}

}
