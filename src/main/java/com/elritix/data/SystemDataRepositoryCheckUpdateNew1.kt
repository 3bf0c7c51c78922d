package com.elritix.data

import com.elritix.data.network.model.AppVersionNewModel
import domain.AppVersionNew
import util.toDomain

class SystemDataRepositoryCheckUpdateNew1 constructor() : (AppVersionNewModel) -> AppVersionNew {
  override fun invoke(it: AppVersionNewModel): AppVersionNew {
    return it.toDomain()
  }

}
