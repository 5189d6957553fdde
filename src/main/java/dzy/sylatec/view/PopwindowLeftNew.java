/*
 * Activity subclass holding a PopupWindow field and defining no behaviour.
 */
package dzy.sylatec.view;

import android.app.Activity;
import android.widget.PopupWindow;

public class PopwindowLeftNew extends Activity {

	private PopupWindow popupWindow;
}
