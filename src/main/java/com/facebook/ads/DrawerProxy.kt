/*
 * Serves two unrelated roles through one field: as an AudienceNetworkActivityApi it forwards each
 * lifecycle, input and dump call to the static accessors of AudienceNetworkActivity with target as
 * the activity, and as a DrawerApi it delegates draw to the IndicatorDrawer chosen from
 * IndicatorOptions. Which role works depends on what was stored in target, so a given instance has
 * to be used only in the matching role.
 */
package com.facebook.ads

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Canvas
import android.os.Bundle
import android.view.MotionEvent

import com.facebook.ads.internal.api.AudienceNetworkActivityApi

import drawer.ColorPainter
import drawer.DrawerApi
import drawer.IndicatorDrawer
import drawer.IndicatorOptions
import drawer.LinePainter

import java.io.FileDescriptor
import java.io.PrintWriter

// Holds either the hosting AudienceNetworkActivity or an indicator drawer, depending on how it was set up.
class DrawerProxy : AudienceNetworkActivityApi, DrawerApi {

    /**
     * Only setIndicatorOptions assigns it in this class; the activity reference has to be stored
     * by a caller through this public property.
     */
    var target: Any? = null

    constructor()

    constructor(indicatorOptions: IndicatorOptions) {
        setIndicatorOptions(indicatorOptions)
    }

    override fun draw(p0: Canvas) {
        // A null target gives an UninitializedPropertyAccessException, while a target that is not
        // an IndicatorDrawer fails with a ClassCastException.
        val drawer: DrawerApi = (target as IndicatorDrawer?)
            ?: throw UninitializedPropertyAccessException("lateinit property mIDrawer has not been initialized")
        drawer.draw(p0)
    }

    fun setIndicatorOptions(indicatorOptions: IndicatorOptions) {
        // Types 2 and 4 both use ColorPainter, told apart by its second argument 0 or 1; every
        // other type, including unknown ones, gets a LinePainter.
        val painter: IndicatorDrawer = when (indicatorOptions.type) {
            2 -> ColorPainter(indicatorOptions, 0)
            4 -> ColorPainter(indicatorOptions, 1)
            else -> LinePainter(indicatorOptions)
        }
        this.target = painter
    }

    override fun dump(p0: String?, p1: FileDescriptor?, p2: PrintWriter?, p3: Array<out String>?) {
        // Like the forwarding methods below, this cast throws when target is null or holds a
        // drawer instead of an activity.
        AudienceNetworkActivity.`access$1201`(target as AudienceNetworkActivity, p0, p1, p2, p3)
    }

    override fun finish(p0: Int) {
        AudienceNetworkActivity.`access$601`(target as AudienceNetworkActivity)
    }

    override fun onActivityResult(p0: Int, p1: Int, p2: Intent?) {
        AudienceNetworkActivity.`access$1101`(
            target as AudienceNetworkActivity,
            p0,
            p1,
            p2
        )
    }

    override fun onBackPressed() {
        AudienceNetworkActivity.`access$801`(target as AudienceNetworkActivity)
    }

    override fun onConfigurationChanged(p0: Configuration?) {
        AudienceNetworkActivity.`access$901`(
            target as AudienceNetworkActivity,
            p0
        )
    }

    override fun onCreate(p0: Bundle?) {
        AudienceNetworkActivity.`access$001`(target as AudienceNetworkActivity, p0)
    }

    override fun onDestroy() {
        AudienceNetworkActivity.`access$701`(target as AudienceNetworkActivity)
    }

    override fun onPause() {
        AudienceNetworkActivity.`access$201`(target as AudienceNetworkActivity)
    }

    override fun onResume() {
        AudienceNetworkActivity.`access$301`(target as AudienceNetworkActivity)
    }

    override fun onSaveInstanceState(p0: Bundle?) {
        AudienceNetworkActivity.`access$501`(
            target as AudienceNetworkActivity,
            p0
        )
    }

    override fun onStart() {
        AudienceNetworkActivity.`access$101`(target as AudienceNetworkActivity)
    }

    override fun onStop() {
        AudienceNetworkActivity.`access$401`(target as AudienceNetworkActivity)
    }

    override fun onTouchEvent(p0: MotionEvent?): Boolean {
        return AudienceNetworkActivity.`access$1001`(
            target as AudienceNetworkActivity,
            p0
        )
    }
}
