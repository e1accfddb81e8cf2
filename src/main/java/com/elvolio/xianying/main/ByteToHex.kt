/*
 * Formats a byte as two lowercase hex digits; masking with 0xff makes -1 print as "ff".
 */
package com.elvolio.xianying.main

fun Byte.toHex(): CharSequence = "%02x".format(this.toInt() and 0xff)
