/*
 * Holds the log tag and priority that LoggingInterceptor checks and logs with.
 */
package com.galtavik.core;

final class RequestLogger 
{
	String tag;
	int level;
	
	RequestLogger() {}
}
