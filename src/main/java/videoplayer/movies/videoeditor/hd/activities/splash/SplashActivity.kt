/*
 * Runs the launch screen. onCreate reads PlayerPreferences, creates an AdManager and asks the User
 * Messaging Platform for a consent info update, with SplashAdListener instances as callbacks.
 * gotoMainScreen cancels any timer, destroys the banner and has AdManager show the splash ad with
 * an Intent to the language, onboarding or dashboard screen, chosen from two preference flags.
 * onResume goes straight there when a splash interstitial is already loaded or the network is off.
 * Otherwise it restarts the SplashTimer through resetTimer when timerDuration is above 0, and
 * onPause cancels that timer.
 */
package videoplayer.movies.videoeditor.hd.activities.splash

import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager
import splash.SplashAdListener
import splash.SplashTimer
import com.google.android.gms.ads.AdView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import ads.BaseActivity
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.dashBoard.DashBoardActivity
import videoplayer.movies.videoeditor.hd.activities.language.LanguageActivity
import videoplayer.movies.videoeditor.hd.activities.onBoarding.OnBoardingActivity
import videoplayer.movies.videoeditor.hd.databinding.ActivitySplashBinding

class SplashActivity : BaseActivity() {

    lateinit var binding: ActivitySplashBinding
    lateinit var adClass: AdManager
    lateinit var viewIncludeBanner: LinearLayout
    /**
     * Length handed to SplashTimer. onCreate forces it to 0 when there is no connected or
     * connecting network, and onResume only restarts the timer while it is above 0.
     */
    var timerDuration: Long = 0
    private var timer: CountDownTimer? = null
    private var isResumed = false
    /**
     * While true, resetTimer only cancels and never starts a timer. onCreate clears it, and
     * loadConsentAndAds sets it again.
     */
    private var isConsentPending = true
    val TAG = "TAGS"

    lateinit var consentInformation: ConsentInformation
    private lateinit var sharedPreferences: SharedPreferences

    var adView: AdView? = null

    companion object{
        const val ZERO_VALUE = 0
    }

    fun gotoMainScreen() {
        Log.d(TAG, "gotoMainScreen: main intent")
        // A call that arrives once the activity is already finishing does nothing.
        if (!isFinishing) {
            timer?.cancel()
            // Both flags default to true, so with neither key stored the user goes to
            // LanguageActivity. onBoarding is only checked when languageTranslate is false. For
            // example, languageTranslate=false and onBoarding=true lead to OnBoardingActivity;
            // both false reach DashBoardActivity.
            if (sharedPreferences.getBoolean("languageTranslate", true)) {
                // The banner is destroyed in each branch before the ad is shown; a null adView is
                // simply skipped.
                adView?.destroy()
                adClass.showSplashAd(this, Intent(this, LanguageActivity::class.java))
            } else if (sharedPreferences.getBoolean("onBoarding", true)) {
                adView?.destroy()
                adClass.showSplashAd(this, Intent(this, OnBoardingActivity::class.java))
            } else {
                adView?.destroy()
                adClass.showSplashAd(this, Intent(this, DashBoardActivity::class.java))
            }
        }
    }

    fun resetTimer() {
        if (isConsentPending) {
            timer?.cancel()
            Log.d(TAG, "resetTimer: check time situation")
        } else {
            Log.d(TAG, "resetTimer: check time situation else")
            timer?.cancel()
            // The previous timer is cancelled first so a restart does not leave it running, and
            // the new one starts from the full timerDuration, not the time left.
            timer = SplashTimer(this, timerDuration).start()
        }
    }

    private fun loadConsentAndAds() {
        timer?.cancel()
        isConsentPending = true

        // launchWhenStarted holds the call until the activity is at least STARTED and drops it if
        // the lifecycle is destroyed first.
        lifecycleScope.launchWhenStarted {
            gotoMainScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflate = layoutInflater.inflate(R.layout.activity_splash, null, false)
        binding = ActivitySplashBinding.bind(inflate)

        window.statusBarColor = ContextCompat.getColor(this, R.color.white)

        setContentView(binding.root)

        // Without a connection there is no waiting time
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A null network info and one that is neither connected nor connecting both count as
        // offline.
        if (activeNetworkInfo != null) {
            if (!activeNetworkInfo.isConnectedOrConnecting) {
                this.timerDuration = 0
            }
        } else {
            this.timerDuration = 0
        }
        this.sharedPreferences = getSharedPreferences("PlayerPreferences", MODE_PRIVATE)
        // adClass and sharedPreferences must be set here because onResume can call gotoMainScreen,
        // which reads both.
        adClass = AdManager(this)
        isConsentPending = false

        val params = ConsentRequestParameters.Builder().build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)

        // The same listener type serves as both the success and the failure callback, as two
        // separate instances built with this activity.
        consentInformation.requestConsentInfoUpdate(this, params, SplashAdListener(this), SplashAdListener(this))

    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: main resume call")
        isResumed = true
        // An interstitial already held in AdManager's shared field skips the network check and the
        // timer.
        if (AdManager.splashInterstitialAd != null) {
            Log.d(TAG, "onResume: ad isInterstitialLoaded")
            loadConsentAndAds()
        } else {
            val connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // Offline at resume leaves the screen at once, and the return skips the timer step.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                Log.d(TAG, "onResume: net off")
                gotoMainScreen()
                return
            }
            if (timerDuration > 0) {
                resetTimer()
            }
        }
    }

    override fun onPause() {
        this.isResumed = false
        super.onPause()
        // Cancelling here stops the countdown while the screen is hidden; onResume may start a
        // fresh one.
        timer?.cancel()
    }
}
