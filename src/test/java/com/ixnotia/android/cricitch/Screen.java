package com.ixnotia.android.cricitch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TabActivity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnotia.android.cricitch.feed.FeedServer;
import com.ixnotia.android.cricitch.lite.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Plays the device's part for the launcher and the tests: starts activities as the system would,
 * follows each one that gets started, shows a TabActivity's current tab, and taps, scrolls back
 * and reads the screen as a person would.
 */
public class Screen {
    /**
     * The started activities, with the top last. tabs always has the same size.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each activity of the stack, the activity its current tab shows (null but for a TabActivity). */
    private final List<ActivityController<? extends Activity>> tabs = new ArrayList<>();
    /**
     * The tab activity shown for the top of the stack. It is saved into tabs when another activity
     * is launched over it.
     */
    private ActivityController<? extends Activity> tab;
    /**
     * The number of toasts already printed.
     */
    private int toasts;
    /**
     * The last widget id bound. Each call to widget binds the next one, starting from 1.
     */
    private int widgetId;
    /**
     * widgetView runs only the services whose class name starts with this provider's name.
     */
    private Class<? extends AppWidgetProvider> widgetProvider;
    private boolean runsServices;
    /** The services running, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Each notification is printed only once, counted by object identity.
     */
    private final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<>());
    /** For each sound (its raw resource's name), the times it was played. */
    private final Map<String, Integer> sounds = new HashMap<>();

    public Screen() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage (Robolectric's: "removed")
        FeedServer.start();
        sounds(new StringBuilder()); // heard before this screen
    }

    /** Runs the services the app starts and stops, as the device would (the launcher's screen). */
    public Screen runningServices() {
        runsServices = true;
        return this;
    }

    public Screen launch(Class<? extends Activity> activity) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    public Screen launch(Intent intent) {
        try {
            // The class the intent names. A missing class becomes an IllegalStateException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                // The shown tab is stopped before its host. The tab is then kept in the host's
                // slot so that back can resume it.
                if (tab != null) tab.pause().stop();
                top().pause().stop();
                tabs.set(tabs.size() - 1, tab);
            }
            // A new activity starts without a tab. showTab builds one if it is a TabActivity.
            tab = null;
            stack.add(Robolectric.buildActivity(type, intent).setup());
            tabs.add(null);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Picks up anything the new activity started while it was being created.
        settle();
        return this;
    }

    public ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The activity a person sees: the current tab's, or the top of the stack. */
    public Activity current() {
        return tab != null ? tab.get() : top().get();
    }

    /** Lets the listers' threads answer and runs what they post, started activities included. */
    public Screen settle() {
        // Ends after three quiet rounds in a row, or after 200 rounds (about 10 s of 50 ms
        // sleeps).
        for (int quiet = 0, i = 0; quiet < 3 && i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // launch settles again by itself, so this call returns at once.
                launch(next);
                return this;
            }
            // An activity that finished itself is popped, as back would pop it.
            if (top().get().isFinishing()) {
                back();
                return this;
            }
            showTab();
            if (runsServices) runServices();
            // Any running lister restarts the count of quiet rounds.
            quiet = listerRunning() ? 0 : quiet + 1;
            sleep(50);
        }
        return this;
    }

    private void runServices() {
        // Stops are handled before starts, so a service that is stopped and started in one round
        // is created afresh.
        for (Intent stopped; (stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            // Stops with no component, or for a service that is not running, are dropped.
            ServiceController<? extends Service> running = stopped.getComponent() == null ? null : services.remove(stopped.getComponent().getClassName());
            if (running != null) running.destroy();
        }
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (started.getComponent() == null) continue; // another app's (C2DM registration)
            String name = started.getComponent().getClassName();
            try {
                // A service is created once per class. Later starts go to the same instance, as on
                // a device.
                if (!services.containsKey(name)) services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Every start is delivered with flags 0 and start id 1.
            services.get(name).withIntent(started).startCommand(0, 1);
        }
    }

    /** The listers fetch on plain unnamed threads ("Thread-N"), the CI services on busy AsyncTask threads. */
    public static boolean listerRunning() {
        // Any live thread with a default name counts, whoever started it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getName().startsWith("Thread-")) return true;
            // Idle AsyncTask pool threads wait, so only a runnable one counts as busy.
            if (thread.getName().startsWith("AsyncTask #") && thread.getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
    }

    private void showTab() {
        if (!(top().get() instanceof TabActivity)) return;
        TabHost host = ((TabActivity) top().get()).getTabHost();
        Intent content = shadowOf(host).getCurrentTabSpec() == null ? null
                : ((ShadowTabHost.ShadowTabSpec) org.robolectric.shadow.api.Shadow.extract(shadowOf(host).getCurrentTabSpec())).getContentAsIntent();
        if (content == null) return;
        ComponentName shown = tab == null ? null : tab.get().getComponentName();
        // The right tab activity is already shown, so it is kept.
        if (shown != null && shown.equals(content.getComponent())) return;
        // The previous tab's activity is destroyed before the new one is built.
        closeTab();
        try {
            tab = Robolectric.buildActivity(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void closeTab() {
        if (tab != null) tab.pause().stop().destroy();
        tab = null;
    }

    /** Taps the view with this id name, or else the first one showing this text, tab labels and dialogs included. */
    public Screen tap(String what) {
        // A showing dialog takes the tap before the screen beneath it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            if (dialog instanceof AlertDialog && tapInDialog((AlertDialog) dialog, what)) return settle();
            // Measuring first makes lists and pagers add their children before the search.
            if (dialog.getWindow() != null) layout(dialog.getWindow().getDecorView());
            View inDialog = dialog.getWindow() == null ? null : find(dialog.getWindow().getDecorView(), what);
            while (inDialog != null && !inDialog.isClickable() && inDialog.getParent() instanceof View) inDialog = (View) inDialog.getParent();
            if (inDialog != null) { // other dialogs (Material Dialogs) are views to tap
                inDialog.performClick();
                return settle();
            }
        }
        if (top().get() instanceof TabActivity) {
            TabHost host = ((TabActivity) top().get()).getTabHost();
            // Tries every tab, and at least five. It stops at the first index without a spec. A
            // match leaves that tab selected for settle to show.
            for (int i = 0; i < host.getTabWidget().getTabCount() || i < 5; i++) {
                host.setCurrentTab(i);
                TabHost.TabSpec spec = shadowOf(host).getCurrentTabSpec();
                if (spec == null) break;
                if (what.equals(((ShadowTabHost.ShadowTabSpec) org.robolectric.shadow.api.Shadow.extract(spec)).getIndicatorLabel())) {
                    return settle();
                }
            }
            // When no label matches, the tab that was shown before is selected again.
            host.setCurrentTab(tabIndex(host));
        }
        View view = find(current().getWindow().getDecorView(), what);
        // A notification is tapped only when nothing on the screen matches.
        if (view == null && notification(what) != null) { // a notification of the status bar opens what it holds
            try {
                notification(what).contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
            return settle();
        }
        if (view == null) throw new IllegalArgumentException("nothing to tap: " + what + "\n" + texts());
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
        clickable.performClick();
        return settle();
    }

    private int tabIndex(TabHost host) {
        String shown = tab == null ? null : tab.get().getComponentName().getClassName();
        // Tab 0 is used when no tab among the first five shows the current tab activity.
        for (int i = 0; i < 5; i++) {
            host.setCurrentTab(i);
            TabHost.TabSpec spec = shadowOf(host).getCurrentTabSpec();
            if (spec != null && ((ShadowTabHost.ShadowTabSpec) org.robolectric.shadow.api.Shadow.extract(spec)).getContentAsIntent().getComponent().getClassName().equals(shown)) return i;
        }
        return 0;
    }

    private boolean tapInDialog(AlertDialog dialog, String what) {
        ListView items = dialog.getListView();
        if (items != null) {
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                // Items are matched by their String.valueOf text.
                if (what.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                    // The position also serves as the item id.
                    items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                    return true;
                }
            }
        }
        // The buttons are tried in this order: positive, negative, neutral.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            if (dialog.getButton(which) != null && what.contentEquals(dialog.getButton(which).getText())) {
                dialog.getButton(which).performClick();
                return true;
            }
        }
        return false;
    }

    /** Taps row n (from 0) of the screen's list or grid. */
    public Screen row(int n) {
        // Measuring makes pagers add their pages and mark the shown one, which findList relies on
        // to skip hidden pages.
        layout(current());
        AbsListView list = findList(current().getWindow().getDecorView());
        // A screen with no list throws NullPointerException here. A row outside the adapter throws
        // from the adapter.
        list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
        return settle();
    }

    /** Shows the next page of the pager with this id name, or else of the first pager with no tab strip that has one. */
    public Screen swipe(String name) {
        layout(current());
        ViewPager pager = pager(current().getWindow().getDecorView(), name);
        if (pager == null) throw new IllegalArgumentException("no page to swipe to\n" + texts());
        // Exactly one page forward. pager returns only pagers that have a next page.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        return settle();
    }

    /** Drags the seek bar with this id name to progress n. */
    public Screen seek(String name, int n) {
        View view = find(current().getWindow().getDecorView(), name);
        if (!(view instanceof SeekBar)) throw new IllegalArgumentException("no seek bar " + name + "\n" + texts());
        SeekBar bar = (SeekBar) view;
        // The calls run start, progress, then stop, as a drag reports them. setProgress reports
        // fromUser as false.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        if (listener != null) listener.onStartTrackingTouch(bar);
        bar.setProgress(n);
        if (listener != null) listener.onStopTrackingTouch(bar);
        return settle();
    }

    /** Opens the options menu and picks the item with this id name or title. */
    public Screen menu(String what) {
        Activity activity = current();
        // Builds a fresh menu each time, and calls create and prepare as the system does before
        // showing one.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (what.contentEquals(String.valueOf(item.getTitle())) || idName(item.getItemId()).equals(what)) {
                activity.onOptionsItemSelected(item);
                return settle();
            }
        }
        throw new IllegalArgumentException("no menu item " + what);
    }

    public Screen back() {
        // Back first cancels a showing dialog, which runs the dialog's cancel listener.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            return settle();
        }
        // The tab is destroyed before its host. Both lists are popped, then the activity below and
        // its saved tab are resumed.
        closeTab();
        top().pause().stop().destroy();
        stack.remove(stack.size() - 1);
        tabs.remove(tabs.size() - 1);
        // Once the last activity is closed there is nothing to resume, and isClosed returns true.
        if (stack.isEmpty()) return this;
        top().restart().start().resume();
        tab = tabs.get(tabs.size() - 1);
        if (tab != null) tab.restart().start().resume();
        return settle();
    }

    public boolean isClosed() {
        return stack.isEmpty();
    }

    /** The texts a person sees, one line each: the screen's views, the open dialog, new toasts and notifications, and the sounds played. */
    public String texts() {
        StringBuilder out = new StringBuilder();
        if (top().get() instanceof TabActivity) {
            TabHost host = ((TabActivity) top().get()).getTabHost();
            StringBuilder tabs = new StringBuilder("[tabs]");
            int current = host.getCurrentTab();
            // Switches through the first five tabs to read their labels, then restores the current
            // one. For example: "[tabs] *Live Past".
            for (int i = 0; i < 5; i++) {
                host.setCurrentTab(i);
                if (shadowOf(host).getCurrentTabSpec() == null) break;
                tabs.append(i == current ? " *" : " ").append(((ShadowTabHost.ShadowTabSpec) org.robolectric.shadow.api.Shadow.extract(shadowOf(host).getCurrentTabSpec())).getIndicatorLabel());
            }
            host.setCurrentTab(current);
            out.append(tabs).append('\n');
        }
        Activity activity = current();
        layout(activity);
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            out.append("[dialog]\n");
            layout(dialog.getWindow().getDecorView());
            collect(dialog.getWindow().getDecorView(), out);
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Starts from the toasts already printed, so each call adds only toasts shown since the
        // previous call.
        for (; toasts < shown.size(); toasts++) {
            out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        Context app = RuntimeEnvironment.getApplication();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
            // The title is prefixed as "Title: " only when it is not empty.
            if (notified.add(n)) out.append("[notification] ").append(title == null || title.length() == 0 ? "" : title + ": ")
                    .append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        return sounds(out).toString();
    }

    /** Adds a line for each sound played (through SoundManager's pool) since the last call. */
    private StringBuilder sounds(StringBuilder out) {
        try {
            // If SoundManager's fields are renamed, this throws IllegalStateException.
            Field instance = SoundManager.class.getDeclaredField("singletonInstance");
            Field pool = SoundManager.class.getDeclaredField("mSoundPool");
            instance.setAccessible(true);
            pool.setAccessible(true);
            // No SoundManager has been made yet, so nothing has been played.
            if (instance.get(null) == null) return out;
            for (Field sound : R.raw.class.getFields()) {
                int played = shadowOf((SoundPool) pool.get(instance.get(null))).getResourcePlaybacks(sound.getInt(null)).size();
                // For example, 3 playbacks with 1 already recorded add two lines.
                for (int n = sounds.getOrDefault(sound.getName(), 0); n < played; n++) out.append("[sound] ").append(sound.getName()).append('\n');
                sounds.put(sound.getName(), played);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static String webUrl(android.webkit.WebView view) {
        String url = shadowOf(view).getLastLoadedUrl();
        return url != null || shadowOf(view).getLastLoadDataWithBaseURL() == null ? url : shadowOf(view).getLastLoadDataWithBaseURL().baseUrl;
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden views and pages that are not shown are skipped, together with all their children.
        if (view.getVisibility() != View.VISIBLE || offPage(view)) return;
        // the URL given to loadUrl, or else the base URL of the page given to loadDataWithBaseURL
        if (view instanceof android.webkit.WebView && webUrl((android.webkit.WebView) view) != null) {
            out.append("[web] ").append(webUrl((android.webkit.WebView) view)).append('\n');
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped, and others are trimmed.
            if (text != null && text.toString().trim().length() > 0) out.append(text.toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    private static void layout(View root) {
        // The width is fixed at 480. The height may reach 4000, so a tall screen is laid out whole
        // rather than cut at one screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
    }

    /**
     * The home screen's part for a widget of this provider: binds a new widget id to it and has the
     * update broadcast delivered to it, as when a widget is placed; returns the widget's view. The
     * runner needs {@code @Config(shadows = Screen.WidgetManager.class)}.
     */
    public View widget(Class<? extends AppWidgetProvider> provider) throws Exception {
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), provider);
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        manager.setAlwaysRecreateViewsDuringUpdate(true); // an update replaces the whole view, as on a device
        // Each call to widget binds the next id, starting from 1.
        manager.bindAppWidgetId(++widgetId, name);
        widgetProvider = provider;
        // to this provider only, as the system delivers it (Robolectric's sendBroadcast would also hand it
        // to every other receiver whose filter has the action)
        provider.getDeclaredConstructor().newInstance().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(name)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        return widgetView();
    }

    /** Taps the widget's view with this id name or text; returns the widget's view after. */
    public View widgetTap(String what) {
        find(widgetView(), what).performClick();
        return widgetView();
    }

    /** Delivers the broadcasts and runs the widget's services they start, as the device would; the widget's view once built. */
    public View widgetView() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Only services named after the provider run, such as its nested classes
            // ("Provider$Service").
            if (!service.getComponent().getClassName().startsWith(widgetProvider.getName())) continue;
            try {
                // Each start builds a new service instance.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Waits up to 200 × 50 ms = 10 s.
        for (int i = 0; i < 200 && listerRunning(); i++) sleep(50); // the widgets build their views on threads of their own
        // Null when the widget has received no views.
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widgetId);
    }

    /**
     * The device's part for a GCM push message: hands the message (its "data" extra) to the app's receiver and
     * runs the service that receiver starts; returns the notification posted last, or null.
     */
    public Notification push(String data) {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers. The "data" extra carries the
        // JSON message.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("data", data));
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                Class<?> type = Class.forName(service.getComponent().getClassName());
                // Only IntentServices are run, each on the calling thread. Other started services
                // are dropped.
                if (IntentService.class.isAssignableFrom(type)) Robolectric.buildIntentService(type.asSubclass(IntentService.class), service).create().handleIntent();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The notification posted last, in the manager's order.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The notification in the status bar whose title or text is this, or null. */
    public static Notification notification(String what) {
        Context app = RuntimeEnvironment.getApplication();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (what.contentEquals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    || what.contentEquals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return n;
        }
        return null;
    }

    /** The texts a view shows, one line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The device's AppWidgetManager: an update by provider (dropped by Robolectric's) reaches each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetManager extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // An update by provider is passed on as an update by id to every widget id bound to
            // that provider.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /** Writes what the screen shows as a PNG (text is drawn in Robolectric's NATIVE graphics mode). */
    public Screen png(String file) throws Exception {
        View root = current().getWindow().getDecorView();
        // Exactly 480 × 800, unlike layout's 4000-high limit. texts lays the screen out again
        // afterwards.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        return this;
    }

    private static View find(View view, String what) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) return null;
        // A match on id name wins over a match on text.
        if (view.getId() != View.NO_ID && idName(view.getId()).equals(what)) return view;
        // Text must match exactly, including case.
        if (view instanceof TextView && what.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static AbsListView findList(View view) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) return null;
        if (view instanceof AbsListView) return (AbsListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AbsListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The innermost shown pager with a next page: the one with this id name, or else (no name) one without a tab strip. */
    private static ViewPager pager(View view, String name) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) return null;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            ViewPager found = pager(group.getChildAt(i), name);
            if (found != null) return found;
        }
        // Children are searched first, so an inner pager wins. A pager on its last page is passed
        // over.
        if (!(view instanceof ViewPager) || ((ViewPager) view).getCurrentItem() + 1 >= ((ViewPager) view).getAdapter().getCount()) return null;
        boolean strip = false;
        // Any decor child, such as a tab strip, counts as a strip.
        for (int i = 0; i < group.getChildCount(); i++) strip |= ((ViewPager.LayoutParams) group.getChildAt(i).getLayoutParams()).isDecor;
        // With a name, only the id name decides, and a strip does not matter.
        return name.isEmpty() ? (strip ? null : (ViewPager) view) : (idName(view.getId()).equals(name) ? (ViewPager) view : null);
    }

    /** A page of a ViewPager other than the one it shows (its tab strip is no page). */
    private static boolean offPage(View view) {
        // Decor children, such as a tab strip, always count as shown.
        if (!(view.getParent() instanceof ViewPager) || ((ViewPager.LayoutParams) view.getLayoutParams()).isDecor) return false;
        try { // the page's position, which the pager keeps in its package-private LayoutParams.position
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(view.getLayoutParams()) != ((ViewPager) view.getParent()).getCurrentItem();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String idName(int id) {
        try {
            // Ids without a resource entry throw Resources.NotFoundException, and "" is returned
            // instead.
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
