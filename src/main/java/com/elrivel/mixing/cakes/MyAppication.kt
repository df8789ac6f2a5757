package com.elrivel.mixing.cakes

import android.app.Application
import android.content.Context
import com.cakes.mixing.cakes.R
import com.elrivel.mixing.cakes.database.DetailDatabase
import com.elrivel.mixing.cakes.preferences.PrefsHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd

class MyAppication : Application() {
    companion object {
        @JvmStatic
        var instance: MyAppication? = null
            private set
    }

    lateinit var database: DetailDatabase
        private set

    /** Native ads loaded so far; the lists put one in each ad slot. */
    val nativeAds = ArrayList<UnifiedNativeAd>()

    private var adsAllowed = true
    private var interstitial: InterstitialAd? = null
    private var pendingListener: AppListener? = null

    /**
     * Told around an interstitial: onAdShown when it opens, onAdClosed when the app may go on.
     */
    interface AppListener {
        fun onAdShown()
        fun onAdClosed()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        database = DetailDatabase(this)
        // The server's address comes from the setting until one is stored.
        if (PrefsHelper.INSTANCE.getStringPref(this, PrefsHelper.INSTANCE.sourceKey).isEmpty()) {
            PrefsHelper.INSTANCE.putStringPref(this, PrefsHelper.INSTANCE.sourceKey, getString(R.string.server_url))
        }
    }

    fun isAdsEnabled(): Boolean = adsAllowed

    fun setAdsAllowed(allowed: Boolean) {
        adsAllowed = allowed
    }

    fun footerID(): String = "footer"

    fun nativeID(): String = "native"

    fun initAds(context: Context) {
        if (interstitial != null) {
            return
        }
        interstitial = InterstitialAd(context).apply {
            setAdUnitId("interstitial")
            setAdListener(object : AdListener() {
                override fun onAdClosed() {
                    pendingListener?.onAdClosed()
                    pendingListener = null
                    loadAd(AdRequest.Builder().build())
                }
            })
            loadAd(AdRequest.Builder().build())
        }
    }

    fun isInterstitialReady(): Boolean = interstitial?.isLoaded == true

    /**
     * Shows the interstitial when one is ready and lets the listener go on once it closes; with
     * none ready the listener goes on at once.
     */
    fun showInterstitial(listener: AppListener) {
        val ad = interstitial
        if (ad != null && ad.isLoaded) {
            pendingListener = listener
            listener.onAdShown()
            ad.show()
        } else {
            listener.onAdClosed()
        }
    }
}
