package com.galtavik.core;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;

import java.util.concurrent.TimeUnit;

/**
 * Shares one static HttpSession and rebuilds it after a failed request.
 */
public final class HttpRequester
{
	private static HttpRequester instance = null;
	private static HttpSession client = null;
	
	public HttpRequester()
	{
		// Each construction replaces the shared client.
		client = createClient();
	}
	
	private static HttpSession createClient()
	{
		HttpSession session = HttpSession.create("Mozilla/5.0 AppleWebKit/530.17(KHTML,like Gecko) Version/4.0 Mobile Safari/530.17");
		
		// The proxy is chosen only when the client is built; network changes take effect only
		// after a rebuild.
		HttpHost proxyHost = MyAppliction.getInstance().getProxyHost();
		if (null != proxyHost)
		{
			session.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
		}
		
		return session;
	}
	
	/**
	 * 执行请求
	 */
	public final HttpResponse execute(HttpRequestBase request) throws Exception
	{
		// The client this request runs on; another thread may replace the shared one meanwhile.
		HttpSession session = client;
		try 
		{
			session.getConnectionManager().closeExpiredConnections();
			
			return session.execute(request);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			request.abort();
			
			// The state is static, so all instances share one lock.
			synchronized (HttpRequester.class)
			{
				// Only the first failure on the current client rebuilds it. Other requests may still
				// be running on it, so only its idle connections are closed; it shuts down the rest
				// when it is collected.
				if (client == session)
				{
					session.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
					client = createClient();
				}
			}
			
			// The caller still gets the original exception after the rebuild.
			throw e;
		}
	}
}
