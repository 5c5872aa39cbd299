/*
 * Starts the example host page under Robolectric and prints the loaded plugin's class name along
 * with the two button labels. It then renders the window's decor view into a bitmap the size of
 * the display and saves it as a PNG file.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the example host page under Robolectric with the plugin loaded; prints its buttons and
 * saves target/host-page.png. Run with mvn -q test -Dtest=HostStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostStart {

    @Test
    public void start() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        System.out.println("Host page with " + host.plugin.getClass().getName() + " loaded; buttons: "
                + host.startCamera.getText() + ", " + host.openAlbum.getText());
        DisplayMetrics metrics = host.getResources().getDisplayMetrics();
        View decor = host.getWindow().getDecorView();
        // Measured and laid out by hand to the display's pixel size, so the drawing fills the
        // bitmap of the same size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path resolved against the working directory; if the target folder is missing,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/host-page.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
