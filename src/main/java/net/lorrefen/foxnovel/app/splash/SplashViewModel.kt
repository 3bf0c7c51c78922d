/*
 * Holds the system and user repositories that the splash fragment reads and writes through.
 */
package net.lorrefen.foxnovel.app.splash

import androidx.lifecycle.ViewModel
import com.elritix.data.SystemRepository
import com.elritix.data.UserDataRepository

class SplashViewModel(val repo: SystemRepository, val userRepo: UserDataRepository) : ViewModel()
