package com.elrivel.mixing.cakes.preferences

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrivel.mixing.cakes.MyAppication
import com.elrivel.mixing.cakes.custom.NativeAdViewHolder
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * Logging, the network check and the binding of native ads into their views.
 */
object NativeAdHelper {
    private const val TAG = "MixingCakes"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** Puts the ad's texts into the views registered on adView. */
    fun populateNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        (adView.headlineView as? TextView)?.text = nativeAd.headline
        (adView.bodyView as? TextView)?.text = nativeAd.body
        (adView.callToActionView as? TextView)?.text = nativeAd.callToAction
        (adView.priceView as? TextView)?.text = nativeAd.price
        (adView.storeView as? TextView)?.text = nativeAd.store
        (adView.advertiserView as? TextView)?.text = nativeAd.advertiser
        adView.setNativeAd(nativeAd)
    }

    /** Fills the ad rows shown in recyclerView with the loaded native ad at index; without one the list stays as it is. */
    fun bindAd(recyclerView: RecyclerView, activity: Activity, index: Int) {
        val nativeAd = MyAppication.instance?.nativeAds?.getOrNull(index) ?: return
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as? NativeAdViewHolder ?: continue
            populateNativeAdView(nativeAd, holder.adView)
        }
    }
}
