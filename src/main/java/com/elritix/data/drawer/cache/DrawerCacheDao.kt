package com.elritix.data.drawer.cache

/** One of the main database's DAO types that AppDatabase_Impl registers (no type converters). */
class DrawerCacheDao
