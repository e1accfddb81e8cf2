/*
 * Null-tolerant validity checks on ViewAdBean, where true means the chosen slot cannot be used;
 * the wrappers give the same checks with the bean passed as an argument.
 */
@file:JvmName("ViewAdBeanKt")

package com.elvolio.xianying.bean

fun ViewAdBean?.isInValid(adType: String): Boolean {
    if (this == null) {
        return true
    } else {
        // A slot passes only when both its flag and id are nonzero, so is_ad 2 with ad_id 5 is
        // valid, and an unknown adType never is.
        val isValid:Boolean = if ("AD_TYPE_INTERSTITIAL" == adType) {
            is_insert_ad != 0 && insert_ad_id != 0
        } else if ("AD_TYPE_REWARD" == adType) {
            is_ad != 0 && ad_id != 0
        } else {
            false
        }
        return !isValid
    }
}

/** The call forms most callers use, with the bean as the first argument. */
@JvmName("isInValidOf")
fun isInValid(bean: ViewAdBean?, adType: String): Boolean = bean.isInValid(adType)

@JvmName("isUnderAdInValidOf")
fun isUnderAdInValid(bean: ViewAdBean?): Boolean = bean.isUnderAdInValid()

fun ViewAdBean?.isUnderAdInValid(): Boolean {
    if (this == null) {
        return true
    } else {
        return !(is_ad != 0 && ad_id != 0)
    }
}
