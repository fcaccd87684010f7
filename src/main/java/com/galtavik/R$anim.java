package com.galtavik;

/**
 * Animation IDs share the 0x7f04 prefix; only the low 16 bits, 0 and 1 here, tell them apart.
 */
public final class R$anim {
        public static final int zoomin=0x7f040000;
        public static final int zoomout=0x7f040001;
}
