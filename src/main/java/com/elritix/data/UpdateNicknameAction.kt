/*
 * Action that sets the nickname on the stored user and writes that row back; with no stored user
 * it does nothing.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase

class UpdateNicknameAction(val repository: UserDataRepository, val nick: String) :
    io.reactivex.functions.Action {
    override fun run() {
        val database = repository.coreStore.database
        val userDao = (database.dbHolder.instance as AppDatabase).userDao()
        userDao.getUser()?.let {
            it.nick = nick
            userDao.insertUser(it)
        }
    }
}
