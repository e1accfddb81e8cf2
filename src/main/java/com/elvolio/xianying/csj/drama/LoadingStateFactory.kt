/*
 * Factory that builds a new PlayerController on each call and keeps no shared instance.
 */
package com.elvolio.xianying.csj.drama

import app.cheat.ViewTimeReporter as PlayerController

private object LoadingStateFactory : () -> PlayerController {
    override fun invoke(): PlayerController = PlayerController()
}
