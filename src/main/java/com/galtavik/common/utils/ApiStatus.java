/*
 * Outcome of an ApiClient call: success, HTTP failure, non-JSON body, or parse failure.
 */
package com.galtavik.common.utils;

public enum ApiStatus {
	NORMAL, ERROR, ERROR_SERVER, ERROR_PARSE
}
