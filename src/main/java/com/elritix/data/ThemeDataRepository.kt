package com.elritix.data

/** The theme-config repository that ThemeDataRepositoryFetchThemeConfig11 and ...RxThemeConfig1 belong to. */
class ThemeDataRepository(val coreStore: CoreStore)
