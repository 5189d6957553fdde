/*
 * Starts MainActivity against the test server and waits for its first tab's loaded text. It then
 * lays out the decor view at a fixed pixel size, prints the text of the views that fall inside
 * that frame, and draws the view into a bitmap saved as a PNG.
 */
package dzy.sylatec.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dzy.sylatec.main.MainActivity;

/**
 * The app's start (README): the stand-in server runs, the launcher activity starts and its first
 * tab loads; the text on screen is printed and a screenshot saved to target/start.png. Not run by mvn test.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {
	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = main.getWindow().getDecorView();
		// The tab's content arrives from the server. Its text includes "[资]", which shows the load
		// has finished.
		waitFor(() -> text(root).contains("[资]"));
		// 720 by 1280 pixels is the 360dp by 640dp of the @Config qualifiers at xhdpi's density of
		// 2.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		StringBuilder shown = new StringBuilder();
		onScreen(root, shown);
		System.out.println("stand-in server: " + server.url() + "\n---- screen ----\n" + shown);
		Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// FileOutputStream fails if the target directory does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start.png");
	}

	/**
	 * Works like AppTest.text, but also skips any view whose getGlobalVisibleRect is false, so
	 * only views at least partly inside the laid-out frame are printed.
	 */
	static void onScreen(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect()))
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			b.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				onScreen(((ViewGroup) v).getChildAt(i), b);
	}
}
