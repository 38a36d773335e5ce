/*
 * Checks FileUtils.getReadableFileSize; size() joins the returned value and unit with a space.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Test
	public void readableFileSizeStepsBy1024UpToTerabytes() {
		// A negative size shows as 0 B. 1536/1024 gives 1.5 KB, 11<<29 is 5.5×2^30 and gives 5.5
		// GB, and 3<<50 is 3072×2^40 and stays as 3,072 TB.
		assertEquals("0 B", size(-1));
		assertEquals("1,023 B", size(1023));
		assertEquals("1 KB", size(1024));
		assertEquals("1.5 KB", size(1536));
		assertEquals("5.5 GB", size(11L << 29));
		assertEquals("3,072 TB", size(3L << 50));
	}

	private static String size(long bytes) {
		Pair<String, String> size = new FileUtils().getReadableFileSize(bytes);
		return size.first + " " + size.second;
	}
}
