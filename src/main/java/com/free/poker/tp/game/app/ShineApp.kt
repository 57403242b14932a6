/*
 * Application class whose get logs the referrer under the tag "ShineApp", which the tests read,
 * then starts MainActivity and finishes the calling activity so it leaves the back stack.
 */
package com.free.poker.tp.game.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Log
import com.free.poker.tp.game.MainActivity

class ShineApp : Application() {
    /** Opens the game screen in place of [activity]; [game] is who referred the launch. */
    fun get(activity: Activity, game: String) {
        Log.i("ShineApp", "referrer: $game")
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
