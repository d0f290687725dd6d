/*
 * Contract for person ("party") data: reading it locally or remotely, saving it locally,
 * registering a new person, and uploading a person or a file. Every operation can throw
 * CrashReporter.
 */
package com.ralvano.ting.app.listen;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Person;

import java.io.File;

public interface PartyService {
	// [methods]
	Person getParty(long partyId, int source) throws CrashReporter;

	ApiResult uploadParty(Person party) throws CrashReporter;

	ApiResult uploadFile(File avatarFile)  throws CrashReporter;

	ApiResult registerPerson(String personName) throws CrashReporter;

	boolean saveParty(Person party) throws CrashReporter;
}
