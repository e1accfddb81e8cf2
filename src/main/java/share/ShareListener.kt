package share

/**
 * Told how a WeChat share went. Callers name the pair in two ways; ShareHelper calls both forms, so each
 * implementer overrides the one it uses.
 */
interface ShareListener {
    fun onSuccess() {}

    fun onFailure() {}

    fun onShareSuccess() {}

    fun onShareFailure() {}
}
