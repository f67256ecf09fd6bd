package com.ixnotia.android.cricitch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Starts the app under Robolectric, the host here, with the feed stand-in running, then carries
 * out the steps given as arguments and prints the screen after each:
 * tap:NAME (a view's id name or visible text, a tab or a dialog choice), row:N (list row, from 0),
 * menu:NAME (options menu item), back, wait (or wait:N seconds), png:FILE, swipe (or swipe:NAME, a
 * pager's next page), seek:NAME=N (drags a seek bar), widget (or widget:l, the large one: the home
 * screen places it and sends its update broadcast; its texts are printed), widgettap:NAME (taps the
 * widget's view), push:TEXT (a GCM push message, an alert with this text, reaches the app's service).
 * The services the app starts run; the notifications it posts and the sounds it plays are printed,
 * and tap:TITLE taps a notification. The first argument may name the launcher activity (class name,
 * with ?NAME=VALUE&... string extras); CitchInfoActivity is the default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screen.WidgetManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        // the screen shows the app's windows (Fresco's drawee views load only in a shown window)
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        // JUnitCore passes no arguments to the test, so the steps travel in a system property, one
        // per line.
        System.setProperty("launcher.steps", String.join("\n", args));
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit status is 0 only when the run passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // With no arguments, split gives one empty string, which the loop skips.
        String[] steps = System.getProperty("launcher.steps", "").split("\n");
        int first = 0;
        String start = "com.ixnotia.android.cricitch.app.CitchInfoActivity";
        String[] extras = {};
        // Any first argument that contains a dot is taken as the activity, not as a step.
        if (steps.length > 0 && steps[0].contains(".")) { // CLASS or CLASS?NAME=VALUE&NAME=VALUE (string extras)
            String[] target = steps[0].split("\\?", 2);
            // For example, ".app.CitchInfoActivity" becomes
            // "com.ixnotia.android.cricitch.app.CitchInfoActivity".
            start = target[0].startsWith(".") ? "com.ixnotia.android.cricitch" + target[0] : target[0];
            if (target.length > 1) extras = target[1].split("&");
            first = 1;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(start));
        for (String extra : extras) {
            String[] pair = extra.split("=", 2);
            // An extra without "=" gets an empty value. For example, "?id=5&x" gives id="5" and
            // x="".
            intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
        }
        Screen screen = new Screen().runningServices().launch(intent);
        show("start " + start, screen);
        for (int i = first; i < steps.length; i++) {
            String step = steps[i].trim();
            if (step.isEmpty()) continue;
            // The argument is everything after the first colon. "seek:bar=40" gives "bar=40", and
            // "tap:a:b" gives "a:b".
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("tap:")) screen.tap(arg);
            else if (step.startsWith("row:")) screen.row(Integer.parseInt(arg));
            else if (step.startsWith("menu:")) screen.menu(arg);
            else if (step.equals("back")) screen.back();
            else if (step.startsWith("wait")) { // a drawn screen, then N seconds (1) pass, on the clock too (an image fades in, a service polls)
                // "wait" runs one round and "wait:3" runs three.
                for (int s = 0; s < (arg.isEmpty() ? 1 : Integer.parseInt(arg)); s++) {
                    screen.current().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    // The real sleep lets the fetch threads progress, which the looper clock
                    // cannot do.
                    Thread.sleep(1000);
                    screen.settle();
                }
            }
            else if (step.startsWith("png:")) screen.png(arg);
            else if (step.startsWith("swipe")) screen.swipe(arg);
            else if (step.startsWith("seek:")) screen.seek(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
            else if (step.startsWith("push:")) { // a GCM push message, a general alert with this text
                // The message sent is {"info":{"alert":"TEXT"}}.
                screen.push(new org.json.JSONObject().put("info", new org.json.JSONObject().put("alert", arg)).toString());
            }
            else if (step.startsWith("widgettap:")) {
                System.out.println("== " + step + " -> home screen widget");
                System.out.print(Screen.texts(screen.widgetTap(arg)));
                // Widget steps print the widget's texts instead of the screen, and skip the closed
                // check.
                continue;
            }
            else if (step.startsWith("widget")) {
                // Only the argument "l" picks the large widget. Any other argument picks the small
                // one.
                View widget = screen.widget(arg.equals("l") ? CricitchAppWidgetProviderl.class : CricitchAppWidgetProvider.class);
                System.out.println("== " + step + " -> home screen widget");
                System.out.print(Screen.texts(widget));
                continue;
            }
            else throw new IllegalArgumentException("unknown step " + step);
            // Going back from the last activity empties the stack, after which show would have no
            // top to read.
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
