/*
 * Lets the user pick the app language from a fixed list and stores the choice, optionally with a
 * native ad at the bottom of the screen. onCreate first reads a remote flag: when it is true and
 * the device is online, it builds an AdMob AdLoader whose callback renders the ad through
 * populateNativeAdView while ShimmerAdListener handles the placeholder; otherwise the ad views are
 * hidden. The list rows are built in the same order as LANGUAGE_CODES, so the single index
 * selectedPosition serves both. Pressing Done writes the code and index to preferences, starts
 * SplashActivity and finishes this screen.
 */
package videoplayer.movies.videoeditor.hd.activities.language

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.videolist.LanguageAdapter
import app.ads.AdManager
import app.ads.NativeAdPopulateCallback
import app.ads.RemoteFlags
import app.ads.ShimmerAdListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ads.BaseActivity
import ads.Country
import listener.LanguageSelectListener
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.splash.SplashActivity
import videoplayer.movies.videoeditor.hd.databinding.ActivityLanguageBinding

class LanguageActivity : BaseActivity(), LanguageSelectListener {
    private lateinit var binding: ActivityLanguageBinding
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var sharedPreferencesEditor: SharedPreferences.Editor
    @JvmField var selectedPosition:Int = DEFAULT_POSITION
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    // When set, going back does not finish this screen
    private var keepOpenOnBack = false
    companion object {
        private const val DEFAULT_POSITION = 0
        // Locale codes in the order of the list below
        private val LANGUAGE_CODES = arrayOf("en", "es", "de", "nl", "ar", "hi", "it", "pt", "in", "ru", "fa",
            "th", "sv", "vi", "ms", "ko", "zh", "fr", "pl", "el", "hu", "uk")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarColor = ContextCompat.getColor(this, R.color.white)
        window.statusBarColor = statusBarColor
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        RemoteFlags.initializer.getRemoteFlags(this)
        // The flag decides the whole ad path: true tries to load a native ad, false hides the ad
        // block.
        var nativeLanguageKey = RemoteFlags.getBooleanFlag("languagescreen_bottomnative")
        firebaseAnalytics = Firebase.analytics
        if (nativeLanguageKey){
            val adManager = AdManager(this)
            val nativeLanguageScreen = findViewById<ConstraintLayout>(R.id.adNative)
            val nativeFrame = findViewById<ConstraintLayout>(R.id.nativeFrameAd)
            val shimmerFrameLayout = findViewById<ShimmerFrameLayout>(R.id.onBoardingShimmerFrameLayout)
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Counts "connecting" as online; when offline, no ad request is made and all three ad
            // views are hidden.
            val isConnected =
                connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnectedOrConnecting
            if (isConnected) {
                var inflater = LayoutInflater.from(this)
                val adLoaderBuilder = AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
                // The callback inflates the given layout into nativeFrame and fills it using the
                // populateNativeAdView method reference.
                val listener = NativeAdPopulateCallback(
                    this,
                    inflater,
                    R.layout.native_ad_language_layout_update,
                    this::populateNativeAdView,
                    nativeFrame,
                    2
                )
                adLoaderBuilder.forNativeAd(listener)
                // Video ads are requested without custom controls and without click-to-expand.
                val videoOptions = VideoOptions.Builder()
                    .setCustomControlsRequested(false)
                    .setClickToExpandRequested(false)
                    .build()
                val adOptions = NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions).build()
                adLoaderBuilder.withNativeAdOptions(adOptions)
                // Used as the AdLoader's ad listener; it gets both the ad frame and the shimmer
                // view so that it can switch between them.
                val adListener = ShimmerAdListener(nativeFrame, shimmerFrameLayout, adManager, 1)
                adLoaderBuilder.withAdListener(adListener)
                val adLoader = adLoaderBuilder.build()
                val adRequest = AdRequest.Builder()
                adLoader.loadAd(adRequest.build())
            } else {
                shimmerFrameLayout.visibility = View.GONE
                nativeFrame.visibility = View.GONE
                nativeLanguageScreen.visibility = View.GONE
            }
        } else {
            // When the flag is off, a short toast and a debug log are shown before the whole ad
            // block is hidden through the binding.
            Toast.makeText(this, "value false", Toast.LENGTH_SHORT).show()
            Log.d("TAGS", "onCreate: value false")
            binding.adNative.visibility = View.GONE
        }
        // One editor is created here and reused when Done is pressed.
        sharedPreferences = getSharedPreferences("PlayerPreferences", MODE_PRIVATE)
        sharedPreferencesEditor = sharedPreferences.edit()

