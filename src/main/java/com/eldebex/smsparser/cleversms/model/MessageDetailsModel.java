package com.eldebex.smsparser.cleversms.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What the parser extensions found in one message, one entry per parser. Gson writes and reads it
 * for the "<id>.json" cache file.
 */
public final class MessageDetailsModel {
	private ArrayList<ParserDetailsModel> history;

	public MessageDetailsModel(List<ParserDetailsModel> history) {
		this.history = new ArrayList<>(history);
	}

	public ArrayList<ParserDetailsModel> getHistory() {
		return history;
	}

	/**
	 * True when at least one parser returned a history for the message.
	 */
	public boolean parsed() {
		return history != null && !history.isEmpty();
	}
}
