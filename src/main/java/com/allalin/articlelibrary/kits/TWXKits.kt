/*
 * Small stateless helpers that read display, configuration and connectivity state from a Context,
 * and end an activity with a result.
 */
package com.allalin.articlelibrary.kits

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

object TWXPixelKit {

    /**
     * Converts dp to pixels: 8 at density 2.0 gives 16.
     */
    fun scaledPixel(value: Float, context: Context) = value * context.resources.displayMetrics.density
}

object TWXDeviceKit {

    /**
     * A smallest width of 600dp or more counts as tablet; 599 gives phone.
     */
    fun twxDeviceType(context: Context) = if (context.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"
}

object TWXHttpKit {

    /**
     * No ConnectivityManager or no active network yields false.
     */
    fun isReachable(context: Context) = context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
}

object TWXActivityKit {

    fun finishWithMessage(message: Int, activity: Activity) {
        // The result is set before finish so that it is delivered with the finishing activity.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("message", message))
        activity.finish()
    }
}