        val languageList = ArrayList<Country>()

        languageList.add(Country("English", R.drawable.english_country))
        languageList.add(Country("Spanish", R.drawable.spanish_country))
        languageList.add(Country("German", R.drawable.german_country))
        languageList.add(Country("Dutch (Nederlands)", R.drawable.dutch_country))
        languageList.add(Country("Arabic", R.drawable.arabic_country))
        languageList.add(Country("Hindi", R.drawable.hindi_country))
        languageList.add(Country("Italian", R.drawable.italian_country))
        languageList.add(Country("Portogues", R.drawable.portogues_country))
        languageList.add(Country("Indonesian", R.drawable.indonesian_country))
        languageList.add(Country("Russian", R.drawable.russian_country))
        languageList.add(Country("Persian", R.drawable.persian_country))
        languageList.add(Country("Thailand", R.drawable.thailand_country))
        languageList.add(Country("Swidish", R.drawable.swidish_country))
        languageList.add(Country("Vietnamese", R.drawable.vietnamese_country))
        languageList.add(Country("Malay", R.drawable.malay_country))
        languageList.add(Country("Korean", R.drawable.korean_country))
        languageList.add(Country("Chinese Simplified", R.drawable.chinese_country))
        languageList.add(Country("French", R.drawable.french_country))
        languageList.add(Country("Polish", R.drawable.polish_country))
        languageList.add(Country("Greek", R.drawable.greek_country))
        languageList.add(Country("Hungarian", R.drawable.hungarian_country))
        languageList.add(Country("Ukrainian", R.drawable.ukrainian_country))


        // Restores the previously saved row; on first run this defaults to 0, which is English.
        selectedPosition = sharedPreferences.getInt("lastSelectedLanguagePosition", DEFAULT_POSITION)

        val languageLayoutManager = LinearLayoutManager(this)
        binding.recLanguage.layoutManager = languageLayoutManager

        // The adapter gets the rows, this activity as its selection listener and the starting
        // position to highlight.
        val languageAdapter = LanguageAdapter(languageList, this, selectedPosition)
        binding.recLanguage.adapter = languageAdapter
        binding.btnDone.setOnClickListener {
            // The choice is saved, so the next start goes past this screen in that language.
            preferenceManager.editor.putString("language_key", LANGUAGE_CODES[selectedPosition]).apply()
            // The index and a false "languageTranslate" flag go to PlayerPreferences, a separate
            // store from the code written above; both writes use apply, so they are saved
            // asynchronously.
            sharedPreferencesEditor.putInt("lastSelectedLanguagePosition", selectedPosition)
                .putBoolean("languageTranslate", false).apply()
            startActivity(Intent(this@LanguageActivity, SplashActivity::class.java))
            // Set before finish so that onBackPressed no longer calls finish once Done has been
            // handled.
            keepOpenOnBack= true
            finish()
        }

    }

    /**
     * Looks up the four asset views by id and registers them before setNativeAd. The nullable
     * casts mean that a missing view or a null icon leaves that part blank instead of throwing.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.headlineView = adView.findViewById(R.id.adHeadline)
        adView.bodyView = adView.findViewById(R.id.adBody)
        adView.callToActionView = adView.findViewById(R.id.adCallToAction)
        adView.iconView = adView.findViewById(R.id.adAppIcon)
        (adView.headlineView as TextView?)?.text = nativeAd.headline
        (adView.bodyView as TextView?)?.text = nativeAd.body
        (adView.callToActionView as Button?)?.text = nativeAd.callToAction
        (adView.iconView as ImageView?)?.setImageDrawable(nativeAd.icon?.drawable)
        adView.setNativeAd(nativeAd)
    }

    /**
     * super.onBackPressed runs first; the extra finish call happens only while keepOpenOnBack is
     * still false, which holds until Done is pressed.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!keepOpenOnBack) {
            finish()
        }
    }

}
