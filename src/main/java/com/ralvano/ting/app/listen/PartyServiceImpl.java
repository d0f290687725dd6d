/*
 * Reads, stores, registers and uploads persons by combining a local PersonDao with a remote
 * UserApi. getParty and registerPerson write what the server returns into the local store through
 * saveParty, and ListenServiceImpl calls getParty and saveParty while syncing. One instance is
 * shared through getInstance.
 */
package com.ralvano.ting.app.listen;

import android.content.Context;
import android.os.Build;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.api.UserApi;
import com.ralvano.ting.app.api.UserApi2;
import com.ralvano.ting.app.dao.PersonDao;
import com.ralvano.ting.app.dao.PersonDaoImpl;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Person;
import com.ralvano.ting.app.player.Platform;
import com.ralvano.ting.app.util.AppMetaDataUtil;
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.util.DeviceIdUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public final class PartyServiceImpl implements PartyService {
	// Singleton	
	private static PartyService instance = null;
	private AppContext appContext = null;
	private Context context = null;
	private UserApi remote = null;
	private PersonDao dao = null;

	// [constructor]
	private PartyServiceImpl(Context context) {
		// A database failure here is only printed and leaves dao null; getParty and saveParty try
		// to obtain it again when needed.
		this.context      = context.getApplicationContext();
		this.appContext   = (AppContext)context.getApplicationContext();
		this.remote = new UserApi2(this.appContext);
		try {
			this.dao =  PersonDaoImpl.getInstance(this.context);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// Singleton
	public static synchronized PartyServiceImpl getInstance(Context context) {
		// Lazy creation under the class lock; contexts passed after the first call are ignored.
		if(instance == null) {
			instance = new PartyServiceImpl(context);
		}
		return (PartyServiceImpl) instance;
	}

	// [interface methods]
	@Override
	public final Person getParty(long partyId, int source) throws CrashReporter {
		// The result is never null: an unknown source, a missing local row or a failed remote call
		// each give an empty Person.
		Person party = null;
		// source 1 reads the local store, 2 fetches remotely; any other value yields an empty
		// Person.
		if(source == 1) {
			try {
				// database-persistence
				if(dao == null)
					dao = PersonDaoImpl.getInstance(context);
				party = dao.getPerson(partyId);
			} catch (SQLException e) {
				throw CrashReporter.unknownError(e);
			}
		}
		else if(source == 2) {
			// remote-fetch
			ApiResult apiResult = remote.fetchPerson(partyId);
			if(apiResult.getCode().equals("0")) {
				party = (Person)apiResult.getValue();
				// The fetched person is stored locally only when its id matches the one requested,
				// and it is returned either way.
				if(partyId == party.getPartyId()) {
					saveParty(party);
				}
			}
			if("0".equals(apiResult.getCode()))
				party = (Person)apiResult.getValue();
		} 
		if(party == null) 
			party = new Person();
		return party;
	}

	@Override
	public final ApiResult uploadParty(Person me) throws CrashReporter {
		// Uploads go straight to the remote API without touching the local store.
		return remote.savePerson(me);
	}

	@Override
	public final ApiResult uploadFile(File avatarFile) throws CrashReporter {
		return remote.uploadFile(avatarFile);
	}

	@Override
	public final ApiResult registerPerson(String name) throws CrashReporter {
		// Collects the name, app version, device fields and the channel id from app meta-data,
		// then submits them; a blank app user id is sent as a fixed placeholder deviceNo.
		Map<String, Object> filterMap = new HashMap<String, Object>();
		String uniqueCode = DeviceIdUtil.getDeviceId(context); // Unique Code
		filterMap.put("personName", name);
		filterMap.put("appVersion", ((AppContext)context.getApplicationContext()).getPackageInfo().versionName);
		if(AppUtils.isBlank(appContext.getAppUserId()))
			filterMap.put("deviceNo", "UnkownDeviceNo");
		else
			filterMap.put("deviceNo", appContext.getAppUserId());
		filterMap.put("deviceType", Platform.Android.code);
		filterMap.put("channelId", AppMetaDataUtil.getMetaData(context, "BaiduMobAd_CHANNEL"));
		filterMap.put("systemVersion", Build.VERSION.RELEASE);
		filterMap.put("models", Build.MODEL);
		filterMap.put("uniqueCode", uniqueCode);
		ApiResult apiResult = remote.submitForm(filterMap);
		if(apiResult.getCode().equals("0")) {
			Person me = (Person)apiResult.getValue();
			// Only a returned person with a positive id is stored; the server result is returned
			// unchanged.
			if(me.getPartyId() > 0) {
				saveParty(me);
			}
		}
		return apiResult;
	}

	@Override
	public final boolean saveParty(Person party) throws CrashReporter {

		boolean flag = false;
		try {
			if(dao == null)
				dao = PersonDaoImpl.getInstance(context);
			long partyId = dao.savePerson(party);
			// Success means the DAO returned a positive stored id.
			flag = partyId > 0;
		} catch (SQLException e) {
			throw CrashReporter.unknownError(e);
		}
		return flag;
	}
}
