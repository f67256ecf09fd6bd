package com.ixnotia.android.cricitch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Starts the app under Robolectric, the host here, with the feed stand-in running, then carries
 * out the steps given as arguments and prints the screen after each:
 * tap:NAME (a view's id name or visible text, a tab or a dialog choice), row:N (list row, from 0),
 * menu:NAME (options menu item), back, wait, png:FILE, widget (or widget:l, the large one: the home
 * screen places it and sends its update broadcast; its texts are printed), push:TEXT (a GCM push
 * message, an alert with this text, reaches the app's service; the notification it posts is printed,
 * and tap:TITLE then taps it). The first argument may
 * name the launcher activity (class name); CitchInfoActivity is the default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screen.WidgetManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        // the screen shows the app's windows (Fresco's drawee views load only in a shown window)
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        System.setProperty("launcher.steps", String.join("\n", args));
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String[] steps = System.getProperty("launcher.steps", "").split("\n");
        int first = 0;
        String start = "com.ixnotia.android.cricitch.app.CitchInfoActivity";
        if (steps.length > 0 && steps[0].contains(".")) {
            start = steps[0].startsWith(".") ? "com.ixnotia.android.cricitch" + steps[0] : steps[0];
            first = 1;
        }
        Screen screen = new Screen().launch(Class.forName(start).asSubclass(Activity.class));
        show("start " + start, screen);
        for (int i = first; i < steps.length; i++) {
            String step = steps[i].trim();
            if (step.isEmpty()) continue;
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("tap:")) screen.tap(arg);
            else if (step.startsWith("row:")) screen.row(Integer.parseInt(arg));
            else if (step.startsWith("menu:")) screen.menu(arg);
            else if (step.equals("back")) screen.back();
            else if (step.equals("wait")) { // a drawn screen, then a second passes (an image fades in)
                screen.current().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                screen.settle();
            }
            else if (step.startsWith("png:")) screen.png(arg);
            else if (step.startsWith("push:")) { // a GCM push message, a general alert with this text
                android.app.Notification shown = screen.push(new org.json.JSONObject().put("info", new org.json.JSONObject().put("alert", arg)).toString());
                System.out.println("== " + step + " -> notification");
                if (shown != null) System.out.println(shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + "\n" + shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
                continue;
            }
            else if (step.startsWith("widget")) {
                View widget = screen.widget(arg.equals("l") ? CricitchAppWidgetProviderl.class : CricitchAppWidgetProvider.class);
                System.out.println("== " + step + " -> home screen widget");
                System.out.print(Screen.texts(widget));
                continue;
            }
            else throw new IllegalArgumentException("unknown step " + step);
            if (screen.isClosed()) {
                System.out.println("== " + step + ": the app is closed");
                return;
            }
            show(step, screen);
        }
    }

    private static void show(String step, Screen screen) {
        System.out.println("== " + step + " -> " + screen.current().getClass().getSimpleName());
        System.out.print(screen.texts());
    }
}
