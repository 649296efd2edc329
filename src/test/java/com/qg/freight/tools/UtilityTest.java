/*
 * Tests three pairs of Utility encoders and decoders by round trip, checks that bad or mismatched
 * input gives null, and checks NumberToCN's amount in Chinese capitals. Each test builds its own
 * message with message(), so a map change in one test cannot reach another.
 */
package com.qg.freight.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenrivan.ComThriftMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.HashMap;

/** The encodings that the app keeps in its preferences and sends, and the amount in capitals on the waybill. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
	/**
	 * Smallest message the checks need: flag 1 and one map entry, IdKey = k1, which the round
	 * trips read back.
	 */
	private static ComThriftMsg message() {
		ComThriftMsg msg = new ComThriftMsg();
		msg.byte_Flag = 1;
		msg.map_Args = new HashMap<String, String>();
		msg.map_Args.put("IdKey", "k1");
		return msg;
	}

	@Test
	public void eachEncoderIsUndoneByTheDecoderThatReadsItBack() {
		assertEquals("k1", Utility.UnSerializationUnGzipMsg(Utility.SerializationMsg(message())).map_Args.get("IdKey"));
		assertEquals("k1", Utility.decodeStrAES(Utility.SerializationAES(message())).map_Args.get("IdKey"));
		assertEquals(1, Utility.UnSerializationUnGzipAESMsg(Utility.SerializationgZipAES(message())).byte_Flag);
	}

	@Test
	public void badInputGivesNull() {
		ComThriftMsg msg = message();
		// A null map value must make SerializationAES return null rather than throw.
		msg.map_Args.put("Key", null);
		assertNull(Utility.SerializationAES(msg));
		assertNull(Utility.decodeStrAES(null));
		assertNull(Utility.decodeStrAES(""));
		assertNull(Utility.UnSerializationUnGzipMsg("not base64 thrift"));
		// The plain encoder's output is given to the AES decoder: the encodings are not
		// interchangeable, and a mismatch gives null.
		assertNull(Utility.decodeStrAES(Utility.SerializationMsg(message())));
	}

	@Test
	public void amountInCapitals() {
		assertEquals("壹佰贰拾叁元肆角伍分", NumberToCN.number2CNMontrayUnit(new BigDecimal("123.45")));
		assertEquals("壹佰元整", NumberToCN.number2CNMontrayUnit(new BigDecimal("100")));
		// The zeros between the 亿 and 万 places show as a single 零, and a whole amount ends in 整.
		assertEquals("壹亿零壹万元整", NumberToCN.number2CNMontrayUnit(new BigDecimal("100010000")));
		assertEquals("零元整", NumberToCN.number2CNMontrayUnit(BigDecimal.ZERO));
	}
}
