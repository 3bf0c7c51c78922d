/*
 * Carries an error code and message as a profile page state.
 */
package net.lorrefen.foxnovel.app.profile

class ProfileError(@JvmField val code: Int, @JvmField val message: String) : PageState()
