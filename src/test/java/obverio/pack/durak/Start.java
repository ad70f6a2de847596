package obverio.pack.durak;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * The start: runs the launcher activity, MainActivity, in Robolectric and writes its screen to
 * target/menu.png. Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/**
	 * NATIVE graphics mode makes the Canvas draw real pixels. In the legacy mode the PNG would be
	 * blank.
	 */
	@Test
	public void start() throws Exception {
		View view = Robolectric.buildActivity(MainActivity.class).setup().get()
				.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// FileOutputStream throws if the target folder does not exist. Maven creates that folder.
		FileOutputStream out = new FileOutputStream("target/menu.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
