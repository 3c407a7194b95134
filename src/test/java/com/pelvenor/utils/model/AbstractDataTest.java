/*
 * Checks three conversions of the data model. A JSON ads answer is decoded through AdsResult's
 * converter and encoded back. A SearchParam is round-tripped through a Parcel and through copy().
 * An ad is decoded from XML child elements. Each test builds its input inline and asserts field by
 * field, so the tests share no state and need no server.
 */
package com.pelvenor.utils.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.os.Parcel;

import com.pelvenor.laforet.model.memory.SearchParam;
import com.pelvenor.laforet.model.services.AdsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The data model as the services and screens use it: JSON answers, parcels, copies and XML.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractDataTest {

	@Test
	public void jsonAdsAnswerFillsTheAdsAndTheNewCount() throws Exception {
		// The second ad carries only an id, so decoding must accept ads with missing fields; the
		// object-level "new" key is what getNewCount reads.
		String lJson = "{\"data\":{\"ads\":[{\"id\":12,\"price\":\"250 000 €\",\"mode\":1},{\"id\":15}],"
				+ "\"count\":2,\"new\":1,\"legal\":\"L\"}}";

		AdsResult lResult = new AdsResult().getConverter().decodeString(lJson, AdsResult.class);

		assertEquals(2, lResult.getData().getAds().size());
		assertEquals(12, lResult.getData().getAds().get(0).getId());
		assertEquals("250 000 €", lResult.getData().getAds().get(0).getPrice());
		assertEquals(1, lResult.getData().getAds().get(0).getMode());
		// getCount and getNewCount return Integer objects, so the expected values are boxed to
		// compare as equal objects.
		assertEquals(Integer.valueOf(2), lResult.getData().getCount());
		assertEquals(Integer.valueOf(1), lResult.getData().getNewCount());
		// Encoding the decoded data again must write the count back under the same JSON key "new",
		// 1 here.
		assertEquals(1, JSONConverter.getInstance().encodeData(lResult.getData()).getInt("new"));
	}

	@Test
	public void searchSurvivesParcelAndCopyUntilTheCopyChanges() {
		SearchParam lSearch = new SearchParam();
		lSearch.getParam().setS(1);
		lSearch.getParam().setMinBudget(100000);
		lSearch.setLocalisationText("Paris 11e (75011)");
		lSearch.setSearchName("Mon appartement");

		Parcel lParcel = Parcel.obtain();
		lParcel.writeParcelable(lSearch, 0);
		// The write leaves the position at the end of the data, so it is moved back to 0 before
		// reading.
		lParcel.setDataPosition(0);
		SearchParam lRead = lParcel.readParcelable(SearchParam.class.getClassLoader());
		lParcel.recycle();

		assertEquals(lSearch, lRead);
		assertEquals(Integer.valueOf(100000), lRead.getParam().getMinBudget());
		assertEquals("Mon appartement", lRead.getSearchName());

		// The copy must be deep: it equals the original and hashes the same, yet owns a different
		// param object.
		SearchParam lCopy = (SearchParam) lSearch.copy();
		assertEquals(lSearch, lCopy);
		assertEquals(lSearch.hashCode(), lCopy.hashCode());
		assertNotSame(lSearch.getParam(), lCopy.getParam());
		// Changing only the copy's page must make the two unequal and leave the original's page at
		// 1, which holds only because the param objects are not shared.
		lCopy.getParam().setPage(2);
		assertFalse(lSearch.equals(lCopy));
		assertEquals(1, lSearch.getParam().getPage());
	}

	@Test
	public void xmlChildElementsFillTheFields() throws Exception {
		// The ref and location values come from child elements, not attributes, of the ad element.
		AdsResult.Ad lAd = XMLConverter.getInstance().decodeString(
				"<ad><ref>PN-1002</ref><location>Lyon 3e (69003)</location></ad>", AdsResult.Ad.class);

		assertEquals("PN-1002", lAd.getRef());
		assertEquals("Lyon 3e (69003)", lAd.getLocation());
	}
}
