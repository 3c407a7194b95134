package com.pelvenor.laforet.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.TestSupport;
import com.pelvenor.laforet.model.services.AdParam;
import com.pelvenor.laforet.model.services.AdResult;
import com.pelvenor.laforet.model.services.AdsParam;
import com.pelvenor.laforet.model.services.AdsResult;
import com.pelvenor.utils.services.ServiceProvider;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * A laforet service against a local answer on the port that service_ad names: the form it sends,
 * the answer it parses, its cache and its errors; and a GET of the ads to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {

	/**
	 * Filled by the handler with one entry per request that reached the server, so their size
	 * counts requests.
	 */
	private final List<String> bodies = new ArrayList<String>();
	private final List<String> headers = new ArrayList<String>();

	@Test
	public void postsTheFormParsesTheAnswerAndCachesIt() throws Exception {
		TestSupport.resetSingletons();
		Context lContext = RuntimeEnvironment.getApplication();
		HttpServer lServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
		lServer.createContext("/ad", new HttpHandler() {
			@Override
			public void handle(HttpExchange pExchange) throws IOException {
				// The body is URL-decoded, so the checks match id=5 as plain text.
				String lBody = URLDecoder.decode(new String(pExchange.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8");
				bodies.add(lBody);
				headers.add(pExchange.getRequestHeaders().getFirst("MDATA"));
				// Only a body containing id=5 gets an ad; that answer ends with a newline, which
				// the parsing accepts.
				String lAnswer = lBody.contains("id=5") ? "{\"data\":[{\"ad\":{\"desc\":\"Bel appartement\",\"dpe_letter\":\"C\"},"
						+ "\"poi\":{\"id\":2,\"text\":\"Agence du centre\"}}],\"legal\":\"L\"}\n" : "{\"data\":[]}";
				byte[] lBytes = lAnswer.getBytes("UTF-8");
				pExchange.sendResponseHeaders(200, lBytes.length);
				OutputStream lOut = pExchange.getResponseBody();
				lOut.write(lBytes);
				lOut.close();
			}
		});
		lServer.start();
		AdService lService = ServiceProvider.getInstance().getService(lContext, AdService.class);
		try {
			AdResult lResult = lService.executePostRequest(lContext, buildParam(5));

			assertTrue(bodies.get(0), bodies.get(0).contains("id=5"));
			assertTrue(bodies.get(0), bodies.get(0).contains("output=json"));
			// The MDATA header must carry the app's package name.
			assertNotNull(headers.get(0));
			assertTrue(headers.get(0), headers.get(0).contains(lContext.getPackageName()));
			assertEquals("Bel appartement", lResult.getData().get(0).getAd().getDesc());
			assertEquals("Agence du centre", lResult.getData().get(0).getPoi().getText());

			// The same id again is answered from the cache, so bodies stays at one.
			lService.executePostRequest(lContext, buildParam(5));
			assertEquals(1, bodies.size());

			// A different id goes to the server, taking bodies to two.
			AdResult lEmpty = lService.executePostRequest(lContext, buildParam(6));
			assertEquals(2, bodies.size());
			assertTrue(lEmpty.getData().isEmpty());
		} finally {
			lServer.stop(0);
		}

		try {
			// With the server stopped, id 7, which is not cached, fails with error_io as its
			// message.
			lService.executePostRequest(lContext, buildParam(7));
			fail("no server, no answer");
		} catch (Exception pE) {
			assertEquals(lContext.getString(R.string.error_io), pE.getMessage());
		}
	}

	@Test
	public void getSendsItsValuesUrlEncoded() throws Exception {
		TestSupport.resetSingletons();
		Context lContext = RuntimeEnvironment.getApplication();
		BackendServer lServer = BackendServer.start();
		try {
			AdsParam lParam = new AdsParam();
			// The value holds spaces and parentheses, which the GET must encode; the backend then
			// answers a count of 4.
			lParam.setLocation("Paris 11e (75011)");
			AdsResult lResult = ServiceProvider.getInstance().getService(lContext, AdsService.class).executeGetRequest(lContext, lParam);
			assertEquals(Integer.valueOf(4), lResult.getData().getCount());
		} finally {
			lServer.stop();
		}
	}

	private static AdParam buildParam(int pId) {
		AdParam lParam = new AdParam();
		lParam.setId(pId);
		return lParam;
	}
}
