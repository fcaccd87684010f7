/*
 * Stand-in for the device: the start runs the app in Robolectric, which is its host here.
 * It starts the stand-in API server, launches the launcher activity as a device would,
 * follows every activity the app starts while app time passes, prints the visible text of
 * each screen it ends on and writes a PNG screenshot of the last one.
 *
 * Launch count: -Dlaunches=N (default 2: a first run, which shows the guide, then a returning
 * user's run, which reaches the menu after 2.5 s). Screenshot: -Dscreenshot=FILE
 * (default target/start-screen.png).
 */
package device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtavik.Baby868Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Start {

    public static void main(String[] args) {
        apiserver.ApiServer.start();
        AndroidContentHandlers.install();
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        @Test
        public void launch() throws Exception {
            int launches = Integer.getInteger("launches", 2);
            Activity screen = null;
            for (int i = 1; i <= launches; i++) {
                System.out.println("== launch " + i);
                screen = follow(Robolectric.buildActivity(Baby868Activity.class).setup().get(), 8000);
                System.out.println("== screen: " + screen.getClass().getName());
                for (String text : visibleText(screen.getWindow().getDecorView())) {
                    System.out.println(text);
                }
            }
            View decor = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            String file = System.getProperty("screenshot", "target/start-screen.png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + file);
        }
    }

    /** Lets app time pass in steps, starting each activity the app starts; returns the last one. */
    static Activity follow(Activity activity, long millis) throws Exception {
        Activity current = activity;
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                System.out.println("== started: " + type.getName());
                current = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        return current;
    }

    static List<String> visibleText(View view) {
        List<String> texts = new ArrayList<String>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleText(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
