/*
 * Groups one page's action details by key, with a runtime flag.
 */
package app.popup.model

data class UserActionPop(
    val runtime: Boolean,
    val actions: Map<String, UserActionPopActionDetail>,
)
