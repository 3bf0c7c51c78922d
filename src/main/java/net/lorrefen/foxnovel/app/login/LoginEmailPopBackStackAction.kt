/*
 * Function object that, when invoked, pops the top entry of the back stack in the email login
 * fragment's activity.
 */
package net.lorrefen.foxnovel.app.login

import net.lorrefen.foxnovel.app.login.email.LoginEmailFragment

class LoginEmailPopBackStackAction(private val fragment: LoginEmailFragment) : () -> Unit {

    override fun invoke() {
        fragment.requireActivity().supportFragmentManager.popBackStack()
    }

}
