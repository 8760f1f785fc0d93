package com.eldebex.smsparser.cleversms.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A backup file: when it was made and every message in it. Gson writes and reads only the
 * exposed fields; the file path is set after reading.
 */
public final class BackupModel {
	@Expose
	private long date;

	@Expose
	private List<MessageExportModel> messages = new ArrayList<>();

	private String filePath;

	public BackupModel() {
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public List<MessageExportModel> getMessages() {
		return messages;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
