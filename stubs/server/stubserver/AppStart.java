package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.TestSupport;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionActivity;
import com.evmenex.wetherspoonnewsmob.collectionview.view.EntityView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README), not a test: starts the app under Robolectric against the
 * stand-in server, waits until the top-level collection's rows show, prints every visible text of
 * the first screen and saves it as target/app-start.png.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private static final long TIMEOUT_MS = 60000;
	private static final String PNG = "target/app-start.png";

	@Test
	public void start() throws Exception {
		StubServer server = TestSupport.startServer();
		try {
			ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
			View root = controller.get().getWindow().getDecorView();
			long deadline = System.currentTimeMillis() + TIMEOUT_MS;
			// The app loads on background threads and posts to the main looper: run it until rows show.
			while (!rowsShown(root) && System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(50);
			}
			List<String> texts = new ArrayList<>();
			collectTexts(root, texts);
			System.out.println("First screen texts:");
			for (String text : texts) {
				System.out.println(text);
			}
			savePng(root);
			if (!rowsShown(root)) {
				throw new AssertionError("The top-level collection's rows did not show within " + TIMEOUT_MS + " ms");
			}
			controller.pause().stop().destroy();
		} finally {
			server.stop();
		}
	}

	private static boolean rowsShown(View view) {
		if (view instanceof EntityView && view.isShown()) {
			// Rows, not only a message such as "could not load".
			return ((ViewGroup) view.findViewById(R.id.entity_rows)).getChildCount() > 0;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (rowsShown(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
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
