/*
 * Contract for saving a Person and reading it back by party id.
 */
package com.ralvano.ting.app.dao;

import com.ralvano.ting.app.model.Person;

import java.sql.SQLException;

public interface PersonDao {
	public long savePerson(Person person) throws SQLException;
	public Person getPerson(long partyId) throws SQLException;
}
