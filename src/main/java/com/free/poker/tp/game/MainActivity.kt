/*
 * Sets the activity's content to the composition built by ActivityContentLambda over this
 * activity, through Components.setContent.
 */
package com.free.poker.tp.game

import android.app.Activity
import android.os.Bundle
import app.ui.ActivityContentLambda
import components.Components

/** The game screen. */
class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Components.setContent(this, ActivityContentLambda(this, 1))
    }
}
