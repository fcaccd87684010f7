package com.galtavik;

public final class R {
}
