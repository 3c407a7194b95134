/*
 * Turns a parameter object into an HTTP request, sends it as GET or POST through one static
 * HttpHelper, and decodes the reply into the subclass's result class. Each execute method first
 * checks the instance's cache for equal parameters. It then builds name/value pairs by reflection
 * over the parameter's fields, sends them, rewrites the raw body with updateStringResult, parses
 * it with parseResult, lets updateResults adjust it, and caches it. Subclasses supply
 * getResultsClass and getServiceUrl, and may override the timeout, caching, error-mapping and
 * post-processing hooks. The header sent with POSTs is built once and kept in a static field
 * shared by every service.
 */
package com.pelvenor.utils.services;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.pelvenor.utils.bundleUdid.BundleUdidData;
import com.pelvenor.utils.bundleUdid.BundleUdidMemory;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.model.JSONConverter;
import com.pelvenor.utils.notifications.memory.C2DMMemory;
import com.pelvenor.utils.notifications.model.C2DMData;
import com.utils.pelvenor.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public abstract class AbstractRESTService<P extends AbstractData, T extends AbstractData> {

	/**
	 * checkError compares bodies with these ignoring case, after updateStringResult has run. So
	 * the last entry, which ends in a literal backslash and n, matches a raw body of {"data":""}
	 * followed by a newline, and the "" entry matches an empty or null body.
	 */
	protected final static String[] EMPTY_DATA = { "{\"data\":[]}", "{\"data\":\"\"}", "", "{\"data\":\"\"}\\n" };

	/**
	 * Built on the first getHeaders call and then reused by every service instance for the life of
	 * the process, so later changes to the device or registration data are not picked up.
	 */
	private static Map<String, String> header = null;

	/**
	 * Shared by all services; each request pushes its own timeouts into it before sending.
	 */
	private static final HttpHelper httpHelper = new HttpHelper();

	private static final String TAG = AbstractRESTService.class.getCanonicalName();

	/**
	 * Per-instance cache of results keyed by parameter object. It relies on P's equals and
	 * hashCode, and nothing in this class removes entries.
	 */
	private final HashMap<P, T> postCache;

	public AbstractRESTService() {
		this.postCache = new HashMap<P, T>();
	}

	/**
	 * Reads each field listed by pParams.getFields() through its getter and names it with
	 * convertFieldNameToKey. Reflection exceptions propagate to the execute methods, where
	 * handleException maps most of them to the build-params message.
	 */
	protected Map<String, String> buildMapOfParams(Context pContext, P pParams) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		Map<String, String> lMap = new HashMap<String, String>();

		for (Field lField : pParams.getFields()) {
			Method lGetter = AbstractData.getGetter(pParams.getClass(), lField);
			String lParamName = pParams.convertFieldNameToKey(lField.getName());
			Object lValue = lGetter.invoke(pParams);

			// Null values, and values whose toString is empty, are left out of the request
			// entirely.
			if (lValue != null && lValue.toString().length() > 0) {
				// The checks run in this order, so a value that is both an IMapParam and an
				// AbstractData is sent as map entries. For example, field key "filter" holding
				// {min=1} becomes "filter[min]"="1".
				if (IMapParam.class.isInstance(lValue)) {
					IMapParam lMapParam = (IMapParam) lValue;

					for (Map.Entry<String, String> lEntry : lMapParam.getEntries().entrySet()) {
						lMap.put(encodeParamValue(lParamName + "[" + lEntry.getKey() + "]"), encodeParamValue(lEntry.getValue()));
					}
				} else if (IArrayParam.class.isInstance(lValue)) {
					// Values ["a","b"] under key "tags" become tags[0]=a and tags[1]=b.
					IArrayParam lArrayParam = (IArrayParam) lValue;
					int lIndex = 0;

					for (String lStringValue : lArrayParam.getValues()) {
						lMap.put(encodeParamValue(lParamName + "[" + lIndex + "]"), encodeParamValue(lStringValue));

						lIndex++;
					}
				} else if (AbstractData.class.isInstance(lValue)) {
					// A nested data object is sent as its JSON text, and that text is not passed
					// through encodeParamValue.
					lMap.put(encodeParamValue(lParamName), JSONConverter.getInstance().encodeData((AbstractData) lValue).toString());
				} else if (ArrayList.class.isInstance(lValue)) {
					if (!((ArrayList<?>) lValue).isEmpty()) {
						lMap.put(encodeParamValue(lParamName), JSONConverter.getInstance().encodeList((List<?>) lValue).toString());
					}
				} else {
					lMap.put(encodeParamValue(lParamName), encodeParamValue(lValue.toString()));
				}
			}
		}

		return lMap;
	}

	/**
	 * Returns true when the body is one of the EMPTY_DATA forms; parseResult then skips decoding.
	 * A null pContent would throw, which is why updateStringResult turns null into "" first.
	 */
	protected boolean checkError(String pContent) {
		boolean lFound = false;

		for (String lEmptyData : EMPTY_DATA) {
			if (pContent.equalsIgnoreCase(lEmptyData)) {
				lFound = true;
				break;
			}
		}

		return lFound;
	}

	/**
	 * Uses getMaxRequestWaitingTime seconds as milliseconds for both timeouts, so the default 10.0
	 * gives 10000 ms. It also turns on TCP_NODELAY and turns off Expect: 100-continue.
	 */
	protected void configureHttpParams(Context pContext, HttpParams pParams) {
		HttpConnectionParams.setConnectionTimeout(pParams, (int) (getMaxRequestWaitingTime(pContext) * 1000));
		HttpConnectionParams.setSoTimeout(pParams, (int) (getMaxRequestWaitingTime(pContext) * 1000));
		HttpConnectionParams.setTcpNoDelay(pParams, true);
		HttpProtocolParams.setUseExpectContinue(pParams, false);
	}

	/**
	 * Every line, the last included, gets "\n" appended, and readLine drops any "\r". Text is
	 * decoded with the platform default charset, and the stream is closed whether or not reading
	 * succeeds.
	 */
	protected String convertInputStreamToString(InputStream pStream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(pStream));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} finally {
			pStream.close();
		}
		return sb.toString();
	}

	// Reinterprets the ISO-8859-1 bytes of the value as UTF-8
	protected String encodeParamValue(String pData) {
		// A null value is returned unchanged. Characters outside ISO-8859-1 become '?', and byte
		// sequences that are not valid UTF-8 become replacement characters; for example, "Ã©"
		// turns into "é", while a lone "é" does not survive. Both charsets are standard on every
		// Java platform, so the catch does not fire in practice.
		if (pData != null) {
			try {
				pData = new String(pData.getBytes("ISO-8859-1"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return pData;
	}

	/**
	 * The cache is shared with executePostRequest, so a GET and a POST with equal parameters on
	 * the same instance return the same stored result.
	 */
	public T executeGetRequest(Context pContext, P pParams) throws Exception {
		try {
			String lContent = null;

			if (isPostRequestsCached()) {
				synchronized (postCache) {
					Set<P> lKeys = postCache.keySet();

					// The lookup scans the keys with equals instead of using the map's hash
					// lookup.
					for (P lKey : lKeys) {
						if (lKey.equals(pParams)) {
							return postCache.get(lKey);
						}
					}

				}
			}

			Log.d(TAG, "Request launching...");

			Log.d(TAG, "Timeout: " + getMaxRequestWaitingTime(pContext) + "s");
			Log.d(TAG, "Url: " + getServiceUrl(pContext));

			// Applies this service's timeouts to a copy of the client's params and hands that copy
			// to the shared helper.
			httpHelper.updateHttpParams(updateHttpParams(pContext, HttpHelper.getClient().getParams()));

			Map<String, String> lMapParams = buildMapOfParams(pContext, pParams);
			Log.d(TAG, "Params: " + lMapParams.toString());

			String lUrl = getServiceUrl(pContext);

			// For example, {a=1, b=2} yields url?a=1&b=2, with pair order following HashMap
			// iteration, and each name and value URL-encoded in UTF-8. An empty map leaves the URL
			// unchanged.
			if (!lMapParams.isEmpty()) {
				lUrl += "?";
			}

			for (Map.Entry<String, String> lEntry : lMapParams.entrySet()) {
				lUrl += URLEncoder.encode(lEntry.getKey(), "UTF-8") + "=" + URLEncoder.encode(lEntry.getValue(), "UTF-8") + "&";
			}

			if (!lMapParams.isEmpty()) {
				// Drops the trailing "&" left by the loop above.
				lUrl = lUrl.substring(0, lUrl.length() - 1);
			}

			lContent = httpHelper.performGet(lUrl);

			Log.d(TAG, "Result: " + lContent);

			// This must run before parseResult, because checkError matches the rewritten text.
			lContent = updateStringResult(lContent);

			T lResult = parseResult(lContent);

			// Runs before caching, so later cache hits return the result as adjusted by the
			// subclass.
			updateResults(pParams, lResult);

			if (isPostRequestsCached()) {
				synchronized (postCache) {
					// A default instance, produced from an empty body or a parse failure, is
					// cached too; failed requests are not.
					postCache.put(pParams, lResult);
				}
			}

			return lResult;
		} catch (Exception pE) {
			// The base handleException never returns null, so the base class always throws here.
			// Only an override that returns null makes the method return null.
			Exception lExceptionToRaise = handleException(pContext, pE);

			if (lExceptionToRaise != null) {
				throw lExceptionToRaise;
			}
		}

		return null;
	}

	public T executePostRequest(Context pContext, P pParams) throws Exception {
		try {
			String lContent = null;

			if (isPostRequestsCached()) {
				synchronized (postCache) {
					Set<P> lKeys = postCache.keySet();

					for (P lKey : lKeys) {
						if (lKey.equals(pParams)) {
							return postCache.get(lKey);
						}
					}

				}
			}

			Log.d(TAG, "Request launching...");

			Log.d(TAG, "Timeout: " + getMaxRequestWaitingTime(pContext) + "s");
			Log.d(TAG, "Url: " + getServiceUrl(pContext));
			// This first getHeaders call builds the static header if it is still null; the call in
			// performPost then reuses it.
			Log.d(TAG, "Headers :" + getHeaders(pContext).toString());

			httpHelper.updateHttpParams(updateHttpParams(pContext, HttpHelper.getClient().getParams()));

			Map<String, String> lMapParams = buildMapOfParams(pContext, pParams);
			Log.d(TAG, "Params: " + lMapParams.toString());

			// Parameters are sent as a name/value map together with the MDATA header.
			lContent = httpHelper.performPost(getServiceUrl(pContext), null, null, getHeaders(pContext), lMapParams);

			Log.d(TAG, "Result: " + lContent);

			lContent = updateStringResult(lContent);

			T lResult = parseResult(lContent);

			updateResults(pParams, lResult);

			if (isPostRequestsCached()) {
				synchronized (postCache) {
					postCache.put(pParams, lResult);
				}
			}

			return lResult;
		} catch (Exception pE) {
			Exception lExceptionToRaise = handleException(pContext, pE);

			if (lExceptionToRaise != null) {
				throw lExceptionToRaise;
			}
		}

		return null;
	}

	/**
	 * Not synchronized: concurrent first calls may each build a header, and the last assignment is
	 * the one kept.
	 */
	protected Map<String, String> getHeaders(Context pContext) {
		if (header == null) {

			PelvenorHeader lHeader = new PelvenorHeader();

			lHeader.getDevice().setUdid(Settings.Secure.getString(pContext.getContentResolver(), Settings.Secure.ANDROID_ID));

			// The device name is only set when a Bluetooth adapter exists and the package holds
			// the BLUETOOTH permission; otherwise it stays unset.
			if (BluetoothAdapter.getDefaultAdapter() != null && pContext.getPackageManager().checkPermission("android.permission.BLUETOOTH", pContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
				lHeader.getDevice().setName(BluetoothAdapter.getDefaultAdapter().getName());
			}

			lHeader.getDevice().setVersion(Build.VERSION.RELEASE);
			// Sends the default locale's country code, for example "FR" for fr_FR, not its
			// language code.
			lHeader.getDevice().setLanguage(Locale.getDefault().getCountry());
			lHeader.getDevice().setModel(Build.DEVICE);
			C2DMData lData = MemoryProvider.getInstance().getService(pContext, C2DMMemory.class).getData();
			lHeader.getDevice().setToken(lData.getRegistrationId());

			lHeader.getBundle().setIdentifier(pContext.getApplicationContext().getPackageName());
			// The distribution is set to the package name, the same value as the identifier.
			lHeader.getBundle().setDistribution(pContext.getApplicationContext().getPackageName());
			lHeader.getBundle().setVersion(pContext.getString(com.utils.pelvenor.R.string.app_version));

			BundleUdidData lBundleUdidData = MemoryProvider.getInstance().getService(pContext, BundleUdidMemory.class).getData();
			lHeader.getBundle().setUdid(lBundleUdidData.getUdid());

			try {
				// If the package lookup fails, the error is printed and versionCode is left unset.
				lHeader.getBundle().setVersionCode(pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0).versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// The field is assigned only after every step above succeeds, so an exception thrown
			// earlier leaves it null and the next call tries again.
			header = new HashMap<String, String>();
			header.put("MDATA", JSONConverter.getInstance().encodeData(lHeader).toString());

			Log.d(TAG, "Headers: " + header);
		}

		return header;
	}

	/**
	 * Timeout in seconds. It is used for logging and, multiplied by 1000, for both the connection
	 * and read timeouts.
	 */
	protected double getMaxRequestWaitingTime(Context pContext) {
		return 10.0;
	}

	protected abstract Class<T> getResultsClass();

	protected abstract String getServiceUrl(Context pContext);

	/**
	 * The checks run in order and later matches overwrite earlier ones. For example, a
	 * ClientProtocolException is an IOException, so it first gets error_io and then
	 * error_http_protocol. SocketTimeoutException uses else-if so that the IOException branch does
	 * not replace its message. Unlisted types such as InvocationTargetException keep
	 * error_unknown. The original exception is always kept as the cause.
	 */
	protected Exception handleException(Context pContext, Exception pE) {
		pE.printStackTrace();

		String lMessage = pContext.getString(com.utils.pelvenor.R.string.error_unknown);

		if (SocketTimeoutException.class.isInstance(pE)) {
			lMessage = pContext.getString(com.utils.pelvenor.R.string.error_socket_timeout);
		} else if (IOException.class.isInstance(pE)) {
			lMessage = pContext.getString(com.utils.pelvenor.R.string.error_io);
		}

		if (IllegalArgumentException.class.isInstance(pE)) {
			lMessage = pContext.getString(com.utils.pelvenor.R.string.error_build_params);
		}

		if (SecurityException.class.isInstance(pE)) {
			lMessage = pContext.getString(com.utils.pelvenor.R.string.error_build_params);
		}

		if (IllegalAccessException.class.isInstance(pE)) {
			lMessage = pContext.getString(com.utils.pelvenor.R.string.error_build_params);
		}

		if (NoSuchMethodException.class.isInstance(pE)) {
			lMessage = pContext.getString(com.utils.pelvenor.R.string.error_build_params);
		}

		if (URISyntaxException.class.isInstance(pE)) {
			lMessage = pContext.getString(com.utils.pelvenor.R.string.error_build_params);
		}

		if (ClientProtocolException.class.isInstance(pE)) {
			lMessage = pContext.getString(com.utils.pelvenor.R.string.error_http_protocol);
		}

		if (InstantiationException.class.isInstance(pE)) {
			lMessage = pContext.getString(com.utils.pelvenor.R.string.error_instanciation);
		}

		return new Exception(lMessage, pE);
	}

	/**
	 * Returning false skips both the cache lookup and the cache store in the execute methods.
	 */
	protected boolean isPostRequestsCached() {
		return true;
	}

	/**
	 * Needs a no-argument constructor accessible to newInstance; failures from that throw out to
	 * the caller. A body matching EMPTY_DATA, or one whose decoding throws, yields the default
	 * instance, with the decoding error only printed, so the result is never null.
	 */
	protected T parseResult(String pContent) throws IllegalAccessException, InstantiationException {
		boolean lError = checkError(pContent);
		T lDefaultInstance = getResultsClass().newInstance();

		if (!lError) {
			try {
				T lResult = lDefaultInstance.getConverter().decodeString(pContent, getResultsClass());
				return lResult;
			} catch (Exception pException) {
				System.err.println(pException);
			}
		}

		return lDefaultInstance;
	}

	protected HttpParams updateHttpParams(Context pContext, HttpParams pOldParams) {
		// Works on a copy, so pOldParams is not changed here.
		HttpParams lNewParams = pOldParams.copy();

		HttpConnectionParams.setConnectionTimeout(lNewParams, (int) (getMaxRequestWaitingTime(pContext) * 1000));
		HttpConnectionParams.setSoTimeout(lNewParams, (int) (getMaxRequestWaitingTime(pContext) * 1000));

		return lNewParams;
	}

	/**
	 * Hook called after parsing and before caching; it does nothing by default.
	 */
	protected void updateResults(P pParams, T pResults) {

	}

	// Escapes line breaks and replaces a few escaped characters before parsing
	protected String updateStringResult(String pContent) {
		// A null body becomes "", which checkError matches, so parseResult returns a default
		// instance.
		if (pContent == null) {
			pContent = "";
		}

		String lResult = pContent.replaceAll("\n", "\\\\n").replaceAll("\\\\r", "").replaceAll("\\\\u0092", "'").replaceAll("\\\\u0080", "\u20ac");

		return lResult;
	}

	/**
	 * Gives access to the single helper that every service instance uses.
	 */
	public static HttpHelper getHttpHelper() {
		return httpHelper;
	}

	/**
	 * JSON-encoded into the MDATA header by getHeaders, with one bundle part and one device part.
	 */
	public static class PelvenorHeader extends AbstractData {

		private Bundle bundle;

		private Device device;

		public Bundle getBundle() {
			return bundle;
		}

		public Device getDevice() {
			return device;
		}

		public void setBundle(Bundle bundle) {
			this.bundle = bundle;
		}

		public void setDevice(Device device) {
			this.device = device;
		}

		/**
		 * Identifies the application: package name, version name and code, and the stored bundle
		 * udid.
		 */
		public static class Bundle extends AbstractData {

			private String distribution;

			private String identifier;

			private String udid;

			private String version;

			private int versionCode;

			public String getDistribution() {
				return distribution;
			}

			public String getIdentifier() {
				return identifier;
			}

			public String getVersion() {
				return version;
			}

			public void setDistribution(String distribution) {
				this.distribution = distribution;
			}

			public void setIdentifier(String identifier) {
				this.identifier = identifier;
			}

			public void setVersion(String version) {
				this.version = version;
			}

			public int getVersionCode() {
				return versionCode;
			}

			public void setVersionCode(int versionCode) {
				this.versionCode = versionCode;
			}

			public void setUdid(String udid) {
				this.udid = udid;
			}

			public String getUdid() {
				return udid;
			}

		}

		/**
		 * Describes the device: id, Bluetooth name, OS release, country, model and registration
		 * token.
		 */
		public static class Device extends AbstractData {

			private String language;

			private String model;

			private String name;

			private String token;

			private String udid;

			private String version;

			/**
			 * Starts as "android", and nothing in getHeaders changes it.
			 */
			private String os = "android";

			public String getLanguage() {
				return language;
			}

			public String getModel() {
				return model;
			}

			public String getName() {
				return name;
			}

			public String getOs() {
				return os;
			}

			public String getUdid() {
				return udid;
			}

			public String getVersion() {
				return version;
			}

			public String getToken() {
				return token;
			}

			public void setLanguage(String language) {
				this.language = language;
			}

			public void setModel(String model) {
				this.model = model;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setOs(String os) {
				this.os = os;
			}

			public void setUdid(String udid) {
				this.udid = udid;
			}

			public void setVersion(String version) {
				this.version = version;
			}

			public void setToken(String token) {
				this.token = token;
			}

		}

	}

}
