/*
 * Stand-in for the DianJin ad and offer-wall SDK's header encoding: numbers as big-endian bytes.
 */
package com.nd.dianjin.webservice;

import java.nio.ByteBuffer;

public class FormatTransfer {

	public static byte[] toHH(short value) {
		return ByteBuffer.allocate(2).putShort(value).array();
	}

	public static byte[] toHH(int value) {
		return ByteBuffer.allocate(4).putInt(value).array();
	}
}
