/*
 * Renders one byte as exactly two lowercase hex digits.
 */
package com.elvolio.xianying.main

object ByteHexFormatter : (Byte) -> CharSequence {
        /**
         * Formatter treats a negative Byte as unsigned 8-bit, so 10 gives "0a" and -1 gives "ff".
         */
        override fun invoke(value: Byte): CharSequence = "%02x".format(value)
    }
