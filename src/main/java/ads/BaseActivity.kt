/*
 * Provides a base activity that applies the saved language to its context and places banner ads.
 * attachBaseContext runs before onCreate, so it creates or reuses the shared AppPreferences
 * instance there and then wraps the context with the chosen locale. applyLocale reads
 * preferenceManager, so it must not be called before that assignment. On API 25 and below,
 * onCreate also pushes the locale into the activity's own resources. loadAd puts a fresh AdView
 * into the banner container and hands loading to an AdLoaderOnLayout layout listener.
 */
package ads

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass

abstract class BaseActivity : AppCompatActivity() {


    lateinit var appApplication: MyApplicationClass
    lateinit var preferenceManager: AppPreferences




    fun applyLocale(context: Context?): Context? {
        if (context == null) return context
        // Falls back to "en" when no language has been stored.
        val language = preferenceManager.prefs.getString("language_key", "en")
        val locale: Locale? = language?.let { Locale(it) }
        locale?.let { Locale.setDefault(it) }
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    public final override fun attachBaseContext(context: android.content.Context?) {
        // The !! makes a null context fail here, before the locale is applied.
        preferenceManager = context?.let {
            if (AppPreferences.instance ==null) {
                AppPreferences.instance = AppPreferences(it)
            }
            AppPreferences.instance
        }!!
        super.attachBaseContext(applyLocale(context = context))
    }

    fun loadAd(
        activity: BaseActivity,
        layoutBanner: LinearLayout,
        adUnitId: String,
        shimmerLayout: ShimmerFrameLayout,
        onLoaded: () -> Unit,
        onFailed: () -> Unit
    ) {
        val adView = com.google.android.gms.ads.AdView(activity)
        // Clearing the container first leaves only the new AdView in it when loadAd runs again for
        // the same layout.
        layoutBanner.removeAllViews()
        layoutBanner.addView(adView)

        layoutBanner.viewTreeObserver.addOnGlobalLayoutListener(
            AdLoaderOnLayout(
                layoutBanner,
                activity,
                adView,
                adUnitId,
                shimmerLayout,
                onLoaded,
                this@BaseActivity,
                onFailed
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appApplication = application as MyApplicationClass

        // On these older versions the locale is also written into the activity resources through
        // updateConfiguration.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            var lang = preferenceManager.prefs.getString("language_key", "en")
            val dm = resources.displayMetrics
            val conf = resources.configuration
            conf.setLocale(lang?.let { Locale(it) })
            resources.updateConfiguration(conf, dm)
            return
        }
    }




}
