package com.elritix.data

import com.elritix.data.network.model.ShareTokenInfoModel
import domain.ShareTokenInfo
import util.toDomain

class SystemDataRepositoryGetShareTokenInfo1 constructor() : (ShareTokenInfoModel) -> ShareTokenInfo {
  override fun invoke(it: ShareTokenInfoModel): ShareTokenInfo {
    return it.toDomain()
  }

}
