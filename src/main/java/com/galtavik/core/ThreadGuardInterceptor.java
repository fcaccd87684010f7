/*
 * Refuses any request made on a thread whose HttpSession.httpBlocked value is true by throwing
 * before it is sent. A null or false value lets the request through.
 */
package com.galtavik.core;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class ThreadGuardInterceptor implements HttpRequestInterceptor
{
	public final void process(HttpRequest request, HttpContext context)
	{
		if (HttpSession.httpBlocked.get() != null && HttpSession.httpBlocked.get()) 
			throw new RuntimeException("This thread forbids HTTP requests");
	}
}
