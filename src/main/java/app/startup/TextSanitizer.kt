/*
 * Rewrites ad text, replacing short-drama wording with red-packet wording through fixed
 * replacements and one regex, applied in a fixed order.
 */
package app.startup

/**
 * 统一广告文字中的"短剧"替换。
 * 顺序敏感：先匹配长模式（集数+短剧+广告），再匹配短模式（看短剧/看+数字集短剧）。
 */
object TextSanitizer {
    /**
     * 将原文中"短剧"相关广告文案统一替换为"红包"文案。
     * @param s 原始文本
     * @return 替换后的文本
     */
    fun sanitizeAdText(s: String): String {
        var r = s
            .replace("登录可解锁更多短剧", "登录后即可领取更多红包")
            .replace("登陆可解锁更多短剧", "登录后即可领取更多红包")
        // The count can use ASCII, full-width or Chinese numerals, followed by 集, 部 or 个, then 短剧
        // and an optional 广告. For example, "看3集短剧广告" becomes "观看3个红包广告".
        r = Regex("(?:观看|看)([0-9０-９一二三四五六七八九十百]+)[集部个]短剧(?:广告)?")
            .replace(r, "观看\$1个红包广告")
        // Longer phrases come first and the bare "短剧" comes last. "看短剧" becomes "看红包广告"; if the
        // last rule ran first, it would become "看红包".
        r = r.replace("观看短剧解锁广告", "观看红包广告")
            .replace("观看短剧广告", "观看红包广告")
            .replace("看短剧广告", "看红包广告")
            .replace("解锁短剧", "拆红包")
            .replace("观看短剧", "观看红包广告")
            .replace("看短剧", "看红包广告")
            .replace("追剧", "领红包")
            .replace("短剧", "红包")
        return r
    }

    /**
     * Same result as sanitizeAdText.
     */
    fun format(s: String): String = sanitizeAdText(s)
}
