package com.eldebex.smsparser.cleversms.model;

import android.net.Uri;

/**
 * One phone number of a contact, or a number typed by the user (id 0), in the contact picker.
 */
public final class ContactModel {
	private long id;
	private String name = "";
	private String address = "";
	private Uri photo;

	public ContactModel() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Uri getPhoto() {
		return photo;
	}

	public void setPhoto(Uri photo) {
		this.photo = photo;
	}

	/**
	 * The chip text of a picked contact.
	 */
	@Override
	public String toString() {
		return name;
	}
}
