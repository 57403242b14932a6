/*
 * Works wholly in its constructor: the init block runs once, and the callback has been called
 * before the constructor returns.
 */
package com.free.poker.tp.game.utils

import android.app.Activity
import lambdas.DispatchLambda

/** Reads who referred this launch ("" when nobody did) and hands it to [callback]. */
class RefersHelper(activity: Activity, @JvmField val callback: (String) -> Any?) {
    init {
        // Key 5 has no branch of its own, so DispatchLambda calls the callback.
        DispatchLambda(5, this).invoke(activity.referrer?.toString() ?: "")
    }
}
