package group.deny.h5

import app.script.ScriptBundle

/** The reader web layer's page settings; null until a configuration has been received. */
object H5Config {
    var pageConfig: ScriptBundle? = null
}
