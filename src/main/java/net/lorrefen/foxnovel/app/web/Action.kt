/*
 * Commands that MenuDialog reports through its action listener.
 */
package net.lorrefen.foxnovel.app.web

enum class Action {
    REFRESH, BACK, FORWARD, REPORT
}
