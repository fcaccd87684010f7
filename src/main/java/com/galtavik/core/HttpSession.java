/*
 * Wraps Apache HttpClient so the app shares one configured client. create builds the parameters
 * and an http/https scheme registry, and the private constructor subclasses DefaultHttpClient to
 * add two request interceptors to its processor. execute hands requests straight to that client,
 * so every request runs through both interceptors before it is sent. describeRequest is a static
 * helper that renders a request as a curl command line, and the logging interceptor is given this
 * session itself.
 */
package com.galtavik.core;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.RequestWrapper;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.util.EntityUtils;

/**
 * HTTP client for the app: a DefaultHttpClient with a thread-safe connection manager, 20 s
 * timeouts, no redirects and a fixed user agent. Every request passes the thread guard and the
 * request logger.
 */
@SuppressWarnings("deprecation")
public final class HttpSession
{
	private static final int TIMEOUT = 20 * 1000;
	
	/** Set to true on a thread that must not make HTTP requests. */
	public static ThreadLocal<Boolean> httpBlocked = new ThreadLocal<Boolean>();
	
	/** When set, each request is written to the log. */
	RequestLogger requestLogger;
	
	private final DefaultHttpClient delegate;
	
	private HttpSession(ClientConnectionManager manager, HttpParams params)
	{
		// The library calls createHttpProcessor lazily, the first time it needs the processor, so
		// the interceptors are added once for the life of the client.
		delegate = new DefaultHttpClient(manager, params)
		{
			@Override
			protected BasicHttpProcessor createHttpProcessor()
			{
				BasicHttpProcessor processor = super.createHttpProcessor();
				// Interceptors run in the order they are added: the guard first, then the logger.
				processor.addRequestInterceptor(new ThreadGuardInterceptor());
				processor.addRequestInterceptor(new LoggingInterceptor(HttpSession.this));
				return processor;
			}
		};
	}
	
	public static HttpSession create(String userAgent)
	{
		HttpParams params = new BasicHttpParams();
		// Stale checking tests a pooled connection before it is reused, so a connection the server
		// has closed is not used.
		HttpConnectionParams.setStaleCheckingEnabled(params, true);
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		// Redirect responses such as 302 are returned to the caller as they are instead of being
		// followed.
		HttpClientParams.setRedirecting(params, false);
		HttpProtocolParams.setUserAgent(params, userAgent);
		
		SchemeRegistry schemes = new SchemeRegistry();
		schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		
		// The thread-safe manager pools connections, so one session can serve several threads at
		// once; the manager and the client share the same params.
		return new HttpSession(new ThreadSafeClientConnManager(params, schemes), params);
	}
	
	/** The parameters the client really uses; changes apply to later requests. */
	public HttpParams getParams()
	{
		return delegate.getParams();
	}
	
	public ClientConnectionManager getConnectionManager()
	{
		return delegate.getConnectionManager();
	}
	
	public HttpResponse execute(HttpUriRequest request) throws IOException
	{
		return delegate.execute(request);
	}
	
	/** Closes every connection; the session cannot be used afterwards. */
	public void shutdown()
	{
		delegate.getConnectionManager().shutdown();
	}
	
	/** Describes a request as a curl command line, for the log. */
	public static String describeRequest(HttpUriRequest request)
	{
		StringBuilder builder = new StringBuilder("curl ");
		builder.append("-X ").append(request.getMethod()).append(' ');
		for (Header header : request.getAllHeaders())
		{
			builder.append("--header \"").append(header.toString().trim()).append("\" ");
		}
		// Inside the client the request is wrapped with a relative URI; the original holds the full one.
		HttpRequest original = request instanceof RequestWrapper ? ((RequestWrapper) request).getOriginal() : request;
		builder.append('"').append(original instanceof HttpUriRequest ? ((HttpUriRequest) original).getURI() : request.getURI()).append('"');
		
		if (request instanceof HttpEntityEnclosingRequest)
		{
			HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
			// Only a repeatable body can be read here without taking it from the request.
			if (entity != null && entity.isRepeatable() && entity.getContentLength() < 1024)
			{
				try
				{
					builder.append(" --data-ascii \"").append(EntityUtils.toString(entity)).append('"');
				}
				catch (IOException e)
				{
					builder.append(" [body unreadable]");
				}
			}
			else if (entity != null)
			{
				// A streamed body, or one of 1024 bytes or more, is marked instead; a repeatable
				// body of unknown length (-1) passes the size test and is read.
				builder.append(" [body not shown]");
			}
		}
		return builder.toString();
	}
}
