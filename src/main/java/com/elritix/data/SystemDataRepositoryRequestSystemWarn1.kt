package com.elritix.data

import com.elritix.data.network.model.ActOperationModel
import com.elritix.domain.model.ActOperation

/**
 * Converts the model to ActOperation by delegating to ModelMappers.toActOperation.
 */
class SystemDataRepositoryRequestSystemWarn1 constructor() : (ActOperationModel) -> ActOperation {
  override fun invoke(it: ActOperationModel): ActOperation {
    return org.spongycastle.i18n.ModelMappers.toActOperation(it)
  }

}
