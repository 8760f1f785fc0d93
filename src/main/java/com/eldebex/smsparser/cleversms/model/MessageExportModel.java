/*
 * Plain Gson bean whose nine fields are all @Expose. A Gson that reads only exposed fields
 * therefore writes and reads every one, and the no-argument constructor with its setters lets it
 * be filled field by field.
 */
package com.eldebex.smsparser.cleversms.model;

import com.google.gson.annotations.Expose;

/**
 * One SMS provider row in a backup file, with the provider's column values.
 */
public final class MessageExportModel {
	@Expose
	private long id;

	@Expose
	private int subId;

	@Expose
	private String address;

	@Expose
	private String body;

	@Expose
	private int type;

	/**
	 * Kept as an int, as the provider column holds it, unlike the boolean read of MessageModel.
	 * Any conversion between the two happens in the code that fills this bean.
	 */
	@Expose
	private int read;

	@Expose
	private long date;

	@Expose
	private long dateSent;

	@Expose
	private int status;

	public MessageExportModel() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getSubId() {
		return subId;
	}

	public void setSubId(int subId) {
		this.subId = subId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public long getDateSent() {
		return dateSent;
	}

	public void setDateSent(long dateSent) {
		this.dateSent = dateSent;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
