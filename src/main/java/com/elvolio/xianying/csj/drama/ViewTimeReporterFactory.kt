/*
 * Acts as a no-argument function that returns a new ViewTimeReporter on every call.
 */
package com.elvolio.xianying.csj.drama

import app.cheat.ViewTimeReporter

internal object ViewTimeReporterFactory : () -> ViewTimeReporter {
    override fun invoke(): ViewTimeReporter {
        return ViewTimeReporter()
    }
}
