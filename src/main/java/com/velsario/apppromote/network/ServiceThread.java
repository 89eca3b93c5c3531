/*
 * Runs one request to the promotion service on its own thread. It builds an http URL on port 8080
 * whose query string carries the call name and device and app details, then posts it and reads the
 * whole response. The response is deserialized as a single object, with only the ArrayList,
 * AppPromoteData and byte[] classes allowed, and handed to NetworkCallBack on this thread. An
 * empty body delivers null. A non-OK status with a body returns without a callback, and exceptions
 * are printed and end the run. The streams and this run's connection manager are closed in
 * finally.
 */
package com.velsario.apppromote.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.velsario.apppromote.AppPromote;
import com.velsario.apppromote.ds.AppPromoteConstants;
import com.velsario.apppromote.ds.AppPromoteData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ServiceThread extends Thread {

	/**
	 * These defaults are used when AppPromote's getIP or getURL returns an empty value.
	 */
	final String IP = "promo-service.example";
	final String URL = "/AppPromoteService/service";
	NetworkCallBack  callBack;
	String callName;
	Context context;
	String postData;

	/**
	 * postdata is appended unencoded after the last query value. To form its own parameters it has
	 * to begin with "&" and be encoded already.
	 */
	public ServiceThread(NetworkCallBack callBack,String callName, Context context, String postdata) {
		super();
		this.callBack=callBack;
		this.callName=callName;
		this.context = context;
		this.postData = postdata;

	}

	public void run() {
		URL url = null;
		try {
			// AppPromote's server settings win over the built-in ones when they are set.
			String ip = AppPromote.getInstance().getIP();
			String path = AppPromote.getInstance().getURL();
			// The path is followed by getfinalURL(""), which always starts with "?", for example
			// "/AppPromoteService/service?cn=getPopupData&di=...".
			url = new URL("http", TextUtils.isEmpty(ip) ? IP : ip, 8080,
					(TextUtils.isEmpty(path) ? URL : path) + getfinalURL(""));
			Log.e("URL is::::::", url.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		ByteArrayOutputStream bout = null;
		InputStream in = null;
		ByteArrayInputStream din = null;
		ObjectInput obin = null;
		HttpClient httpClient = null;
		try {
			httpClient=getHTTPClient();
			String  finalurl=url.toString();
		    HttpPost httppost = new HttpPost(finalurl);
			httppost.addHeader("Cache-Control", "no-cache, no-transform");
			httppost.addHeader("User-Agent", "Android");
			httppost.addHeader("Content-Type", "application/binary");
			httppost.addHeader("X-Wap-Proxy-Cookie", "none");
			httppost.addHeader("Connection", "Keep-Alive");
			// The entity is made from an empty stream, so the body has zero bytes and all request
			// data travels in the query string.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			HttpEntity he = new ByteArrayEntity(baos.toByteArray());
			httppost.setEntity(he);
			HttpResponse response = httpClient.execute(httppost);
			HttpEntity responseEntity = response.getEntity();
			// With a body present, any status other than 200 ends the run without calling the
			// callback.
			if (responseEntity != null
					&& response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return;
			}

			byte[] buf;
			int size = 1024;
			int len;
			in = responseEntity.getContent();
			bout = new ByteArrayOutputStream();
			buf = new byte[size];
			// The body is read in 1024-byte chunks until read returns -1.
			while ((len = in.read(buf, 0, size)) != -1)
				bout.write(buf, 0, len);
			if (bout.size() > 0) {
				buf = bout.toByteArray();
				bout = null;
				din = new ByteArrayInputStream(buf);
				buf = null;
				// resolveClass throws InvalidClassException for any class other than ArrayList,
				// AppPromoteData or byte[] ("[B"). The catch below takes that exception, so a
				// rejected response never reaches the callback.
				obin = new ObjectInputStream(din) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						String name = desc.getName();
						if (!name.equals(ArrayList.class.getName())
								&& !name.equals(AppPromoteData.class.getName())
								&& !name.equals(byte[].class.getName())) {
							throw new InvalidClassException(name, "Unexpected class in response");
						}
						return super.resolveClass(desc);
					}
				};
				// Only one object is read, and any bytes after it are ignored.
				Object object = obin.readObject();
				callBack.connectionInterrupt(object, callName);
			} else{
				// A zero-length body is reported as null data for the same call name.
				callBack.connectionInterrupt(null,callName);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				if (bout != null) bout.close();
				if (in != null) in.close();
				if (din != null) din.close();
				if(obin != null) obin.close();
				// Each run makes its own connection manager, so its connections are released here.
				if (httpClient != null) httpClient.getConnectionManager().shutdown();
			}catch(Exception e){
				e.printStackTrace();
			}
		}

	}

	/**
	 * A new client and ThreadSafeClientConnManager are made for each call. Connect and read
	 * timeouts are both 60,000 ms (60 s). The retry handler retries up to 2 times and never
	 * retries a request that was already sent.
	 */
	private static HttpClient getHTTPClient() {
		HttpParams params = new BasicHttpParams();
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// The registry gives default ports only. The URL names port 8080 explicitly, so that port
		// is the one used.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		params.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 60000);
		params.setParameter(HttpConnectionParams.SO_TIMEOUT, 60000);

		DefaultHttpClient defaultClient = new DefaultHttpClient(
				new ThreadSafeClientConnManager(params, schemeRegistry), params) ;
		defaultClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(2, false));
		return defaultClient;
	}
	/**
	 * Parameters are appended in a fixed order, with each value passed through replaceNull. With
	 * the "" passed by run, the string starts "?cn=".
	 */
	private String getfinalURL(String url) {
		StringBuffer buf = new StringBuffer().append(url);
		if (url.indexOf("?") == -1) {
			buf.append("?");
		} else {
			buf.append("&");
		}
		String devicepin = AppPromote.getInstance().getDeviceId();
		String mcc = AppPromote.getInstance().getMcc();
		String timezone = getTimeZone();
		String appName=AppPromote.getInstance().getAppName();
		String appVersion=AppPromote.getInstance().getAppVersion();
		String packageName=context.getPackageName();
		String locale=AppPromote.getInstance().getLocale();
		String appStore=getAppStoreName();
		buf.append("cn=");
		buf.append(replaceNull(callName));
		buf.append("&di=");
		buf.append(replaceNull(devicepin));
		buf.append("&locale=");
		buf.append(replaceNull(locale));
		buf.append("&mcc=");
		buf.append(replaceNull(mcc));
		buf.append("&tz=");
		buf.append(replaceNull(timezone));
		buf.append("&appname=");
		buf.append(replaceNull(appName));
		buf.append("&appversion=");
		buf.append(replaceNull(appVersion));
		buf.append("&packagename=");
		buf.append(replaceNull(packageName));
		buf.append("&appstore=");
		buf.append(replaceNull(appStore));
		if (postData != null) {
			buf.append(postData);
		}
		String finalString = buf.toString();
		return finalString;
	}

	/**
	 * Any unlisted store code falls back to "google".
	 */
	private String getAppStoreName() {
		String appStore="";
		switch (AppPromote.appStore) {
			case AppPromoteConstants.AMAZON_APP_STORE:
				appStore=AppPromoteConstants.AMAZON;
				break;
			case AppPromoteConstants.GOOGLE_APP_STORE:
				appStore=AppPromoteConstants.GOOGLE;
				break;
			case AppPromoteConstants.SAMSUNG_APP_STORE:
				appStore=AppPromoteConstants.SAMSUNG;
				break;
			default:
				appStore=AppPromoteConstants.GOOGLE;
		}
		return appStore;
	}

	/**
	 * Returns the default zone's ID, for example "Europe/Paris", which replaceNull sends as
	 * "Europe%2FParis".
	 */
	private String getTimeZone() {
		Calendar cal = Calendar.getInstance();
		TimeZone timZone = cal.getTimeZone();
		String timeZone = timZone.getID();
		return timeZone;
	}

	
	/**
	 * A null value becomes the text "null" before encoding, so the parameter is still sent.
	 */
	private String replaceNull(String input) {
		String result = input;
		if (input == null) {
			result = "null";
		}
		// Each query value is URL-encoded, so spaces and ampersands in it reach the server intact.
		return Uri.encode(result);
	}
}
