/*
 * Keeps contacts per admin account through a lazily created singleton, building where clauses as
 * SQL text with escaped values and scoping lookups to the current user's phone.
 */
package com.dradebex.hailiaosdk.dao;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.entity.Contact;

import java.util.List;

public class ContactDao {

	private static ContactDao contactDao;

	/**
	 * The first call creates the instance and checks that the Contact table exists.
	 */
	public static ContactDao getInstance() {
		if (contactDao == null) {
			contactDao = new ContactDao();
			MainApp.getInstance().getDb().checkTableExist(Contact.class);
		}
		return contactDao;
	}

	public void deleteUserContact(Contact contact) {
		MainApp.getInstance().getDb().delete(contact);
	}

	public Contact getContactById(long id) {
		return MainApp.getInstance().getDb().findById(id, Contact.class);
	}

	/**
	 * The same phone may be stored under several admins, so the query also matches the current
	 * user; the first matching row is returned, or null when there is none.
	 */
	public Contact getContactByPhone(String phone) {
		List<Contact> list = MainApp.getInstance().getDb()
				.findAllByWhere(Contact.class, " phone='" + escape(phone) + "'  and admin='" + escape(MainApp.getInstance().getUserphone()) + "'");
		return list == null || list.size() == 0 ? null : list.get(0);
	}

	public List<Contact> getUserContacts() {
		return MainApp.getInstance().getDb()
				.findAllByWhere(Contact.class, " admin='" + escape(MainApp.getInstance().getUserphone()) + "'");
	}

	public Contact saveUserContact(Contact contact) {
		MainApp.getInstance().getDb().saveBindId(contact);
		return contact;
	}

	public void updateUserContact(Contact contact) {
		MainApp.getInstance().getDb().update(contact);
	}

	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal.
	 */
	private static String escape(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

}
