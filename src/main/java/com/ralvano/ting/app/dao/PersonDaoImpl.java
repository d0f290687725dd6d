/*
 * Stores Person rows keyed by party id through an ORMLite Dao from DBHelper.getInstance, behind a
 * static instance created on the first getInstance call.
 */
package com.ralvano.ting.app.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.ralvano.ting.app.model.Person;

import java.sql.SQLException;

public final class PersonDaoImpl implements PersonDao {
	
	private static PersonDao instance = null;
	private Dao<Person, Long> personDao = null;
	
	private DBHelper dbHelper;
	
	private PersonDaoImpl(Context context) throws SQLException {
		super();
		dbHelper = DBHelper.getInstance(context);
		personDao = dbHelper.getPersonDao();
	}

	public static PersonDao getInstance(Context context) throws SQLException {
		if(instance == null) {
			instance = new PersonDaoImpl(context);
		}
		return instance;
	}
	
	/**
	 * Upsert: the update by party id runs first, and createIfNotExists inserts only when no row
	 * changed. Returns the party id either way; person must not be null.
	 */
	@Override
	public final synchronized long savePerson(Person person) throws SQLException {
		long retvalue = person.getPartyId();
		int count = personDao.update(person);
		if(count <= 0) {
			retvalue = personDao.createIfNotExists(person).getPartyId();
		}
		return retvalue;
	}

	/**
	 * queryForId returns null when no row has that party id.
	 */
	@Override
	public final Person getPerson(long partyId) throws SQLException {
		return personDao.queryForId(partyId);
	}

}
