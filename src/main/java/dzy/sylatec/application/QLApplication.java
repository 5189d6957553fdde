package dzy.sylatec.application;

import android.app.Application;

/**
 * 
 * 全局Application <br>
 * <br>
 * 
 * 注意：使用该类需要在AndroidManifest.xml内加入name属性
 */
public class QLApplication extends Application {

	/**
	 * This only calls super. The class takes effect only when it is named in the manifest.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
	}

}
