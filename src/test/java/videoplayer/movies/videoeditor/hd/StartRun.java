/*
 * Drives the real launch path end to end under Robolectric with native graphics and records it.
 * The launcher intent opens the first screen, and each later screen is built from the intent the
 * previous activity started. Main-looper time is advanced by fixed amounts between steps so the
 * app's timed waits elapse. After each step the decor view is drawn into a PNG numbered by the
 * shared shots counter. The log is written in a finally block, so it is kept even when a step
 * fails.
 */
package videoplayer.movies.videoeditor.hd;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;

import mediastore.MediaStoreProvider;

/**
 * The README's start command: MyApplicationClass and the launcher SplashActivity as Android starts
 * them, on the videos of the folder -Dstart.videos, through the first run as a person goes through
 * it (language, onboarding, dashboard). Each screen is saved as a PNG in -Dstart.out (default
 * target/start), the log as log.txt. Skipped unless start.videos is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    /**
     * A relative path resolves against the working directory. start creates the folder before any
     * screen is saved.
     */
    private final File out = new File(System.getProperty("start.out", "target/start"));
    /**
     * Counts saved screens so each file name gets a rising two-digit prefix and the PNGs sort in
     * the order they were taken.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        String videos = System.getProperty("start.videos");
        // Assume turns a missing property into a skipped test rather than a failure, so ordinary
        // test runs pass over this one.
        Assume.assumeTrue("give -Dstart.videos=<folder of videos>", videos != null);
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // Creates the androidx.startup provider under its package-based authority so its
        // initializers run before the first activity starts.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // MediaStore queries use the "media" authority. Pointing this provider's folder field at
        // the absolute path makes the app's media queries reach the given folder.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").folder = new File(videos).getAbsoluteFile();
        // Granted up front so the run never stops at a permission prompt for video, storage or
        // notifications.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS);
        try {
            // Taken from the manifest's launcher entry, so the run starts whatever activity is
            // declared there instead of naming a class.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = open(launch);
            save(splash, "splash");
            idle(13_000); // the splash waits for its ads

            Activity language = next(splash);
            save(language, "language");
            RecyclerView list = language.findViewById(R.id.recLanguage);
            // Picks the first language row. The short idle lets the click settle before Done is
            // pressed.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle(100);
            language.findViewById(R.id.btnDone).performClick();

            // Done starts a splash again, which needs the same full wait before it moves on to
            // onboarding.
            Activity splashAgain = next(language);
            idle(13_000);
            Activity onBoarding = next(splashAgain);
            // Each of the three pages is saved before Next is pressed. The third press leaves
            // onboarding for the dashboard that next follows.
            for (int page = 0; page < 3; page++) {
                save(onBoarding, "onboarding-" + (page + 1));
                onBoarding.findViewById(R.id.btnNext).performClick();
                idle(1_000);
            }

            Activity dashBoard = next(onBoarding);
            for (int i = 0; i < 300; i++) { // the videos load on background threads
                idle(10);
                // Idling advances only the main looper's clock. The real sleep gives background
                // threads wall time to post results, about 3 s over the 300 rounds.
                Thread.sleep(10);
            }
            save(dashBoard, "dashboard");
        } finally {
            try (PrintWriter log = new PrintWriter(new File(out, "log.txt"), "UTF-8")) {
                // Every captured log item goes on one line with its type, tag, message and any
                // throwable.
                for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                    log.println(item.type + " " + item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
                }
            }
        }
    }

    private static void idle(long millis) {
        // Runs main-looper tasks that fall due within the span while advancing its clock, so
        // delayed posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity an intent names, as Android would, and lets it settle. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class is resolved from the component's name by reflection, hence the unchecked cast.
        // An intent with no component throws a NullPointerException here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the window is laid out and
        // ready to draw.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(500);
        return activity;
    }

    /** Follows the screen the activity has started. */
    private static Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so each started screen is followed
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return open(intent);
    }

    private void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A window with zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The pre-increment numbers the first shot 01. PNG is lossless, so the quality argument
        // has no effect.
        try (FileOutputStream file = new FileOutputStream(new File(out, String.format("%02d-%s.png", ++shots, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }
}
