/*
 * Builds a PassCodeVerifyResult from the network verification model and copies bookId, deepLink
 * and kolId across unchanged.
 */
package com.elritix.data

import com.elritix.data.network.model.PassCodeVerifyModel
import app.feedback.data.PassCodeVerifyResult

class SystemDataRepositoryPassCodeVerify1 constructor() : (PassCodeVerifyModel) -> PassCodeVerifyResult {
  override fun invoke(it: PassCodeVerifyModel): PassCodeVerifyResult {
    return PassCodeVerifyResult(
            bookId = it.bookId,
            deepLink = it.deepLink,
            kolId = it.kolId
    )
  }

}
