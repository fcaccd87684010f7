/*
 * Builds and sends a multipart/form-data POST, writing text fields first, then each UploadFile's
 * stream, then the closing boundary, and parses the reply as JSON into a JsonResult callback. post
 * owns the connection and both streams and closes them in its finally block, while writeFormFields
 * and writeFiles only write into the stream it passes. The result comes back as an ApiStatus value
 * rather than a thrown exception.
 */
package com.galtavik.common.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.galtavik.common.data.UploadFile;

public final class MultipartPoster 
{
	private String contentType = "multipart/form-data";//内容类型
	private String boundaryPrefix = "--";//定界符前缀
	/**
	 * Parts are split on this string, so it must not occur inside any field value or file content.
	 */
	private String boundary = "****************fD4fH3gL0hK7aI6";//定界符
	private String lineSeparator = "\r\n";//换行，multipart 要求 CRLF
	
	/**
	 * 写入表单参数
	 */
	private void writeFormFields(Map<String, String> params, DataOutputStream out) 
	{
		// A null map writes no field parts, and the body then starts with the first file part or
		// the closing boundary.
		if (params != null) 
		{
			StringBuilder sb = new StringBuilder();
            
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) 
            {
            	sb.append(boundaryPrefix + boundary + lineSeparator);
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + lineSeparator);
                sb.append(lineSeparator);
                sb.append(entry.getValue() + lineSeparator);
            }
            
            try 
            {
				// Field names and values are sent as GBK bytes. A write failure is rethrown
				// unchecked, so it leaves post as an exception instead of becoming
				// ApiStatus.ERROR.
				out.write(sb.toString().getBytes("GBK"));
			} 
            catch (IOException e) 
			{
				throw new RuntimeException(e);
			}
		}
	}
	
	/**
	 * 写入文件
	 */
	private void writeFiles(UploadFile[] files, DataOutputStream out) throws IOException 
	{
		for (UploadFile mediaFile : files) 
		{
			StringBuilder sb = new StringBuilder();
			sb.append(boundaryPrefix + boundary + lineSeparator);
			sb.append("Content-Disposition: form-data; name=\"" + mediaFile.fieldName + "\"; filename=\""
							+ mediaFile.name + "\"" + lineSeparator);
			// Any contentType other than "png", null included, is declared as image/jpeg.
			sb.append("Content-Type: "+ ("png".equals(mediaFile.contentType) ? "image/png" : "image/jpeg") + "; charset=GBK" + lineSeparator);
			sb.append(lineSeparator);
			out.write(sb.toString().getBytes());
			
			InputStream in = mediaFile.stream;
			
			byte[] buffer = new byte[1024];
			try
			{
				// The stream is copied in 1024-byte chunks until read returns -1, so a stream of
				// any length works.
				for (int len; (len = in.read(buffer)) != -1;) 
				{
					out.write(buffer, 0, len);
				}

				// The CRLF ends this part's content before the next boundary line.
				out.write(lineSeparator.getBytes());
			}
			finally
			{
				// Each caller-supplied stream is consumed and closed here, also when writing fails.
				in.close();
			}
		}
	}
	
	/**
	 * 上传文件
	 */
	public final ApiStatus post(String requestURL, Map<String, String> params, UploadFile[] files, JsonResult callback) 
	{
		HttpURLConnection conn = null;
		DataOutputStream out = null;
		BufferedReader in = null;
		
		ApiStatus status = ApiStatus.NORMAL;
		try 
		{
			URL url = new URL(requestURL);
			conn = (HttpURLConnection) url.openConnection();
			//设置连接主机超时（单位：毫秒）
            conn.setConnectTimeout(120 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "keep-alive");
			conn.setRequestProperty("Content-Type", contentType + "; boundary=" + boundary);
			
			//写
			conn.connect();
			out = new DataOutputStream(conn.getOutputStream());
			writeFormFields(params, out);
			// With null files, only the form fields and the closing boundary are sent.
			if(null != files)
				writeFiles(files, out);
			// The closing delimiter has "--" on both sides of the boundary.
			out.writeBytes(boundaryPrefix + boundary + boundaryPrefix+ lineSeparator);
			out.flush();
			
			//读
			int state = conn.getResponseCode();
			// Any code but 200, including other 2xx codes, returns ERROR without reading the body,
			// and the finally block still closes everything.
			if (state != HttpURLConnection.HTTP_OK) 
			{
				status = ApiStatus.ERROR;
				return status;
			}
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuilder sb = new StringBuilder();
			
			String line = null;
			// Lines are joined with no separator, so line breaks in the reply are lost.
			while ((line = in.readLine()) != null) 
			{
				sb.append(line);
			}
			
			String responseString = sb.toString();
			
			if(ApiStatus.NORMAL == status)
			{
				try
				{
					// One leading character is dropped from a reply that starts with neither
					// bracket, so x{"a":1} becomes {"a":1}. An empty reply makes substring(1, 0)
					// throw, and that ends as ERROR_PARSE.
					if(!responseString.startsWith("{") && !responseString.startsWith("["))
					{
						responseString = responseString.substring(1, responseString.length());
					}
					// An exception from parsing or from the callback itself is caught below and
					// gives ERROR_PARSE.
					if(responseString.startsWith("{"))
						callback.onObject(new JSONObject(responseString));
					else if(responseString.startsWith("["))
						callback.onArray(new JSONArray(responseString));
					else
						status = ApiStatus.ERROR_SERVER;
				}
				catch(Exception e)
				{
					e.printStackTrace();
					status = ApiStatus.ERROR_PARSE;
				}
			}
		}
		catch (IOException e) 
		{
			// IOExceptions from the URL, connect, write or read steps all map to ERROR.
			status = ApiStatus.ERROR;
		} finally 
		{
			// Close failures are ignored, and disconnect sits outside this try, so it runs even
			// when a close throws.
			try 
			{
				if (out != null) 
				{
					out.close();
				}
				
				if (in != null) 
				{
					in.close();
				}
			} 
			catch (IOException e) 
			{
			}
			if (conn != null) 
			{
				conn.disconnect();
			}
		}
		return status;
	}
	
}
