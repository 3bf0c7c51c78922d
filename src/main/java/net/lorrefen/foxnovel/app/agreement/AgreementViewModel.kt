/*
 * Holds the SystemRepository that AgreementActivity reads its first-open preference from.
 */
package net.lorrefen.foxnovel.app.agreement

import androidx.lifecycle.ViewModel
import com.elritix.data.SystemRepository

class AgreementViewModel(val repo: SystemRepository) : ViewModel()
