package com.elritix.data

import com.elritix.data.network.model.AppVersionModel
import domain.AppVersion
import util.toDomain

class SystemDataRepositoryCheckUpdate1 constructor() : (AppVersionModel) -> AppVersion {
  override fun invoke(it: AppVersionModel): AppVersion {
    return it.toDomain()
  }

}
