/*
 * Inflates each listed layout resource under the app theme and checks that a view comes back, so a
 * broken resource or a view class that cannot be built fails the test run. The ordinary layouts
 * are always inflated. The ad layouts are inflated only when the native ad view class can be found
 * on the test class path.
 */
package videoplayer.movies.videoeditor.hd;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The build's resources apk and R: each layout that the code names inflates in the app theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesBuildTest {
    private static final int[] LAYOUTS = {R.layout.activity_dash_board, R.layout.activity_feed_back, R.layout.activity_history,
        R.layout.activity_language, R.layout.activity_play_list_video_selection, R.layout.activity_privacy_policy,
        R.layout.activity_selected_play_list, R.layout.activity_splash, R.layout.activity_video_search, R.layout.banner_ad_layout_adapter,
        R.layout.boarding_one_layout, R.layout.boarding_two_layout, R.layout.boarding_three_layout, R.layout.create_playlist_dailog_layout,
        R.layout.delete_playlist_layout, R.layout.empty_layout, R.layout.exit_bottom_sheet_layout_new, R.layout.folder_layout,
        R.layout.fragment_folder_view_pager, R.layout.fragment_menu_player_bottom_sheet, R.layout.fragment_play_list_view_pager,
        R.layout.fragment_setting, R.layout.fragment_video_view_pager, R.layout.fragment_videos, R.layout.issues_image_video_layout,
        R.layout.language_selection_layout, R.layout.layout_info_dialog, R.layout.more_option_popup_layout,
        R.layout.more_option_popup_layout_history, R.layout.more_option_popup_playlist_layout, R.layout.play_list_selection_layout,
        R.layout.playlist_more_option_popup_layout, R.layout.playlist_rename_layout, R.layout.rating_layout, R.layout.selected_video_layout,
        R.layout.setting_history_adapter_layout, R.layout.simple_exit_dialog_layout, R.layout.sort_video_list_layout,
        R.layout.video_modify_layout, R.layout.video_modify_rename_layout, R.layout.video_view_page_video_grid_layout,
        R.layout.video_view_page_video_layout, R.layout.welcome_screen_layout};
    /** Layouts holding the ads SDK's NativeAdView / MediaView: checked once their stand-ins are on the class path. */
    private static final int[] AD_LAYOUTS = {R.layout.activity_on_boarding, R.layout.layout_native_banner,
        R.layout.native_ad_adapter_shimmer_layout, R.layout.native_ad_language_layout, R.layout.native_ad_language_layout_update,
        R.layout.native_ad_onboarding_layout, R.layout.native_ad_videofragment_layout};

    @Test
    public void appLayoutsInflate() {
        // Widgets that read theme attributes while inflating need this themed context. The bare
        // application context carries no app theme.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int layout : LAYOUTS) {
            // A fresh FrameLayout parent per layout supplies LayoutParams for the root's layout_
            // attributes. With attachToRoot false, inflate returns the inflated root itself rather
            // than the parent, so the assertion checks the layout's own view.
            assertNotNull(inflater.inflate(layout, new FrameLayout(context), false));
        }
        // getResource looks the class file up by path without loading the class. When the ads SDK
        // is absent, the ad layouts are skipped instead of failing.
        if (getClass().getClassLoader().getResource("com/google/android/gms/ads/nativead/NativeAdView.class") != null) {
            for (int layout : AD_LAYOUTS) {
                assertNotNull(inflater.inflate(layout, new FrameLayout(context), false));
            }
        }
    }
}
