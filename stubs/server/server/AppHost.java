// Stand-in for the Android host: starts the two server stand-ins, then the app as Android does
// (MyApplication, then the manifest's launcher activity, each screen it opens in turn) under
// Robolectric, prints the app's log, and saves a PNG of the screen it settles on.
package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    public static final String SCREEN = "target/screen.png";

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // A screen has settled when it stays open for two seconds without opening another.
        for (long quiet = 0; quiet < 2000; quiet += 50) {
            if (intent != null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("[host] starting " + screen.getSimpleName());
                activity = Robolectric.buildActivity(screen, intent).setup().get();
                quiet = 0;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(SCREEN)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[host] " + activity.getClass().getSimpleName() + " settled; its screen is in " + SCREEN);
    }
}
