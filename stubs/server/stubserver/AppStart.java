/*
 * Runs as a JUnit test so that Robolectric supplies the Android classes. printTexts walks only
 * shown views, depth first, and savePng skips a zero-sized root.
 */
package stubserver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmenex.wetherspoonnewsmob.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (see README), not a test: starts the app under Robolectric against the
 * stand-in server, waits until the top-level collection's rows show, prints every visible text of
 * the first screen and saves it as target/app-start.png.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private static final String PNG = "target/app-start.png";

	@Test
	public void start() throws Exception {
		StubServer server = TestSupport.startServer();
		try {
			View root = TestSupport.startCollectionActivity();
			System.out.println("First screen texts:");
			printTexts(root);
			savePng(root);
		} finally {
			server.stop();
		}
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}

	private static void savePng(View root) throws Exception {
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(PNG)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + PNG);
	}
}
