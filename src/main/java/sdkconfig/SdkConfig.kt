package sdkconfig

/** Start options of the ad SDK, set by the launcher before SdkInitializer.init. */
class SdkConfig {
    var useTextureView = false
        private set
    var supportMultiProcess = false
        private set
    var logEnabled = false
        private set
    var asyncInit = false
        private set

    fun setIsuseTextureView(value: Boolean) {
        useTextureView = value
    }

    fun setSupportMultiProcess(value: Boolean) {
        supportMultiProcess = value
    }

    fun setLogEnabled(value: Boolean) {
        logEnabled = value
    }

    fun setAsyncInit(value: Boolean) {
        asyncInit = value
    }
}
