/*
 * Lists the bind states of the account email, from unbound to editing.
 */
package net.lorrefen.foxnovel.app.settings.email

public enum class EmailBindState {
    NOT_BIND,
    HAS_BIND,
    TO_CHANGE_EMAIL,
    EDIT_BIND,
}
