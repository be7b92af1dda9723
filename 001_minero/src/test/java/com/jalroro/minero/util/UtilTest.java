/*
 * Round-trip and edge tests for the util classes: the string coders, file and classpath reading
 * through Streams, ClassUtil's string conversion and constructor lookup, NumberUtil's rounding and
 * mixed-type arithmetic, RandUtil's ranges and TaskWaiter's timeout.
 */
package com.jalroro.minero.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {
	/**
	 * Mixes accented Latin, Chinese, a comma and an ampersand, so a coder that loses any of these
	 * fails its round trip.
	 */
	private static final String TEXT = "Grüße, 中文 text & more";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void encryptRoundTrips() {
		// The two-argument encodeString packs a name and a text together; decodeString gives both
		// back as a two-element array.
		String[] both = EncryptUtil.decodeString(EncryptUtil.encodeString("a.txt", TEXT));
		assertArrayEquals(new String[] { "a.txt", TEXT }, both);
		// The one-argument form is read back with decodeStringAll instead.
		assertEquals(TEXT, EncryptUtil.decodeStringAll(EncryptUtil.encodeString(TEXT)));
		assertEquals(TEXT, ExtCoder.decode(ExtCoder.encode(TEXT)));
		String coded = SecurityBase64Coder.encode(TEXT);
		// Text from SecurityBase64Coder.encode must be recognised as coded.
		assertTrue(SecurityBase64Coder.isScurityCoded(coded));
		assertEquals(TEXT, SecurityBase64Coder.decode(coded));
	}

	@Test
	public void streamsReadFilesAndResources() {
		String path = new File(dir.getRoot(), "out.txt").getPath();
		FileUtil.writeFileString(path, TEXT);
		assertEquals(TEXT, Streams.get(path).toString());
		assertTrue(Streams.get("res://log4j-test.properties").toString().contains("FileAppender"));
		assertNull(Streams.get("res://no-such-resource"));
	}

	/**
	 * Its properties cover a boxed Long, a Date and a primitive long, so setProperty is tried on
	 * each kind of target.
	 */
	public static class Bean {
		private Long id;
		private Date created;
		private long total;

		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public Date getCreated() {
			return created;
		}

		public void setCreated(Date created) {
			this.created = created;
		}

		public long getTotal() {
			return total;
		}

		public void setTotal(long total) {
			this.total = total;
		}
	}

	@Test
	public void setPropertyConvertsStrings() throws Exception {
		Bean bean = new Bean();
		ClassUtil.setProperty(bean, "id", "42");
		// Both the timestamp form and the date-only form are accepted; the expected Dates are
		// parsed with SimpleDateFormat in the default zone.
		ClassUtil.setProperty(bean, "created", "2024-01-02 03:04:05");
		assertEquals(Long.valueOf(42), bean.getId());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-01-02 03:04:05"), bean.getCreated());
		ClassUtil.setProperty(bean, "created", "2024-01-02");
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-02"), bean.getCreated());
		ClassUtil.setProperty(bean, "total", "7");
		assertEquals(7L, bean.getTotal());
	}

	@Test
	public void classInstanceFindsConstructorsForPrimitiveAndSupertypeParameters() {
		// Integer 16 has to match the int parameter of StringBuilder(int), and List.of has to
		// match ArrayList(Collection) through a supertype.
		assertEquals(16, ((StringBuilder) ClassUtil.classInstance("java.lang.StringBuilder", new Object[] { 16 })).capacity());
		assertEquals(List.of("a"), ClassUtil.classInstance("java.util.ArrayList", new Object[] { List.of("a") }));
	}

	@Test
	public void numberFormattingAndArithmetic() {
		// 0.5324 to one place gives "0.5"; 2324 with zero places has no decimal point.
		assertEquals("0.5", NumberUtil.formatString(0.5324, 1));
		assertEquals("2324", NumberUtil.formatString(2324, 0));
		assertEquals(1.2f, NumberUtil.formatFloat(1.2233, 1), 0f);
		// The result type follows the operands: "3" plus 4 gives the Long 7, while 1.5 plus "2"
		// gives the double 3.5.
		assertEquals(7L, NumberUtil.add("3", 4));
		assertEquals(3.5, NumberUtil.add(1.5, "2"));
		// Whole numbers stay whole, so 7 divided by 2 gives 3.
		assertEquals(3, NumberUtil.divide(7, 2));
		assertEquals(12L, NumberUtil.multi(3L, "4"));
		// parseInt gives null for "2.0" rather than cutting it down to 2.
		assertNull(NumberUtil.parseInt("2.0"));
	}

	@Test
	public void randomValuesStayInRangeAndPicksAreDistinct() {
		// 500 draws check that no value falls outside 3 to 7.
		for (int i = 0; i < 500; i++) {
			int value = RandUtil.random(3, 7);
			assertTrue(value >= 3 && value <= 7);
		}
		// Six picks from 0 to 9 must all differ, so the set keeps six values.
		int[] picks = RandUtil.randArray(10, 6);
		Set<Integer> distinct = new HashSet<Integer>();
		for (int pick : picks) {
			assertTrue(pick >= 0 && pick < 10);
			distinct.add(pick);
		}
		assertEquals(6, distinct.size());
	}

	@Test
	public void taskWaiterReturnsWhenReadyOrTimedOut() {
		assertTrue(TaskWaiter.wait(1000, () -> true));
		long start = System.currentTimeMillis();
		// A condition that never turns true makes wait return false, and no sooner than its 300 ms
		// limit.
		assertFalse(TaskWaiter.wait(300, () -> false));
		assertTrue(System.currentTimeMillis() - start >= 300);
	}
}
