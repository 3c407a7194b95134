// Stand-in for the maker's backend server (the app's REST services), which can't be had: a small
// JDK-only HTTP server on 127.0.0.1:18080 that computes its answers from data.txt beside it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the maker's backend server, which can't be had. It answers the app's REST services
 * (the service_* strings, http://127.0.0.1:18080/&lt;name&gt;) from the plain data file data.txt,
 * loaded from the class path beside this class, and serves generated placeholder pictures under
 * /pics/. It reads the url-encoded form fields (and query string) that AbstractRESTService sends,
 * keeps the MDATA header with what it stores, and computes every answer from the request and the
 * data. JDK only (com.sun.net.httpserver).
 */
public class BackendServer implements HttpHandler {

	public static final int PORT = 18080;

	private static final String BASE_URL = "http://127.0.0.1:" + PORT;

	/** Agencies sent back for a search around a point (s=1, s=2), nearest first. */
	private static final int NEAREST_AGENCIES = 10;

	/** Places sent back for a search around a point (localisation s=1) lie within this distance. */
	private static final double PLACE_RADIUS_KM = 10;

	/** item_search_rooms: 0 any, 1..4 exactly that many rooms, 5 five rooms or more. */
	private static final int MAX_ROOMS_INDEX = 5;

	private static BackendServer instance;
	private final HttpServer server;
	private final ExecutorService executor;
	private final Map<Integer, String> types = new HashMap<Integer, String>();
	private final Map<String, String> texts = new HashMap<String, String>();
	private final List<Place> places = new ArrayList<Place>();
	private final List<Agency> agencies = new ArrayList<Agency>();
	private final List<Ad> ads = new ArrayList<Ad>();

	/** Saved searches by id: their last fields and the MDATA header of the device that sent them. */
	private final Map<Integer, Map<String, String>> searches = new HashMap<Integer, Map<String, String>>();

	private int nextSearchId = 1;

	/** Push devices by token: device id, custom data and MDATA header. */
	private final Map<String, Map<String, String>> devices = new HashMap<String, Map<String, String>>();

	/**
	 * Starts the server on 127.0.0.1:18080, or returns the one already running in this JVM.
	 */
	public static synchronized BackendServer start() throws IOException {
		if (instance == null) {
			instance = new BackendServer();
		}
		return instance;
	}

	public static void main(String[] pArgs) throws IOException {
		start();
		System.out.println("Backend stand-in listening on " + BASE_URL + "/");
	}

	private BackendServer() throws IOException {
		loadData();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", this);
		executor = Executors.newFixedThreadPool(4);
		server.setExecutor(executor);
		server.start();
	}

	public void stop() {
		synchronized (BackendServer.class) {
			server.stop(0);
			executor.shutdown();
			if (instance == this) {
				instance = null;
			}
		}
	}

	private void loadData() throws IOException {
		BufferedReader lReader = new BufferedReader(new InputStreamReader(BackendServer.class.getResourceAsStream("data.txt"), "UTF-8"));
		String lLine;
		while ((lLine = lReader.readLine()) != null) {
			String[] lField = lLine.split("\\|", -1);
			if ("type".equals(lField[0])) {
				types.put(Integer.valueOf(lField[1]), lField[2]);
			} else if ("text".equals(lField[0])) {
				texts.put(lField[1], lField[2]);
			} else if ("place".equals(lField[0])) {
				places.add(new Place(lField));
			} else if ("agency".equals(lField[0])) {
				agencies.add(new Agency(lField));
			} else if ("ad".equals(lField[0])) {
				ads.add(new Ad(lField));
			}
		}
		lReader.close();
	}

	@Override
	public void handle(HttpExchange pExchange) throws IOException {
		try {
			String lPath = pExchange.getRequestURI().getPath();
			if (lPath.startsWith("/pics/") && lPath.endsWith(".png")) {
				String lName = lPath.substring("/pics/".length(), lPath.length() - ".png".length());
				send(pExchange, "image/png", buildPng(320, 240, lName.hashCode() & 0xFFFFFF));
				return;
			}
			Map<String, String> lFields = readFields(pExchange);
			String lMdata = pExchange.getRequestHeaders().getFirst("MDATA");
			Object lAnswer;
			if ("/ads".equals(lPath)) {
				lAnswer = answerAds(lFields, intField(lFields, "returnType", 0) == 1);
			} else if ("/ads_count".equals(lPath)) {
				lAnswer = answerAds(lFields, true);
			} else if ("/ad".equals(lPath)) {
				lAnswer = answerAd(lFields);
			} else if ("/agencies".equals(lPath)) {
				lAnswer = answerAgencies(lFields);
			} else if ("/agency_ad_count".equals(lPath)) {
				lFields.put("s", "1");
				lAnswer = answerAds(lFields, true);
			} else if ("/localisation".equals(lPath)) {
				lAnswer = answerLocalisation(lFields);
			} else if ("/search_save".equals(lPath)) {
				lAnswer = answerSearchSave(lFields, lMdata);
			} else if ("/mpns_manager".equals(lPath)) {
				lAnswer = answerMpnsManager(lFields, lMdata);
			} else {
				pExchange.sendResponseHeaders(404, -1);
				return;
			}
			send(pExchange, "application/json; charset=UTF-8", toJson(lAnswer).getBytes("UTF-8"));
		} finally {
			pExchange.close();
		}
	}

	// ----- Services

	/**
	 * s=0 search form (mode, location, types, rooms, budget, surface), s=1 ads of agency id, s=3
	 * ads whose ids are in id, s=4 ads whose references are in ref; sorted, then cut to the page
	 * (counted from 1). Counts only (no ads) for returnType=1.
	 */
	private Map<String, Object> answerAds(Map<String, String> pFields, boolean pCountsOnly) {
		List<Ad> lMatches = new ArrayList<Ad>();
		int lNew = 0;
		boolean lExclusive = false;
		for (Ad lAd : ads) {
			if (matches(lAd, pFields)) {
				lMatches.add(lAd);
				lNew += lAd.isNew;
				lExclusive |= lAd.exclusive == 1;
			}
		}
		final int lSort = intField(pFields, "sort", 0);
		final int lOrder = intField(pFields, "sortOrder", 0) == 1 ? -1 : 1;
		Collections.sort(lMatches, new Comparator<Ad>() {
			@Override
			public int compare(Ad pFirst, Ad pSecond) {
				int lResult = lSort == 1 ? compareInts(pFirst.price, pSecond.price) : lSort == 2 ? compareInts(pFirst.surface, pSecond.surface)
						: lSort == 3 ? compareInts(pFirst.rooms, pSecond.rooms) : compareInts(pSecond.exclusive, pFirst.exclusive);
				return lResult != 0 ? lResult * lOrder : compareInts(pFirst.id, pSecond.id);
			}
		});
		List<Object> lPage = new ArrayList<Object>();
		if (!pCountsOnly) {
			int lSize = intField(pFields, "page_size", 30);
			int lFrom = (intField(pFields, "page", 1) - 1) * lSize;
			for (int lIndex = Math.max(lFrom, 0); lIndex < lMatches.size() && lIndex < lFrom + lSize; lIndex++) {
				lPage.add(lMatches.get(lIndex).toListJson());
			}
		}
		return map("data", map("ads", lPage, "count", lMatches.size(), "new", lNew, "exclu", lExclusive ? texts.get("exclu") : "", "legal", texts.get("legal"),
				"agenciesLegal", texts.get("agenciesLegal")));
	}

	private boolean matches(Ad pAd, Map<String, String> pFields) {
		switch (intField(pFields, "s", 0)) {
			case 0:
				List<String> lLocations = listField(pFields, "location");
				int lType = intField(pFields, "types", 0);
				int lRooms = intField(pFields, "rooms", 0);
				return pAd.mode == intField(pFields, "mode", 0) && (lLocations.isEmpty() || lLocations.contains(pAd.place.toLowerCase()))
						&& (lType == 0 || pAd.type == lType)
						&& (lRooms == 0 || (lRooms < MAX_ROOMS_INDEX ? pAd.rooms == lRooms : pAd.rooms >= MAX_ROOMS_INDEX))
						&& pAd.price >= intField(pFields, "minBudget", Integer.MIN_VALUE) && pAd.price <= intField(pFields, "maxBudget", Integer.MAX_VALUE)
						&& pAd.surface >= intField(pFields, "minSurface", Integer.MIN_VALUE) && pAd.surface <= intField(pFields, "maxSurface", Integer.MAX_VALUE);
			case 1:
				return pAd.agency == intField(pFields, "id", -1);
			case 3:
				return listField(pFields, "id").contains(String.valueOf(pAd.id));
			case 4:
				return listField(pFields, "ref").contains(pAd.ref.toLowerCase());
			default:
				return false;
		}
	}

	/**
	 * The ad of id with its agency, or an empty data list for an unknown id.
	 */
	private Map<String, Object> answerAd(Map<String, String> pFields) {
		int lId = intField(pFields, "id", -1);
		for (Ad lAd : ads) {
			if (lAd.id == lId) {
				return map("data", Collections.singletonList(map("ad", lAd.toDetailJson(), "poi", findAgency(lAd.agency).toJson())), "exclu",
						lAd.exclusive == 1 ? texts.get("exclu") : "", "legal", texts.get("legal"), "agenciesLegal", texts.get("agenciesLegal"));
			}
		}
		return map("data", new ArrayList<Object>());
	}

	/**
	 * s=0 name, city or postcode containing v; s=1 and s=2 nearest to lat/lon first; s=4 ids listed
	 * in id.
	 */
	private Map<String, Object> answerAgencies(Map<String, String> pFields) {
		int lS = intField(pFields, "s", 0);
		List<Agency> lFound = new ArrayList<Agency>();
		if (lS == 1 || lS == 2) {
			lFound.addAll(sortByDistance(agencies, pFields));
			lFound = lFound.subList(0, Math.min(NEAREST_AGENCIES, lFound.size()));
		} else {
			String lText = pFields.containsKey("v") ? pFields.get("v").trim().toLowerCase() : "";
			List<String> lIds = listField(pFields, "id");
			for (Agency lAgency : agencies) {
				if (lS == 0 ? (lAgency.name + " " + lAgency.city + " " + lAgency.postal).toLowerCase().contains(lText) : lS == 4 && lIds.contains(String.valueOf(lAgency.id))) {
					lFound.add(lAgency);
				}
			}
		}
		List<Object> lPois = new ArrayList<Object>();
		for (Agency lAgency : lFound) {
			lPois.add(lAgency.toJson());
		}
		return map("data", map("pois", lPois, "agenciesLegal", texts.get("agenciesLegal")));
	}

	/**
	 * s=0 places whose text contains v; s=1 places within PLACE_RADIUS_KM of lat/lon, nearest first.
	 */
	private Map<String, Object> answerLocalisation(Map<String, String> pFields) {
		List<Object> lLocs = new ArrayList<Object>();
		if (intField(pFields, "s", 0) == 1) {
			for (Place lPlace : sortByDistance(places, pFields)) {
				if (lPlace.distance(pFields) <= PLACE_RADIUS_KM) {
					lLocs.add(map("text", lPlace.text));
				}
			}
		} else {
			String lText = pFields.containsKey("v") ? pFields.get("v").trim().toLowerCase() : "";
			for (Place lPlace : places) {
				if (lPlace.text.toLowerCase().contains(lText)) {
					lLocs.add(map("text", lPlace.text));
				}
			}
		}
		return map("data", map("locs", lLocs));
	}

	/**
	 * Without searchId stores a new search (code 0 and its new id); with a known searchId updates
	 * it with the fields sent (push 0 turns its notifications off), or removes it when only its id
	 * and push 0 come, with no criteria (the app's delete); an unknown searchId gets code 1 and an
	 * error text.
	 */
	private synchronized Map<String, Object> answerSearchSave(Map<String, String> pFields, String pMdata) {
		Integer lId;
		Map<String, String> lSearch;
		if (pFields.containsKey("searchId")) {
			lId = Integer.valueOf(pFields.get("searchId"));
			lSearch = searches.get(lId);
			if (lSearch == null) {
				return map("data", map("code", 1, "error", "Cette recherche n'est pas connue du serveur (n\u00b0 " + lId + ")."));
			}
			if (!pFields.containsKey("location") && intField(pFields, "push", 0) == 0) {
				searches.remove(lId);
				return map("data", map("code", 0, "id", lId));
			}
		} else {
			lId = Integer.valueOf(nextSearchId++);
			lSearch = new HashMap<String, String>();
			searches.put(lId, lSearch);
		}
		lSearch.putAll(pFields);
		lSearch.put("MDATA", pMdata);
		return map("data", map("code", 0, "id", lId));
	}

	/**
	 * Records the token's custom data and answers its device id, the same for the same token.
	 */
	private synchronized Map<String, Object> answerMpnsManager(Map<String, String> pFields, String pMdata) {
		String lToken = pFields.get("token");
		Map<String, String> lDevice = devices.get(lToken);
		if (lDevice == null) {
			lDevice = new HashMap<String, String>();
			lDevice.put("device_id", String.valueOf(devices.size() + 1));
			devices.put(lToken, lDevice);
		}
		lDevice.put("customdata", pFields.get("customdata"));
		lDevice.put("MDATA", pMdata);
		return map("data", map("device_id", lDevice.get("device_id")));
	}

	private Agency findAgency(int pId) {
		for (Agency lAgency : agencies) {
			if (lAgency.id == pId) {
				return lAgency;
			}
		}
		return null;
	}

	// ----- Request and answer helpers

	private static Map<String, String> readFields(HttpExchange pExchange) throws IOException {
		String lType = pExchange.getRequestHeaders().getFirst("Content-Type");
		String lCharset = lType != null && lType.contains("charset=") ? lType.substring(lType.indexOf("charset=") + 8).trim() : "UTF-8";
		ByteArrayOutputStream lBody = new ByteArrayOutputStream();
		InputStream lIn = pExchange.getRequestBody();
		byte[] lBuffer = new byte[4096];
		int lRead;
		while ((lRead = lIn.read(lBuffer)) > 0) {
			lBody.write(lBuffer, 0, lRead);
		}
		Map<String, String> lFields = new HashMap<String, String>();
		String lQuery = pExchange.getRequestURI().getRawQuery();
		for (String lPair : ((lQuery == null ? "" : lQuery) + "&" + new String(lBody.toByteArray(), "ISO-8859-1")).split("&")) {
			int lEqual = lPair.indexOf('=');
			if (lEqual > 0) {
				lFields.put(URLDecoder.decode(lPair.substring(0, lEqual), lCharset), URLDecoder.decode(lPair.substring(lEqual + 1), lCharset));
			}
		}
		return lFields;
	}

	private static int intField(Map<String, String> pFields, String pName, int pDefault) {
		String lValue = pFields.get(pName);
		return lValue == null || lValue.trim().length() == 0 ? pDefault : Integer.parseInt(lValue.trim());
	}

	/**
	 * A list field as the app's id lists send it ("a,b,c", also accepted as a JSON array), each
	 * entry trimmed and lower-cased.
	 */
	private static List<String> listField(Map<String, String> pFields, String pName) {
		List<String> lList = new ArrayList<String>();
		String lValue = pFields.get(pName);
		if (lValue != null) {
			lValue = lValue.trim();
			if (lValue.startsWith("[") && lValue.endsWith("]")) {
				lValue = lValue.substring(1, lValue.length() - 1);
			}
			for (String lEntry : lValue.split(",")) {
				lEntry = lEntry.trim();
				if (lEntry.length() > 1 && lEntry.startsWith("\"") && lEntry.endsWith("\"")) {
					lEntry = lEntry.substring(1, lEntry.length() - 1);
				}
				if (lEntry.length() > 0) {
					lList.add(lEntry.toLowerCase());
				}
			}
		}
		return lList;
	}

	private static <T extends Located> List<T> sortByDistance(List<T> pList, final Map<String, String> pFields) {
		List<T> lSorted = new ArrayList<T>(pList);
		Collections.sort(lSorted, new Comparator<T>() {
			@Override
			public int compare(T pFirst, T pSecond) {
				return Double.compare(pFirst.distance(pFields), pSecond.distance(pFields));
			}
		});
		return lSorted;
	}

	private static int compareInts(int pFirst, int pSecond) {
		return pFirst < pSecond ? -1 : (pFirst == pSecond ? 0 : 1);
	}

	private static Map<String, Object> map(Object... pKeysAndValues) {
		Map<String, Object> lMap = new LinkedHashMap<String, Object>();
		for (int lIndex = 0; lIndex < pKeysAndValues.length; lIndex += 2) {
			lMap.put((String) pKeysAndValues[lIndex], pKeysAndValues[lIndex + 1]);
		}
		return lMap;
	}

	/**
	 * Writes maps, lists, numbers and strings as JSON; characters outside printable ASCII are
	 * written as \\uXXXX, so the answer reads the same whatever charset the client assumes.
	 */
	private static String toJson(Object pValue) {
		StringBuilder lOut = new StringBuilder();
		if (pValue instanceof Map) {
			lOut.append('{');
			for (Map.Entry<?, ?> lEntry : ((Map<?, ?>) pValue).entrySet()) {
				lOut.append(lOut.length() > 1 ? "," : "").append(toJson(lEntry.getKey())).append(':').append(toJson(lEntry.getValue()));
			}
			lOut.append('}');
		} else if (pValue instanceof List) {
			lOut.append('[');
			for (Object lItem : (List<?>) pValue) {
				lOut.append(lOut.length() > 1 ? "," : "").append(toJson(lItem));
			}
			lOut.append(']');
		} else if (pValue instanceof Number) {
			lOut.append(pValue);
		} else {
			lOut.append('"');
			for (char lChar : String.valueOf(pValue).toCharArray()) {
				if (lChar == '"' || lChar == '\\') {
					lOut.append('\\').append(lChar);
				} else if (lChar < 0x20 || lChar > 0x7e) {
					lOut.append(String.format("\\u%04x", (int) lChar));
				} else {
					lOut.append(lChar);
				}
			}
			lOut.append('"');
		}
		return lOut.toString();
	}

	private static void send(HttpExchange pExchange, String pType, byte[] pBody) throws IOException {
		pExchange.getResponseHeaders().set("Content-Type", pType);
		pExchange.sendResponseHeaders(200, pBody.length);
		OutputStream lOut = pExchange.getResponseBody();
		lOut.write(pBody);
		lOut.close();
	}

	/**
	 * A plain PNG of one colour (8-bit RGB, no filter), written by hand.
	 */
	private static byte[] buildPng(int pWidth, int pHeight, int pRgb) throws IOException {
		ByteArrayOutputStream lPixels = new ByteArrayOutputStream();
		DeflaterOutputStream lDeflater = new DeflaterOutputStream(lPixels);
		for (int lY = 0; lY < pHeight; lY++) {
			lDeflater.write(0);
			for (int lX = 0; lX < pWidth; lX++) {
				lDeflater.write(new byte[] { (byte) (pRgb >> 16), (byte) (pRgb >> 8), (byte) pRgb });
			}
		}
		lDeflater.close();
		ByteArrayOutputStream lHeader = new ByteArrayOutputStream();
		DataOutputStream lHeaderData = new DataOutputStream(lHeader);
		lHeaderData.writeInt(pWidth);
		lHeaderData.writeInt(pHeight);
		lHeaderData.write(new byte[] { 8, 2, 0, 0, 0 });
		ByteArrayOutputStream lPng = new ByteArrayOutputStream();
		lPng.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		writeChunk(lPng, "IHDR", lHeader.toByteArray());
		writeChunk(lPng, "IDAT", lPixels.toByteArray());
		writeChunk(lPng, "IEND", new byte[0]);
		return lPng.toByteArray();
	}

	private static void writeChunk(ByteArrayOutputStream pPng, String pType, byte[] pData) throws IOException {
		DataOutputStream lOut = new DataOutputStream(pPng);
		CRC32 lCrc = new CRC32();
		lCrc.update(pType.getBytes("ISO-8859-1"));
		lCrc.update(pData);
		lOut.writeInt(pData.length);
		lOut.writeBytes(pType);
		lOut.write(pData);
		lOut.writeInt((int) lCrc.getValue());
	}

	// ----- Data records

	/**
	 * A record with coordinates; distance in km to the lat/lon fields of a request.
	 */
	private abstract static class Located {

		double lat;
		double lon;

		double distance(Map<String, String> pFields) {
			double lLat = Math.toRadians(Double.parseDouble(pFields.get("lat")));
			double lDLat = lLat - Math.toRadians(lat);
			double lDLon = Math.toRadians(Double.parseDouble(pFields.get("lon")) - lon);
			double lA = Math.pow(Math.sin(lDLat / 2), 2) + Math.cos(lLat) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(lDLon / 2), 2);
			return 6371 * 2 * Math.asin(Math.sqrt(lA));
		}
	}

	private static class Place extends Located {

		final String text;

		Place(String[] pField) {
			text = pField[1];
			lat = Double.parseDouble(pField[2]);
			lon = Double.parseDouble(pField[3]);
		}
	}

	private static class Agency extends Located {

		final int id;
		final String name, adr1, postal, city, phone, fax, hour, email, legal;

		Agency(String[] pField) {
			id = Integer.parseInt(pField[1]);
			name = pField[2];
			adr1 = pField[3];
			postal = pField[4];
			city = pField[5];
			phone = pField[6];
			fax = pField[7];
			hour = pField[8];
			email = pField[9];
			lat = Double.parseDouble(pField[10]);
			lon = Double.parseDouble(pField[11]);
			legal = pField[12];
		}

		/** The Poi of the answers. */
		Map<String, Object> toJson() {
			String lPicture = BASE_URL + "/pics/agency" + id + ".png";
			return map("id", id, "text", name, "adr1", adr1, "postal", postal, "city", city, "phone", phone, "fax", fax, "hour", hour, "email", email,
					"pic", lPicture, "picture", lPicture, "legal", legal, "lat", lat, "lon", lon);
		}
	}

	private class Ad {

		final int id, agency, mode, type, price, surface, rooms, exclusive, isNew, oplaforet, pictures, dpeValue;
		final String ref, place, dpeLetter, desc;

		Ad(String[] pField) {
			id = Integer.parseInt(pField[1]);
			agency = Integer.parseInt(pField[2]);
			ref = pField[3];
			mode = Integer.parseInt(pField[4]);
			type = Integer.parseInt(pField[5]);
			place = pField[6];
			price = Integer.parseInt(pField[7]);
			surface = Integer.parseInt(pField[8]);
			rooms = Integer.parseInt(pField[9]);
			exclusive = Integer.parseInt(pField[10]);
			isNew = Integer.parseInt(pField[11]);
			oplaforet = Integer.parseInt(pField[12]);
			pictures = Integer.parseInt(pField[13]);
			dpeLetter = pField[14];
			dpeValue = pField[15].length() > 0 ? Integer.parseInt(pField[15]) : 0;
			desc = pField[16];
		}

		/** The picture names, or their URLs, ';'-separated. */
		String pictures(boolean pUrls) {
			StringBuilder lOut = new StringBuilder();
			for (int lIndex = 1; lIndex <= pictures; lIndex++) {
				lOut.append(lIndex > 1 ? ";" : "").append(pUrls ? BASE_URL + "/pics/" : "").append("ad" + id + "_" + lIndex + ".png");
			}
			return lOut.toString();
		}

		/** The AdsResult.Ad of the lists. */
		Map<String, Object> toListJson() {
			String lPrice = String.format(Locale.US, "%,d \u20ac", price).replace(',', ' ') + (mode == 1 ? " / mois" : "");
			String lDetail = (rooms > 0 ? rooms + (rooms > 1 ? " pi\u00e8ces - " : " pi\u00e8ce - ") : "") + surface + " m\u00b2";
			return map("id", id, "poi_id", agency, "type", types.get(type), "location", place, "price", lPrice, "detail", lDetail, "th", pictures(false).split(";")[0],
					"thURL", pictures(true), "pic_count", pictures, "mode", mode, "ref", ref, "hide_legal_price", 0, "exclusive", exclusive, "oplaforet", oplaforet);
		}

		/** The AdResult.Ad of the detail. */
		Map<String, Object> toDetailJson() {
			return map("desc", desc, "dpe_letter", dpeLetter, "dpe_url", dpeLetter.length() > 0 ? BASE_URL + "/pics/dpe_" + dpeLetter + ".png" : "", "dpe_value", dpeValue,
					"hide_legal_price", 0, "pics", pictures(false), "picsURL", pictures(true), "th", pictures(false), "thURL", pictures(true));
		}
	}
}
