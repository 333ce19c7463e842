/*
 * Stand-in for the DianJin ad and offer-wall SDK's HTTP connection types: the callback a
 * connection answers and the error it reports.
 */
package com.nd.dianjin.webservice;

import java.io.InputStream;

public class ConnectionWrapper {

	public enum ErrorType {
		Network
	}

	public interface ConnectionInterface {

		public void onResponse(InputStream input);

		public void onError(ErrorType error);
	}
}
