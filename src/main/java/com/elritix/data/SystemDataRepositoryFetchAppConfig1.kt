package com.elritix.data

import com.elritix.data.network.model.AppConfigModel
import app.feedback.data.AppConfig
import util.toDomain

class SystemDataRepositoryFetchAppConfig1 constructor() : (AppConfigModel) -> AppConfig {
  override fun invoke(it: AppConfigModel): AppConfig {
    return it.toDomain()
  }

}
