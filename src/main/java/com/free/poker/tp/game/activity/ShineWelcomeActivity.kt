/*
 * On creation builds a RefersHelper, which reads the referrer at once and calls DispatchLambda 23
 * over this activity with it.
 */
package com.free.poker.tp.game.activity

import android.app.Activity
import android.os.Bundle
import com.free.poker.tp.game.utils.RefersHelper
import lambdas.DispatchLambda

/** The launcher: hands who referred this launch on to ShineApp, which opens the game screen. */
class ShineWelcomeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RefersHelper(this, DispatchLambda(23, this))
    }
}
