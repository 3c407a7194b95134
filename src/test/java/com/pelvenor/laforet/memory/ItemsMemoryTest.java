/*
 * Checks that an id bookmarked through the shared ItemsMemory is read back by an ItemsMemory from
 * a new MemoryProvider, and that other ids are not.
 */
package com.pelvenor.laforet.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelvenor.laforet.TestSupport;
import com.pelvenor.utils.memory.MemoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Bookmarks are kept in the preferences, so a new memory reads them back.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemsMemoryTest {

	@Test
	public void bookmarkedIdIsReadBackByAFreshMemory() throws Exception {
		TestSupport.resetSingletons();
		Context lContext = RuntimeEnvironment.getApplication();

		// addData reports true for the new id 12.
		assertTrue(MemoryProvider.getInstance().getService(lContext, ItemsMemory.class).addData(lContext, 12));

		// Uses a new MemoryProvider rather than getInstance, so the data cannot come from the
		// first memory's instance.
		ItemsMemory lFresh = new MemoryProvider().getService(lContext, ItemsMemory.class);
		assertTrue(lFresh.isBookmarked(12));
		assertFalse(lFresh.isBookmarked(15));
		assertEquals(Integer.valueOf(12), lFresh.getData().getBookmarks().get(0));
	}
}
