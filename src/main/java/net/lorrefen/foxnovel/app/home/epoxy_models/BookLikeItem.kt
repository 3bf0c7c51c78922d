/*
 * Abstract FrameLayout base; its protected constructor lets only subclasses create instances.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.widget.FrameLayout

abstract class BookLikeItem protected constructor(context: Context) : FrameLayout(context)
