/*
 * An activity that adds nothing to Activity: no fields, methods or callbacks.
 */
package dzy.sylatec.view;

import android.app.Activity;

public class ImageStore extends Activity {

}
