/*
 * Checks the first-run flow one activity at a time under Robolectric, asserting on the intent each
 * screen starts, the flags it writes or the dialogs it shows. The route depends on flags in the
 * PlayerPreferences file: the language screen sets languageTranslate to false, and onboarding sets
 * onBoarding to false. Every test begins with the static AppPreferences cleared and ends with the
 * default Locale put back, since both outlive a single test. Main-looper time is advanced
 * explicitly wherever the splash's timed wait matters.
 */
package videoplayer.movies.videoeditor.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Locale;

import ads.AppPreferences;
import mediastore.MediaStoreProvider;
import app.videolist.LanguageAdapter;
import videoplayer.movies.videoeditor.hd.activities.dashBoard.DashBoardActivity;
import videoplayer.movies.videoeditor.hd.activities.language.LanguageActivity;
import videoplayer.movies.videoeditor.hd.activities.onBoarding.OnBoardingActivity;
import videoplayer.movies.videoeditor.hd.activities.splash.SplashActivity;
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass;

/** The start as Android runs it: MyApplicationClass, the launcher splash, and the first-run screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A fresh folder per test; the dashboard test uses one as the media provider's empty video
     * folder.
     */
    @Rule
    public final TemporaryFolder videos = new TemporaryFolder();
    /**
     * Robolectric builds the manifest's application for each test. The foreground test casts it to
     * MyApplicationClass.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before the test body runs, so restoreLocale can
     * put it back.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void freshPreferences() {
        AppPreferences.instance = null; // static: would keep the previous test's preferences
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private SharedPreferences player() {
        // The file where the start screens keep their first-run flags, read here to see what each
        // screen wrote.
        return app.getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashWaitsForItsAdsThenOpensLanguageOnFirstRun() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 10 s, short of the wait, nothing has started yet. Three more seconds reach 13 s, when
        // the language screen is started and the splash is finishing.
        idleFor(10_000); // the splash waits 13 s for its ads
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.GONE, splash.findViewById(R.id.shimmerBanner).getVisibility()); // no banner loads
        idleFor(3_000);
        assertEquals(LanguageActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineSplashGoesOnAtOnceToOnboardingOnceALanguageIsChosen() {
        // commit writes synchronously, so the flag is stored before the splash is built.
        player().edit().putBoolean("languageTranslate", false).commit();
        // With no active network, the next screen is already started when setup returns, without
        // any clock advance.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(OnBoardingActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chosenLanguageIsSavedAndShownOnEveryScreen() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = language.findViewById(R.id.recLanguage);
        // This idle lets the list bind its rows so position 2 has a view holder. The idle after
        // the click lets it settle before selectedPosition is read.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // German
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((LanguageAdapter) list.getAdapter()).selectedPosition);
        language.findViewById(R.id.btnDone).performClick();

        assertFalse(player().getBoolean("languageTranslate", true));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(language).getNextStartedActivity().getComponent().getClassName());
        // A second LanguageActivity picks up the saved choice: its resources come up in the de
        // locale and row 2 is selected again.
        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals("de", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        RecyclerView againList = again.findViewById(R.id.recLanguage);
        assertEquals(2, ((LanguageAdapter) againList.getAdapter()).selectedPosition);
    }

    @Test
    public void onboardingPagesEndInStartThatOpensTheDashboard() {
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ViewPager pager = onBoarding.findViewById(R.id.viewPager);
        TextView next = onBoarding.findViewById(R.id.btnNext);
        // Two presses move the pager from page 0 to page 2, the last one. There the button shows
        // the start string and the third indicator is wider than the first.
        next.performClick();
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(onBoarding.getString(R.string.start), next.getText().toString());
        assertTrue(onBoarding.findViewById(R.id.view3).getLayoutParams().width
                > onBoarding.findViewById(R.id.view1).getLayoutParams().width);
        // The press on the last page ends onboarding: the onBoarding flag becomes false and the
        // dashboard is started.
        next.performClick();

        assertFalse(player().getBoolean("onBoarding", true));
        assertEquals(DashBoardActivity.class.getName(),
                shadowOf(onBoarding).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dashboardBackReturnsToVideosThenOffersTheExitSheet() throws Exception {
        // The empty folder and the read permission are in place before setup, so the dashboard can
        // query videos while it is created.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").folder = videos.newFolder();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        DashBoardActivity dashBoard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        BottomNavigationView navigation = dashBoard.findViewById(R.id.bottomNavigation);
        assertEquals(View.GONE, dashBoard.findViewById(R.id.shimmerBanner).getVisibility()); // no banner loads
        navigation.setSelectedItemId(R.id.navigation_home);
        assertSame(dashBoard.homeFragment, dashBoard.currentFragment);
        assertEquals(View.GONE, dashBoard.findViewById(R.id.shimmerBanner).getVisibility());
        // Back from the home tab returns to the videos tab and its menu item instead of offering
        // to exit.
        dashBoard.onBackPressed();
        assertSame(dashBoard.videosFragment, dashBoard.currentFragment);
        assertEquals(R.id.navigation_videos, navigation.getSelectedItemId());

        dashBoard.adClass.nativeAd = new LoadedNativeAd(); // as if the exit dialog's ad had come
        // With an ad present, back on the videos tab shows the exit sheet. The cross closes it and
        // the activity keeps running; a second back followed by the exit button finishes the
        // activity.
        dashBoard.onBackPressed();
        assertTrue(dashBoard.bottomSheetDialog.isShowing());
        dashBoard.bottomSheetDialog.findViewById(R.id.crossButton).performClick();
        assertFalse(dashBoard.bottomSheetDialog.isShowing());
        assertFalse(dashBoard.isFinishing());
        dashBoard.onBackPressed();
        dashBoard.bottomSheetDialog.findViewById(R.id.exitButton).performClick();
        assertTrue(dashBoard.isFinishing());
    }

    /** A native ad with text only, which the ads stand-in never delivers. */
    private static final class LoadedNativeAd extends NativeAd {
        @Override public String getHeadline() { return "Headline"; }
        @Override public String getBody() { return "Body"; }
        @Override public String getCallToAction() { return "Open"; }
        /**
         * Icon and media content are null, so only the three text getters give the sheet anything
         * to show. destroy does nothing.
         */
        @Override public Image getIcon() { return null; }
        @Override public MediaContent getMediaContent() { return null; }
        @Override public void destroy() { }
    }

    @Test
    public void returningToTheForegroundShowsNoAdDialogWhenNoAdFills() {
        // Creates the androidx.startup provider so its initializers run before the activity is
        // built.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        ActivityController<OnBoardingActivity> controller = Robolectric.buildActivity(OnBoardingActivity.class).setup();
        // Pause and stop send the app to the background. After a second of idling, the log is
        // cleared so only messages from the return are searched.
        controller.pause().stop();
        idleFor(1_000);
        ShadowLog.clear();
        // Start and resume bring the app back, and two seconds of main-looper time let the
        // application's foreground handling run.
        controller.start().resume();
        idleFor(2_000);

        MyApplicationClass application = (MyApplicationClass) app;
        // On return, the application logs under TAGS that the app open ad is not ready. It keeps
        // the resumed activity as current, creates no loading dialog, shows no dialog at all, and
        // leaves the activity running.
        assertTrue(ShadowLog.getLogsForTag("TAGS").stream()
                .anyMatch(log -> log.msg.equals("The app open ad is not ready yet.")));
        assertEquals(controller.get(), application.currentActivity);
        assertNull(application.loadingDialog);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(controller.get().isFinishing());
    }
}
