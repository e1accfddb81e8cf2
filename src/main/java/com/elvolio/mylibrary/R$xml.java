/*
 * Id for the single XML resource, network_security_config, so that file can be referred to by
 * constant.
 */
package com.elvolio.mylibrary;

public final class R$xml {
    public static final int network_security_config = 0x7f150006;
}
