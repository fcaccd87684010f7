package com.galtavik;

/**
 * No fields, so this class offers no attribute IDs to reference.
 */
public final class R$attr {
}
