/*
 * Abstract FrameLayout base with a protected constructor and no members.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.widget.FrameLayout

abstract class ActivitiesItem protected constructor(context: Context) : FrameLayout(context){

}
