package com.galtavik.core;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;

/**
 * Shares one static HttpSession and rebuilds it after a failed request.
 */
public final class HttpRequester
{
	private static HttpRequester instance = null;
	private static HttpSession client = null;
	private static boolean ready = false;
	
	public HttpRequester()
	{
		// Each construction replaces the shared client.
		client = createClient();
	}
	
	private static HttpSession createClient()
	{
		HttpSession session = HttpSession.create("Mozilla/5.0 AppleWebKit/530.17(KHTML,like Gecko) Version/4.0 Mobile Safari/530.17");
		
		// Marks a fresh client. execute clears the mark, so several failing requests rebuild the
		// client only once.
		ready = true;
		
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
		try 
		{
			client.getConnectionManager().closeExpiredConnections();
			
			ready = false;
			
			return client.execute(request);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			request.abort();
			
			synchronized (this)
			{
				if (!ready)
				{
					client.shutdown();
					client = createClient();
				}
			}
			
			// The caller still gets the original exception after the rebuild.
			throw e;
		}
	}
}
