package com.pelvenor.utils.services;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;

/**
 * HTTP calls over one DefaultHttpClient shared by the whole process (its pooled connection manager
 * lets tasks send requests at the same time). Both requests return the body as text through a
 * BasicResponseHandler, so an answer with a status of 300 or more raises a
 * ClientProtocolException.
 */
public class HttpHelper {

	private static DefaultHttpClient client;

	public static synchronized DefaultHttpClient getClient() {
		if (client == null) {
			client = new DefaultHttpClient(new PoolingClientConnectionManager());
		}

		return client;
	}

	/**
	 * The client uses these params for the requests sent from now on.
	 */
	public void updateHttpParams(HttpParams pParams) {
		getClient().setParams(pParams);
	}

	public String performGet(String pUrl) throws IOException {
		return getClient().execute(new HttpGet(pUrl), new BasicResponseHandler());
	}

	/**
	 * Sends pParams as a url-encoded (UTF-8) form, with each of pHeaders as a request header. A
	 * user and password, when both are given, are offered as credentials.
	 */
	public String performPost(String pUrl, String pUser, String pPassword, Map<String, String> pHeaders, Map<String, String> pParams) throws IOException {
		HttpPost lPost = new HttpPost(pUrl);

		if (pUser != null && pPassword != null) {
			getClient().getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(pUser, pPassword));
		}

		for (Map.Entry<String, String> lHeader : pHeaders.entrySet()) {
			lPost.addHeader(lHeader.getKey(), lHeader.getValue());
		}

		List<NameValuePair> lFields = new ArrayList<NameValuePair>();

		for (Map.Entry<String, String> lParam : pParams.entrySet()) {
			lFields.add(new BasicNameValuePair(lParam.getKey(), lParam.getValue()));
		}

		lPost.setEntity(new UrlEncodedFormEntity(lFields, "UTF-8"));

		return getClient().execute(lPost, new BasicResponseHandler());
	}

}
