/*
 * Before each request runs, writes a description of it to the Android log when the session has a
 * RequestLogger whose tag and level are loggable. Only HttpUriRequest instances are described.
 */
package com.galtavik.core;

import android.util.Log;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class LoggingInterceptor implements HttpRequestInterceptor
{
	final HttpSession session;
	
	LoggingInterceptor(HttpSession session)
	{
		this.session = session;
	}
	
	@Override
	public final void process(HttpRequest request, HttpContext context)
	{
		// The logger is read on every request, so setting or clearing it on the session takes
		// effect from the next request.
		RequestLogger logger = session.requestLogger;
		if (logger != null && Log.isLoggable(logger.tag, logger.level) && request instanceof HttpUriRequest)
			Log.println(logger.level, logger.tag, HttpSession.describeRequest((HttpUriRequest) request));
	}
}
