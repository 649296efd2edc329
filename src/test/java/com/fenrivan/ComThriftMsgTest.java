package com.fenrivan;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.junit.Test;

public class ComThriftMsgTest {
	@Test
	public void binaryRoundTripKeepsFlagAndArgs() throws Exception {
		ComThriftMsg msg = new ComThriftMsg();
		msg.byte_Flag = 1;
		Map<String, String> args = new HashMap<String, String>();
		args.put("IdKey", "k");
		msg.map_Args = args;
		byte[] b = new TSerializer(new TBinaryProtocol.Factory()).serialize(msg);
		ComThriftMsg back = new ComThriftMsg();
		new TDeserializer(new TBinaryProtocol.Factory()).deserialize(back, b);
		assertEquals(1, back.byte_Flag);
		assertEquals("k", back.map_Args.get("IdKey"));
	}
}
