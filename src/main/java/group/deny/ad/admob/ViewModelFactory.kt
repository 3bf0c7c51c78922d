/*
 * Builds one of three ViewModels for ViewModelProvider, chosen by which public constructor created
 * the factory. Each constructor stores a type code together with its argument. create casts the
 * argument back according to that code. A request for a class other than the one tied to the code
 * throws.
 */
package group.deny.ad.admob

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import group.deny.ad.manager.AdmobManager
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.actiondialog.viewmodel.ActionTypeSixViewModel
import net.lorrefen.foxnovel.app.main.IPayment
import net.lorrefen.foxnovel.app.main.RestoreBillViewModel
import app.popup.model.UserActionPopActionDetail
import java.util.ArrayList

/**
 * Creates the ViewModel that belongs to the constructor this factory was built with
 */
class ViewModelFactory private constructor(private val type: Int, private val args: Any) :
    ViewModelProvider.Factory {

    constructor(detail: UserActionPopActionDetail) : this(1, detail)

    constructor(pages: ArrayList<String>) : this(0, pages)

    constructor(paymentClients: Map<String, IPayment>) : this(2, paymentClients)

    /**
     * The unchecked casts rely on each code being set only together with an argument of the
     * matching type by the constructors above.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The code set at construction picks the branch, not modelClass; modelClass is only
        // checked to be assignable from that branch's class.
        return when (type) {
            1 -> {
                if (modelClass.isAssignableFrom(ActionTypeSixViewModel::class.java)) {
                    ActionTypeSixViewModel(RepositoryProvider.getUserStore(), args as UserActionPopActionDetail) as T
                } else {
                    throw ClassCastException("not ActionTypeSixViewModel class")
                }
            }
            0 -> {
                if (modelClass.isAssignableFrom(AdsDelegateViewModel::class.java)) {
                    AdsDelegateViewModel(args as ArrayList<String>, AdmobManager.repository) as T
                } else {
                    throw ClassCastException("not BaseFragmentViewModel class")
                }
            }
            else -> {
                if (modelClass.isAssignableFrom(RestoreBillViewModel::class.java)) {
                    RestoreBillViewModel(
                        RepositoryProvider.getReaderStore(),
                        args as Map<String, IPayment>
                    ) as T
                } else {
                    throw IllegalArgumentException("No such ViewModel.")
                }
            }
        }
    }

}
