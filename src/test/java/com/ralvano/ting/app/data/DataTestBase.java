package com.ralvano.ting.app.data;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ralvano.ting.app.AppTestBase;
import com.ralvano.ting.app.dao.AppRecommendDaoImpl;
import com.ralvano.ting.app.dao.ContentDaoImpl;
import com.ralvano.ting.app.dao.DownloadDaoImpl;
import com.ralvano.ting.app.dao.ListenRecordDaoImpl;
import com.ralvano.ting.app.dao.PersonDaoImpl;
import com.ralvano.ting.app.dao.TaglibDaoImpl;
import com.ralvano.ting.app.download.DownloadManager;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.listen.ListenServiceImpl;
import com.ralvano.ting.app.listen.PartyServiceImpl;
import com.ralvano.ting.app.listen.TagRepositoryImpl;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;

/** The data layer's singletons keep the first test's context and database: cleared before each test. */
abstract class DataTestBase extends AppTestBase {

	@Before
	public void clearDataSingletons() throws Exception {
		for (Class<?> c : new Class<?>[] { LibraryRepositoryImpl.class, TagRepositoryImpl.class, PartyServiceImpl.class,
				ListenServiceImpl.class, AppRecommendDaoImpl.class, ContentDaoImpl.class, TaglibDaoImpl.class,
				ListenRecordDaoImpl.class, PersonDaoImpl.class, DownloadDaoImpl.class, DownloadManager.class }) {
			clear(c, "instance");
		}
		OpenHelperManager.setHelper(null);
	}

	/** Points the manifest's api_base setting at another base (a second server, a closed port). */
	static void pointAt(String base) {
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
				.applicationInfo.metaData.putString("api_base", base);
	}
}
