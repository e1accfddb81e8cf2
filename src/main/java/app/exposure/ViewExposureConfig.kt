package app.exposure

/**
 * 视图曝光配置类
 *
 * 用于配置view曝光监听器的参数，包括面积比例和视觉调试开关
 */
data class ViewExposureConfig(
    /**
     * 触发曝光监听的面积比例阈值
     */
    val areaRatio: Float? = null,

    /**
     * 是否开启曝光和不曝光的视觉调试模式
     */
    val visualDiagnosis: Boolean? = false
)
