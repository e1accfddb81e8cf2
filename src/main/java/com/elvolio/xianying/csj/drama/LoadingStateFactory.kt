package com.elvolio.xianying.csj.drama

import app.startup.PlayerController

/**
 * Returns a new PlayerController on every call. No instance is shared.
 */
private object LoadingStateFactory : () -> PlayerController {
    override fun invoke(): PlayerController = PlayerController()
}
