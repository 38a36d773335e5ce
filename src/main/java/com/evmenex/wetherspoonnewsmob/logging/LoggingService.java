/*
 * Records client error events. createLogBuilder hands out a fresh builder, callers chain setters
 * on it, and send writes one warning line under the LOGGING tag. Builders are independent of each
 * other, and nothing is queued or retried.
 */
package com.evmenex.wetherspoonnewsmob.logging;

import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reports client events about failed content. The upload to the logging service is not part of
 * this app: each event is written to the log.
 */
@Singleton
public class LoggingService {

	public enum ClientEvent {
		UpdateError,
		ArticleDownloadError,
		ArticleManifestError
	}

	public enum ClientEventErrorType {
		unexpectedResponse
	}

	public static class ClientEventPayload {
		/**
		 * Kept as text; send prints it inside the HTTP bracket exactly as given.
		 */
		public String httpStatusCode;
		public String message;
	}

	@Inject
	public LoggingService() {
	}

	public LogBuilder createLogBuilder() {
		return new LogBuilder();
	}

	/**
	 * One event, sent once its fields are set.
	 */
	public static class LogBuilder {
		private String _entityId;
		private ClientEvent _clientEvent;
		private ClientEventErrorType _clientEventErrorType;
		private ClientEventPayload _payload;
		private String _message;

		public LogBuilder setEntityId(String entityId) {
			_entityId = entityId;
			return this;
		}

		public LogBuilder setClientEvent(ClientEvent clientEvent) {
			_clientEvent = clientEvent;
			return this;
		}

		public LogBuilder setClientEventErrorType(ClientEventErrorType clientEventErrorType) {
			_clientEventErrorType = clientEventErrorType;
			return this;
		}

		public LogBuilder setPayload(ClientEventPayload payload) {
			_payload = payload;
			return this;
		}

		public LogBuilder setMessage(String message) {
			_message = message;
			return this;
		}

		public void send() {
			// Unset fields print as "null", except message and payload, which print nothing; e.g.
			// with only the event and entity set, the line is "Client event UpdateError (null) for
			// 42: ".
			DpsLog.w(DpsLogCategory.LOGGING, "Client event %s (%s) for %s: %s%s", _clientEvent, _clientEventErrorType, _entityId,
					_message != null ? _message : "",
					_payload != null ? " [HTTP " + _payload.httpStatusCode + "] " + _payload.message : "");
		}
	}
}
