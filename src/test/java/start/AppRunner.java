/*
 * Starts the app through StartTest.launch with native graphics on a 360x640dp xxhdpi screen. It
 * waits for images before and after forcing a 1080x1920 pixel layout on the decor view, prints
 * every visible non-empty text depth-first and writes the drawn screen to a PNG.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command (not part of the test suite): starts the app from its launcher in
 * Robolectric, prints the texts on screen and writes a PNG of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppRunner {

    @Test
    public void run() throws Exception {
        AppCompatActivity activity = StartTest.launch();
        letImagesLand();
        View root = activity.getWindow().getDecorView();
        // 360dp by 640dp at xxhdpi (3x) is 1080 by 1920 pixels, so the forced size matches the
        // configured screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        letImagesLand();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws FileNotFoundException if the target directory does not exist
        // under the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    /** Images load on the image library's own threads: give them real time to land. */
    private static void letImagesLand() throws InterruptedException {
        // 80 rounds of 50ms real sleep and 50ms of main-looper time, about 4 seconds of each per
        // call.
        for (int i = 0; i < 80; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone parent hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
