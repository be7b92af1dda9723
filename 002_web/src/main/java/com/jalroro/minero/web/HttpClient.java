/*
 * Blocking HTTP POST helper. It sends a string body encoded as UTF-8 with an XML content type and
 * returns the response body as one string. Connect and read each time out after 2000 ms.
 */
package com.jalroro.minero.web;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {



	public static final String POST_METHOD = "POST";
	private static String encoding = "utf-8";
	private static int timeout = 2000;
	
    /**
     * Returns null for a null URL or for any failure while reading the response. Failures while
     * opening the connection or sending the body propagate as IOException.
     */
    public static String doPostString(String connUrl, String postContent) throws IOException {
		if (connUrl == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();

		URL destURL = new URL(connUrl);
		HttpURLConnection urlConn = (HttpURLConnection) destURL.openConnection();

		urlConn.setRequestMethod(POST_METHOD);
		urlConn.setDoOutput(true);
		urlConn.setDoInput(true);
		urlConn.setUseCaches(false);
		urlConn.setRequestProperty("Content-type", "text/xml");
		urlConn.setConnectTimeout(timeout);
		urlConn.setReadTimeout(timeout);
		
		OutputStreamWriter outStream = new OutputStreamWriter(urlConn.getOutputStream(), encoding);
		outStream.write(postContent);
		outStream.flush();
		outStream.close();
		String s;
		InputStream inputStream = null;

		try {
			inputStream = urlConn.getInputStream();

			InputStreamReader inStream = new InputStreamReader(inputStream, encoding);

			LineNumberReader lnreader = new LineNumberReader(inStream);

			// Reading line by line drops the line breaks, so a body "a\nb" comes back as "ab".
			s = lnreader.readLine();
			while (s != null) {
				sb.append(s);
				s = lnreader.readLine();
			}

			lnreader.close();
			inStream.close();
			urlConn.disconnect();
			return sb.toString();
		} catch (Exception e) {
			return null;
		} finally {
			// Also reached when reading fails: the stream is closed and the connection released.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
			urlConn.disconnect();
		}
	}
}
