package com.galtavik;

/**
 * Raw resource IDs carry type byte 0x05, with db1 at entry 0 and db2 at entry 1.
 */
public final class R$raw {
        public static final int db1=0x7f050000;
        public static final int db2=0x7f050001;
}
