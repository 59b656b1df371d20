// Stand-in for the device's host program: runs the app under Robolectric from its launcher activity and drives it by commands, one a line.
package com.mirivex.stubs.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.os.SystemClock;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridarex.library.Http.OkHttpUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.mirivex.stubs.device.DevicePlayer;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part and no more: it starts the launcher activity with the manifest's application
 * (App), keeps the activity stack (starts, results, finishes), answers permission requests as the
 * system would (every permission the manifest asks for is granted at install), and after each
 * command runs the app's queued work until the network calls and the main looper are idle,
 * letting up to {@link #CLOCK_STEP_MS} of the app's clock pass for its delayed work, then prints
 * the screen. It runs as one Robolectric test (main runs it through JUnitCore), so the app runs in
 * Robolectric's sandbox as in the tests.
 *
 * <pre>
 * java -cp ... com.mirivex.stubs.host.Host [commands-file]     (stdin without a file)
 *   click &lt;id&gt; | type &lt;id&gt; &lt;text&gt; | enter &lt;id&gt; | row &lt;id&gt; &lt;n&gt; | tap &lt;id&gt; &lt;word&gt; | back | start &lt;Activity&gt; [key=value ...] | screen
 * </pre>
 * Ids are R.id names. `row` clicks row n of a ListView, GridView or RecyclerView, picks choice n of a
 * RadioGroup, or turns a ViewPager or a PDFView to page n.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mirivex.App.class, instrumentedPackages = "com.tencent.mm.opensdk",
        shadows = {com.mirivex.stubs.device.DeviceAudio.class, com.mirivex.stubs.device.DevicePlayer.class,
                com.mirivex.stubs.device.DeviceVideo.class})
public class Host {

    static final String PACKAGE = "com.mirivex";
    static final long CLOCK_STEP_MS = 3000;
    static final long NETWORK_WAIT_MS = 30000;
    static final long FRAME_MS = 16;

    /** One activity on the stack: its controller, and who started it for which result. */
    static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        final Entry caller;
        final int requestCode;
        boolean resumed = true;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Entry caller, int requestCode) {
            this.controller = controller;
            this.activity = controller.get();
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private Application app;
    private int toastsSeen;
    private Bitmap frame;
    private ShadowActivity.PermissionsRequest permissionsAnswered;
    private Services services;
    private final AtomicInteger backgroundTasks = new AtomicInteger();
    /** The app's media players, each with the ending last printed. */
    private final Map<DevicePlayer, String> players = new LinkedHashMap<>();
    private final ExecutorService backgroundThreads = Executors.newCachedThreadPool();

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("mirivex.commands", args[0]);
        }
        org.junit.runner.Result result = new JUnitCore().run(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("error: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        services = new Services(app);   // the app's services, run as the system would
        // a device has an ANDROID_ID (the login sends it as model_id), which it also answers through
        // Settings.System, where the login reads it (Robolectric's Settings keep the two tables apart)
        String androidId = Long.toHexString(new Random().nextLong());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // its storage is mounted, its microphone records and its player plays; the app's AsyncTask work
        // runs on its threads, counted so that settle() waits for it
        com.mirivex.stubs.device.DeviceAudio.install();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.put((DevicePlayer) shadow, null));
        // Each AsyncTask handed to this executor starts at once on a thread from a cached pool, so
        // several run side by side, while on a device AsyncTask.execute runs them one after
        // another on a single background thread.
        ShadowPausedAsyncTask.overrideExecutor(this::background);
        // the photos on the device: the files of the folder MIRIVEX_PICTURES names, in its pictures folder
        String pictures = System.getenv("MIRIVEX_PICTURES");
        if (pictures != null && !pictures.isEmpty()) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            for (File photo : new File(pictures).listFiles(File::isFile)) {
                Files.copy(photo.toPath(), new File(dir, photo.getName()).toPath());
            }
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        try {
            launch(launcher, -1);
            settle(CLOCK_STEP_MS);
        } catch (Throwable t) {
            error(t);
        }
        printScreen();

        String file = System.getProperty("mirivex.commands");
        try (BufferedReader in = new BufferedReader(file == null || file.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(file))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    settle(0);   // what the app queued meanwhile runs before the user acts
                    command(line);
                    settle(CLOCK_STEP_MS);
                } catch (Throwable t) {
                    error(t);
                }
                printScreen();
            }
        }
    }

    // ---- commands ----

    /** A command that can't be done; its message is the error line. */
    static final class CommandError extends RuntimeException {
        CommandError(String message) {
            super(message);
        }
    }

    private void command(String line) throws Exception {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "screen":
                break;
            case "back": {
                View root = windows().isEmpty() ? null : windows().get(windows().size() - 1);
                if (root == null) {
                    throw new CommandError("no window");
                }
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            }
            case "click": {
                View view = find(arg(words, 1));
                View inside = view.isClickable() ? null : tapped(view, view.getWidth() / 2f, view.getHeight() / 2f);
                if (inside != null) {
                    view = inside;   // a tap on its middle reaches the clickable view shown there (a banner's page)
                }
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();   // a tap goes to the first clickable view around it
                }
                if (!view.isEnabled() || !view.isClickable()) {
                    throw new CommandError(arg(words, 1) + " can't be clicked now");
                }
                // performClick only calls the click listener and sends no touch events, so touch
                // listeners, pressed states and gesture detectors, which a finger on a device
                // would reach, get nothing.
                view.performClick();
                break;
            }
            case "type": {
                View view = find(arg(words, 1));
                if (!(view instanceof EditText)) {
                    throw new CommandError(arg(words, 1) + " is not a text field");
                }
                String[] text = line.split("\\s+", 3);
                view.requestFocus();
                ((EditText) view).setText(text.length > 2 ? text[2] : "");
                break;
            }
            case "enter": {   // the keyboard's action key (the field's imeOptions action) in a text field
                View view = find(arg(words, 1));
                if (!(view instanceof EditText)) {
                    throw new CommandError(arg(words, 1) + " is not a text field");
                }
                int action = ((EditText) view).getImeOptions() & EditorInfo.IME_MASK_ACTION;
                ((EditText) view).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
                break;
            }
            case "row":
                row(find(arg(words, 1)), Integer.parseInt(arg(words, 2)));
                break;
            case "tap": {   // a finger on a word in a text: the word's span is selected and clicked
                View view = find(arg(words, 1));
                String word = arg(words, 2);
                CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
                int at = text.toString().indexOf(word);
                ClickableSpan[] spans = at < 0 || !(text instanceof Spannable) ? new ClickableSpan[0]
                        : ((Spannable) text).getSpans(at, at + 1, ClickableSpan.class);
                if (spans.length == 0) {
                    throw new CommandError("no word " + word + " to tap in " + arg(words, 1));
                }
                Spannable spannable = (Spannable) text;
                Selection.setSelection(spannable, spannable.getSpanStart(spans[0]), spannable.getSpanEnd(spans[0]));
                spans[0].onClick(view);
                break;
            }
            case "start": {
                Intent intent = new Intent().setComponent(new ComponentName(app.getPackageName(), activityClass(arg(words, 1))));
                for (int i = 2; i < words.length; i++) {
                    int eq = words[i].indexOf('=');
                    if (eq <= 0) {
                        throw new CommandError("extras are key=value: " + words[i]);
                    }
                    intent.putExtra(words[i].substring(0, eq), words[i].substring(eq + 1));
                }
                launch(intent, -1);
                break;
            }
            default:
                throw new CommandError("unknown command " + words[0]
                        + " (click <id>, type <id> <text>, enter <id>, row <id> <n>, tap <id> <word>, back, start <Activity> [key=value ...], screen)");
        }
    }

    private static String arg(String[] words, int i) {
        if (words.length <= i) {
            throw new CommandError(words[0] + ": missing argument");
        }
        return words[i];
    }

    private void row(View list, int n) {
        if (list instanceof ViewPager) {
            ((ViewPager) list).setCurrentItem(n, false);
        } else if (list instanceof PDFView) {
            ((PDFView) list).jumpTo(n);
        } else if (list instanceof RadioGroup) {
            View choice = ((RadioGroup) list).getChildAt(n);
            if (choice == null) {
                throw new CommandError("no choice " + n);
            }
            choice.performClick();
        } else if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.setSelection(n);
            relayout(list);
            View row = adapterView.getChildAt(n - adapterView.getFirstVisiblePosition());
            if (row == null) {
                throw new CommandError("no row " + n);
            }
            if (adapterView.getOnItemClickListener() != null) {
                // The item listener is called directly with no touch events, so the row's pressed
                // state and any touch listener are skipped, unlike a finger on a device.
                adapterView.performItemClick(row, n, adapterView.getItemIdAtPosition(n));
            } else if (row.isClickable()) {
                row.performClick();
            } else {
                tap(row);   // the row's content takes the tap
            }
        } else if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(n);
            relayout(list);
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(n);
            if (holder == null) {
                throw new CommandError("no row " + n);
            }
            clickable(holder.itemView).performClick();
        } else {
            throw new CommandError(name(list) + " is not a list");
        }
    }

    /** A finger down and up at the view's centre. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** The clickable view under the point (x, y of the view), the topmost and deepest; null if none. */
    private static View tapped(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == View.VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    View hit = tapped(child, cx, cy);
                    if (hit != null) {
                        return hit;
                    }
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    /** What a tap on the row reaches: the row, or else the first clickable view inside it (a row-wide button). */
    private static View clickable(View row) {
        if (!row.isClickable() && row instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = clickable(group.getChildAt(i));
                if (child.isClickable()) {
                    return child;
                }
            }
        }
        return row;
    }

    private static void relayout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** A class name as given, relative to com.mirivex, or the simple name of an activity in the manifest. */
    private String activityClass(String name) throws Exception {
        for (String candidate : new String[]{name, PACKAGE + "." + name}) {
            try {
                Class.forName(candidate);
                return candidate;
            } catch (ClassNotFoundException ignored) {
                // next form
            }
        }
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        for (ActivityInfo activity : info.activities) {
            if (activity.name.endsWith("." + name)) {
                return activity.name;
            }
        }
        throw new CommandError("no activity " + name);
    }

    /**
     * The shown view with this id in the foreground's windows, top window first; a dialog hides what is below it.
     * "id:k" is the k-th shown one (from 0), for ids that repeat in a list's rows.
     */
    private View find(String idName) {
        int nth = idName.indexOf(':') < 0 ? 0 : Integer.parseInt(idName.substring(idName.indexOf(':') + 1));
        idName = idName.indexOf(':') < 0 ? idName : idName.substring(0, idName.indexOf(':'));
        // the app's id, or the framework's of the same name (an android.app.AlertDialog's list)
        int id = app.getResources().getIdentifier(idName, "id", PACKAGE);
        int androidId = app.getResources().getIdentifier(idName, "id", "android");
        if (id == 0 && androidId == 0) {
            throw new CommandError("unknown id " + idName);
        }
        List<View> windows = windows();
        boolean hidden = false;
        for (int w = windows.size() - 1; w >= 0; w--) {
            List<View> found = new ArrayList<>();
            collect(windows.get(w), id, found);
            collect(windows.get(w), androidId, found);
            for (View view : found) {
                if (!view.isShown()) {
                    hidden = true;
                } else if (nth-- == 0) {
                    return view;
                }
            }
            if (dialogOf(windows.get(w)) != null) {
                break;
            }
        }
        throw new CommandError(hidden ? idName + " is not shown" : "no " + idName + " on the screen");
    }

    private static void collect(View view, int id, List<View> found) {
        if (id != 0 && view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // a pager's pages beside the shown one are not on the screen
                if (!(view instanceof ViewPager) || child.getRight() > view.getScrollX() && child.getLeft() < view.getScrollX() + view.getWidth()) {
                    collect(child, id, found);
                }
            }
        }
    }

    // ---- the activity stack ----

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void launch(Intent intent, int requestCode) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
            if (resolved != null && app.getPackageName().equals(resolved.activityInfo.packageName)) {
                component = new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
                intent = new Intent(intent).setComponent(component);
            }
        }
        // An intent that no activity of this app handles is printed and dropped, where a device
        // would pass it to another app, such as a browser for a web link.
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            System.out.println("(leaves the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        // FLAG_ACTIVITY_CLEAR_TASK empties the stack here even when it is given alone, while
        // Android acts on it only together with FLAG_ACTIVITY_NEW_TASK. Neither the manifest's
        // launch modes nor FLAG_ACTIVITY_SINGLE_TOP are read, so each launch builds a new instance
        // and Host never calls onNewIntent. A device would reuse an existing instance for
        // singleTop, singleTask or singleInstance, as their rules say.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : stack) {
                e.activity.finish();
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int found = stack.size();
            while (found > 0 && stack.get(found - 1).activity.getClass() != type) {
                found--;
            }
            for (int i = found - 1; i >= 0 && i < stack.size(); i++) {
                stack.get(i).activity.finish();
            }
        }
        Entry caller = top();
        if (caller != null && caller.resumed) {
            caller.controller.pause();
            caller.resumed = false;
        }
        try {
            stack.add(new Entry(Robolectric.buildActivity(type, intent).setup(), caller, requestCode));
        } catch (RuntimeException e) {
            // On a device, an exception thrown while an activity starts ends the app's process.
            // Here the caller is resumed and the exception becomes the command's error line.
            if (caller != null && !caller.resumed) {   // it did not start: the caller stays in front
                caller.controller.resume();
                caller.resumed = true;
            }
            throw e;
        }
        if (caller != null && !caller.stopped) {
            caller.controller.stop();
            caller.stopped = true;
        }
    }

    /** Finished activities leave the stack; the one that comes to the top gets its result and resumes. */
    private boolean popFinished() {
        boolean moved = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity.isFinishing() && !e.activity.isDestroyed()) {
                continue;
            }
            moved = true;
            stack.remove(i);
            if (e.resumed) {
                e.controller.pause();
                e.resumed = false;
            }
            Entry below = i == stack.size() ? top() : null;
            if (below != null && below.stopped) {
                below.controller.restart();
                below.stopped = false;
            }
            if (e.requestCode >= 0 && stack.contains(e.caller)) {
                ShadowActivity shadow = shadowOf(e.activity);
                shadowOf(e.caller.activity).callOnActivityResult(e.requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (below != null && !below.resumed) {
                below.controller.resume();
                below.resumed = true;
            }
            if (!e.activity.isDestroyed()) {
                if (!e.stopped) {
                    e.controller.stop();
                }
                e.controller.destroy();
            }
        }
        return moved;
    }

    /** The app's startActivity / startActivityForResult calls since the last look. */
    private boolean followStarts() throws Exception {
        boolean moved = false;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            moved = true;
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {   // answered by answerPermissions
                launch(next.intent, next.requestCode);
            }
        }
        return moved;
    }

    /** The system's permission dialog: answers with what is granted (all the manifest asks for). */
    private boolean answerPermissions() {
        Entry top = top();
        ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top.activity).getLastRequestedPermission();
        if (request == null || request == permissionsAnswered) {
            return false;
        }
        permissionsAnswered = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
        }
        // The answer comes at once and no permission dialog is shown. The requesting activity is
        // also not paused and resumed, as it is on a device while the system's dialog covers it.
        top.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** Runs queued work until the network and the main looper are idle, the app's clock moving at most clockStep ms. */
    private void settle(long clockStep) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long clockLeft = clockStep;
        long networkDeadline = System.currentTimeMillis() + NETWORK_WAIT_MS;
        while (true) {
            looper.idle();
            if (followStarts() | popFinished() | answerPermissions() | services.run()) {
                continue;
            }
            Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() + backgroundTasks.get() > 0) {
                if (System.currentTimeMillis() > networkDeadline) {
                    System.out.println("(network calls still running after " + NETWORK_WAIT_MS / 1000 + " s)");
                    return;
                }
                Thread.sleep(5);
                continue;
            }
            if (!looper.isIdle()) {
                continue;
            }
            Duration next = looper.getNextScheduledTaskTime();
            long wait = next.toMillis() - SystemClock.uptimeMillis();
            // The clock only jumps to the next due task, and only when that task falls within what
            // is left of the step; otherwise it stands still, whereas a device's clock runs on.
            // Example: a task due 5000 ms ahead with nothing due sooner makes each settle(3000)
            // return without moving the clock, so it stays unrun until some nearer work moves the
            // clock.
            if (next.isZero() || wait > clockLeft) {
                return;
            }
            // a frame at least: the windows are drawn, so what moves in draw (a drawer's slide) moves on
            draw();
            wait = Math.min(Math.max(wait, FRAME_MS), clockLeft);
            looper.idleFor(Duration.ofMillis(wait));
            clockLeft -= wait;
        }
    }

    private void background(Runnable task) {
        backgroundTasks.incrementAndGet();
        backgroundThreads.execute(() -> {
            try {
                task.run();
            } finally {
                backgroundTasks.decrementAndGet();
            }
        });
    }

    // ---- the screen ----

    /** Draws the foreground's windows, as the display does each frame (Robolectric's windows are not drawn). */
    private void draw() {
        for (View root : windows()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frame));
            }
        }
    }

    /** The window roots of the foreground activity in order (its own window, then its dialogs and popups). */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        Entry top = top();
        if (top == null) {
            return windows;
        }
        View decor = top.activity.getWindow().getDecorView();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.getVisibility() != View.VISIBLE) {
                continue;
            }
            Activity owner = activityOf(root.getContext());
            if (root == decor || (owner == null || owner == top.activity) && !isActivityDecor(root)) {
                windows.add(root);
            }
        }
        if (!windows.contains(decor)) {
            windows.add(0, decor);
        }
        return windows;
    }

    private boolean isActivityDecor(View root) {
        for (Entry e : stack) {
            if (e.activity.getWindow().getDecorView() == root) {
                return true;
            }
        }
        return false;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static Dialog dialogOf(View root) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null && dialog.getWindow().peekDecorView() == root) {
                return dialog;
            }
        }
        return null;
    }

    private void printScreen() {
        StringBuilder out = new StringBuilder();
        Entry top = top();
        if (top == null) {
            out.append("== (no activity: the app is closed)\n");
        } else {
            out.append("== ").append(top.activity.getClass().getName()).append('\n');
            for (View root : windows()) {
                Dialog dialog = dialogOf(root);
                if (dialog != null) {
                    out.append("-- dialog ").append(className(dialog.getClass())).append('\n');
                } else if (root.getClass().getName().startsWith("android.widget.PopupWindow")) {
                    out.append("-- popup\n");
                } else if (root != top.activity.getWindow().getDecorView()) {
                    out.append("-- window\n");
                }
                describe(root, out, "  ");
            }
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            out.append("toast: ").append(text != null ? text : toast.getView() != null ? texts(toast.getView()) : "").append('\n');
        }
        // what the speaker plays: the players playing or paused, and how each ended since the last screen
        for (Map.Entry<DevicePlayer, String> e : players.entrySet()) {
            DevicePlayer player = e.getKey();
            ShadowMediaPlayer.State state = player.getState();
            String sound = "sound " + (player.getDataSource() == null ? "" : ReflectionHelpers.getField(player.getDataSource(), "dataSource"));
            if (state == ShadowMediaPlayer.State.STARTED || state == ShadowMediaPlayer.State.PAUSED) {
                out.append(sound).append(state == ShadowMediaPlayer.State.STARTED ? " playing " : " paused ")
                        .append(time(player.getCurrentPositionRaw())).append(" of ").append(time(player.getDurationRaw())).append('\n');
                e.setValue(null);
            } else if (player.ending() != null && e.getValue() == null) {
                out.append(sound).append(' ').append(player.ending()).append(player.ending().startsWith("played")
                        ? " (" + time(player.getDurationRaw()) + ")" : "").append('\n');
                e.setValue(player.ending());
            }
        }
        System.out.print(out);
        System.out.flush();
    }

    private static String className(Class<?> type) {
        while (type.getSimpleName().isEmpty()) {
            type = type.getSuperclass();
        }
        return type.getSimpleName();
    }

    private String name(View view) {
        int id = view.getId();
        if (id == View.NO_ID || (id >>> 24) == 0) {   // none, or made by generateViewId (no resource)
            return "";
        }
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (android.content.res.Resources.NotFoundException e) {
            return "";
        }
    }

    private static String time(int millis) {
        return String.format("%d:%02d", millis / 60000, millis / 1000 % 60);
    }

    private static String quote(CharSequence text) {
        return "\"" + String.valueOf(text).replace("\n", "\\n") + "\"";
    }

    /** The visible views in order: texts, fields, ticks, web pages, lists, pager pages, other clickable or selected views. */
    private void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = name(view);
        String label = indent + (name.isEmpty() ? "" : name + " ");
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            out.append(label).append("edit ").append(edit.length() > 0 ? quote(edit.getText())
                    : "[" + (edit.getHint() == null ? "" : edit.getHint()) + "]").append('\n');
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            String tick = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            if (text.length() > 0 || !tick.isEmpty()) {
                out.append(label).append(tick).append(quote(text.getText())).append(view.isSelected() ? " (selected)" : "").append('\n');
            }
        } else if (view instanceof VideoView) {
            VideoView video = (VideoView) view;
            ShadowVideoView shadow = Shadow.extract(view);
            out.append(label).append("video ").append(shadow.getVideoURIString());
            if (video.getDuration() >= 0) {
                out.append(video.isPlaying() ? " playing " : " ").append(time(video.getCurrentPosition())).append(" of ").append(time(video.getDuration()));
            }
            out.append('\n');
        } else if (view instanceof WebView) {
            ShadowWebView web = Shadow.extract(view);
            out.append(label).append("web ").append(web.getLastLoadedUrl()).append('\n');
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            Adapter adapter = list.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            out.append(label).append("list, ").append(count).append(count == 1 ? " row" : " rows").append('\n');
            for (int i = 0; i < count; i++) {
                out.append(indent).append("  ").append(i).append(": ").append(texts(adapter.getView(i, null, list))).append('\n');
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            @SuppressWarnings("unchecked")
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            out.append(label).append("list, ").append(count).append(count == 1 ? " row" : " rows").append('\n');
            for (int i = 0; i < count; i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                out.append(indent).append("  ").append(i).append(": ").append(texts(holder.itemView)).append('\n');
            }
        } else if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            out.append(label).append("pages, ").append(pager.getCurrentItem()).append(" of 0..").append(count - 1).append(" shown\n");
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getRight() > pager.getScrollX() && page.getLeft() < pager.getScrollX() + pager.getWidth()) {
                    describe(page, out, indent + "  ");
                }
            }
        } else {
            if (!name.isEmpty() && (view.isClickable() || view.isSelected())) {
                out.append(label).append('[').append(className(view.getClass())).append(']')
                        .append(view.isSelected() ? " (selected)" : "").append('\n');
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    describe(group.getChildAt(i), out, indent);
                }
            }
        }
    }

    /** A row's texts, joined. */
    private static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return String.join(" | ", texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            String tick = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            texts.add(tick + ((TextView) view).getText().toString().replace("\n", "\\n"));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** One line: the command's own complaint, or the app's exception and where it was thrown. */
    private static void error(Throwable t) {
        while (t.getClass() == RuntimeException.class && t.getCause() != null) {
            t = t.getCause();
        }
        if (t instanceof CommandError) {
            System.out.println("error: " + t.getMessage());
        } else {
            StackTraceElement[] at = t.getStackTrace();
            System.out.println("error: " + t + (at.length > 0 ? " at " + at[0] : ""));
        }
    }
}
