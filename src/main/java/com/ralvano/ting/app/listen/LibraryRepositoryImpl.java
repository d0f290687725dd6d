/*
 * Keeps a local database of albums, topics, articles, labels, listen files and praise counts in
 * step with a remote content service, and serves the app's listen screens from that database. Most
 * read methods follow one pattern: when the device is connected and the caller allows it, they
 * first run a sync (a paged pull from remoteApi written through dao), then always answer from a
 * local query, filling in related rows. A single shared instance holds the DAO, the remote API and
 * the download store, and many of its methods synchronize on it. Database errors are rethrown as
 * CrashReporter.unknownError. Failed remote pages inside the sync loops become
 * CrashReporter.runtimeError.
 */
package com.ralvano.ting.app.listen;

import android.content.Context;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.ConfigStore;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.api.NetworkUtils;
import com.ralvano.ting.app.api.RemoteApi;
import com.ralvano.ting.app.api.ContentApi2;
import com.ralvano.ting.app.dao.ContentDao;
import com.ralvano.ting.app.dao.ContentDaoImpl;
import com.ralvano.ting.app.download.DownloadDao;
import com.ralvano.ting.app.download.DownloadStoreImpl;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AlbumContents;
import com.ralvano.ting.app.model.AlbumPage;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.HomePage;
import com.ralvano.ting.app.model.Label;
import com.ralvano.ting.app.model.ListenCommonFile;
import com.ralvano.ting.app.model.ListenPopular;
import com.ralvano.ting.app.model.PopularLog;
import com.ralvano.ting.app.model.Search;
import com.ralvano.ting.app.model.SearchExp;
import com.ralvano.ting.app.model.SearchedResult;
import com.ralvano.ting.app.model.Taglib;
import com.ralvano.ting.app.model.Topic;
import com.ralvano.ting.app.model.TopicAlbum;
import com.ralvano.ting.app.model.AlbumPage2;
import com.ralvano.ting.app.model.TopicPage;
import com.ralvano.ting.app.model.Unit;
import com.ralvano.ting.app.model.UnitArticle;
import com.ralvano.ting.app.player.ActiveState;
import com.ralvano.ting.app.player.ImageSlot;
import com.ralvano.ting.app.player.InteractType;
import com.ralvano.ting.app.player.ProductType;
import com.ralvano.ting.app.player.PublishStatus;
import com.ralvano.ting.app.player.RecommendCriteria;
import com.ralvano.ting.app.player.ResourceType;
import com.ralvano.ting.app.player.Scope;
import com.ralvano.ting.app.player.YesNo;
import com.ralvano.ting.app.util.Md5Util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Only getInstance creates an instance, through the private constructor, so every caller shares
 * one remote client, one DAO and one download store.
 */
public final class LibraryRepositoryImpl implements ContentRepository2
{
	/**
	 * A ContentApi2 created once in the constructor. refreshAlbumLabels builds its own client
	 * instead of using this one.
	 */
	private RemoteApi remoteApi;
	/**
	 * Typed as the interface but only ever assigned a LibraryRepositoryImpl, which is why
	 * getInstance can cast it back.
	 */
	private static ContentRepository2 instance = null;
	/**
	 * Shared ContentDaoImpl instance. Every local read and write in this class goes through it,
	 * except download tasks.
	 */
	private ContentDao dao;
	private DownloadDao downloadDao;
	/**
	 * The same application object as context, kept under its concrete type to supply the party id
	 * and to build API clients.
	 */
	private AppContext appContext = null;
	/**
	 * Used for connectivity checks, the tag repository and new DownloadTask objects.
	 */
	private Context context = null;

	/**
	 * The application context must be an AppContext, or the cast throws. It is also the context
	 * kept for connectivity checks and download tasks.
	 */
	private LibraryRepositoryImpl(Context context) throws SQLException
	{
		this.context = context.getApplicationContext();
		appContext = (AppContext) context.getApplicationContext();
		dao = ContentDaoImpl.getInstance(this.context);
		remoteApi = new ContentApi2(appContext);
		downloadDao = new DownloadStoreImpl(this.context);
	}

	/**
	 * These three helpers return the id the DAO reports for the saved row. syncTopicSearch writes
	 * that id back onto the object when it needs the row id later.
	 */
	private synchronized long saveSearchRecord(Search tag) throws SQLException
	{
		return dao.saveSearch(tag);
	}

	private synchronized long saveSearchTagLink(SearchExp searchTag) throws SQLException
	{
		return dao.saveSearchExp(searchTag);
	}

	private synchronized long saveSearchTopicLink(SearchedResult searchTopic) throws SQLException
	{
		return dao.saveSearchedResult(searchTopic);
	}

	/**
	 * Praising is idempotent per party. If a local PopularLog already records the praise, no
	 * request is sent and the local snapshot is returned. Otherwise the server is asked first. A
	 * null or non-"0" result is handed back untouched, and the local store changes only after a
	 * success.
	 */
	private synchronized ApiResult praiseTarget(long targetId, String targetType, long partyId) throws CrashReporter, SQLException
	{
		ApiResult result;

		if (isPraised(targetId, targetType, partyId))
		{
			result = buildListenPopular(targetId, targetType, partyId);
			return result;
		}

		result = remoteApi.postPraise(targetId, targetType, partyId);
		if (result == null || !result.getCode().equals("0"))
		{
			return result;
		}

		// On success the server's value is taken to be the updated ListenPopular count. It is
		// merged into the local row before the praise log is written.
		ListenPopular listenPopular = saveListenPopular((ListenPopular) result.getValue());

		savePraise(targetId, targetType, partyId);

		Map<String, Object> resultMap = new HashMap<>();
		resultMap.put("listenPopular", listenPopular);
		// Uses the same map keys as buildListenPopular, so callers read the fresh result and the
		// cached snapshot the same way.
		resultMap.put("hasPraised", YesNo.Yes.code);
		result.setValue(resultMap);
		return result;
	}

	/**
	 * Finds the active local row for the same interaction type and target so that the incoming
	 * count reuses its id. The album id wins when both ids are set. When neither is set, the
	 * lookup matches on type and active state alone.
	 */
	private synchronized ListenPopular saveListenPopular(ListenPopular listenPopular) throws SQLException
	{
		Map<String, Object> qryCriteria = new HashMap<>();
		qryCriteria.put("isActive", ActiveState.ACTIVE.code);
		qryCriteria.put("type", listenPopular.getType());

		if (listenPopular.getAlbumId() != null)
		{
			qryCriteria.put("albumId", listenPopular.getAlbumId());
		}
		else if (listenPopular.getArticleId() != null)
		{
			qryCriteria.put("articleId", listenPopular.getArticleId());
		}

		List<ListenPopular> listenPopularList = dao.listListenPopulars(qryCriteria);

		if (listenPopularList != null && !listenPopularList.isEmpty())
		{
			ListenPopular remotelistenPopular = listenPopularList.get(0);
			// For example, if the server sends a praise count for album 7 and the local row for
			// album 7 has id 3, the object is saved with id 3.
			listenPopular.setId(remotelistenPopular.getId());
		}

		// Whatever id the DAO returns replaces the one set above, so the returned object carries
		// the stored row id.
		listenPopular.setId(dao.saveListenPopular(listenPopular));
		return listenPopular;
	}

	/**
	 * The instance is built once, and later contexts are ignored. A database
	 * failure while building it is rethrown as CrashReporter.
	 */
	public static synchronized LibraryRepositoryImpl getInstance(Context context) throws CrashReporter
	{
		if (instance == null)
		{
			try
			{
				instance = new LibraryRepositoryImpl(context);
			}
			catch (SQLException e)
			{
				throw CrashReporter.unknownError(e);
			}
		}
		// The cast cannot fail, because the field is only assigned in the line above.
		return (LibraryRepositoryImpl) instance;
	}

	/**
	 * saveAlbum, saveLabel and saveListenFile are thin wrappers. The sync code also calls
	 * saveAlbum internally, which works because synchronized is reentrant on this instance.
	 */
	@Override
	public final synchronized long saveAlbum(Album album) throws CrashReporter
	{
		try
		{
			return dao.saveAlbum(album);
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}
	}

	@Override
	public final synchronized long saveLabel(Label label) throws CrashReporter
	{
		try
		{
			return dao.saveLabel(label);
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}
	}

	@Override
	public final synchronized long saveListenFile(ListenCommonFile listenFile) throws CrashReporter
	{
		try
		{
			return dao.saveListenFile(listenFile);
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}
	}
	
	@Override
	public final synchronized Album getAlbum(long albumId) throws CrashReporter
	{
		// Returns the album row with no relations. fillAlbumRelations adds them to this same
		// object.
		Album album = getAlbumById(albumId);

		/* fill with labels, files and units */
		return fillAlbumRelations(album);
	}

	/**
	 * Asks only for home-slot files newer than the newest stored sync timestamp for that slot.
	 * When none is stored, the value is null and is sent as is. A failed or null server result is
	 * returned without touching the store.
	 */
	@Override
	public final synchronized ApiResult syncHomeFiles() throws CrashReporter
	{
		ApiResult result = new ApiResult();
		try
		{
			Map<String, Object> qryCriteria = new HashMap<String, Object>();
			qryCriteria.put("attachFileType", ImageSlot.TingtingHome.code);
			Long maxSyncTimestamp = dao.getMaxListenFileSyncTimestamp(qryCriteria);

			result = remoteApi.getAdvertisements(maxSyncTimestamp);
			if (result == null || !result.getCode().equals("0"))
			{
				return result;
			}
			HomePage homePage = (HomePage) result.getValue();
			// Each file in the page is saved one by one. Nothing already stored is deactivated
			// here.
			for (ListenCommonFile listenFile : homePage.getListenCommonFiles())
			{
				dao.saveListenFile(listenFile);
			}

			return result;
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}

	}

	/**
	 * Fills the list up to the requested page by alternating incremental and full syncs until
	 * enough albums are stored locally, then always reads the page from the database. This method
	 * is not synchronized itself, but the sync and count helpers it calls are.
	 */
	@Override
	public final com.ralvano.ting.app.model.AlbumPage loadPlayList(String tagName, com.ralvano.ting.app.model.AlbumPage albumPage, boolean networkAvailable, boolean isIncremental) throws CrashReporter
	{
		boolean hasNext = true;
		boolean nxtIncrement = isIncremental;

		// For example, a current page index of 0 asks for page 1, which needs 10 stored albums.
		// Index 1 needs 20.
		long pageIndex = albumPage.getCurrentPageIndex() + 1;
		com.ralvano.ting.app.model.AlbumPage result = new com.ralvano.ting.app.model.AlbumPage();
		try
		{
			if (NetworkUtils.isConnected(context) && networkAvailable)
			{
				boolean calling = true;
				while (calling)
				{
					// hasresult is the server's hasNext flag for the last page syncAlbums fetched.
					// It is not a sign that anything was saved.
					boolean hasresult = syncAlbums(nxtIncrement);

					// Recounts after an incremental pass, or after a full pass that still has
					// older pages. A full pass with no more pages ends the loop in the else
					// branch.
					if (hasresult || nxtIncrement)
					{
						Map<String, Object> qryCriteria = new HashMap<String, Object>();
						qryCriteria.put("isActive", ActiveState.ACTIVE.code);
						qryCriteria.put("onStatus", PublishStatus.Online.code);
						// Counts only albums that carry a sync timestamp. syncAlbums sets it from
						// lastUpdatedStamp, and the topic and detail paths keep the local value
						// when a local row exists.
						qryCriteria.put("syncTimestampIsNull", false);
						qryCriteria.put("albumType", ProductType.Book.code);
						if (!tagName.equals(Scope.All.label))
						{
							qryCriteria.put("albumIds", findMasterIdsByLabel(tagName, ResourceType.Album.code));
						}
						Long albums = dao.countAlbums(qryCriteria);

						// keep syncing until enough albums are stored for the requested page
						hasNext = pageIndex * 10L > albums;
						calling = hasNext;
						// Flips the mode only when the store is still short and the server had no
						// further page. For example, an incremental pass returns hasNext false and
						// the count is 4 against 10 needed, so the next pass runs in full mode,
						// reaching back past the oldest stored timestamp.
						nxtIncrement = calling && !hasresult ? !nxtIncrement : nxtIncrement;
					}
					else
					{
						calling = hasresult;
					}
				}
			}

			Map<String, Object> qryCriteria = new HashMap<String, Object>();
			qryCriteria.put("isActive", ActiveState.ACTIVE.code);
			qryCriteria.put("syncTimestampIsNull", false);
			qryCriteria.put("onStatus", PublishStatus.Online.code);

			qryCriteria.put("albumType", ProductType.Book.code);
			if (!tagName.equals(Scope.All.label))
			{
				List<Long> albumIdsOfTagName = findMasterIdsByLabel(tagName, ResourceType.Album.code);
				qryCriteria.put("albumIds", albumIdsOfTagName);
			}
			// The limit grows with the page index, so the result holds every row up to this page
			// and not only the new one. The second page passes 20.
			long pageLimit = pageIndex * 10L;
			// A LinkedHashMap keeps insertion order, so lastUpdatedStamp is the primary sort key
			// and id breaks ties.
			Map<String, Boolean> sort = new LinkedHashMap<>();
			sort.put("lastUpdatedStamp", false);
			sort.put("id", true);

			List<Album> albums = dao.queryAlbums(qryCriteria, sort, pageLimit);

			long total = 0;
			if (albums != null && !albums.isEmpty())
			{
				total = albums.size();
				for (Album album : albums)
				{
					// Each album gets its active files, labels and units attached before it is
					// added to the page.
					fillAlbumRelations(album);
				}
				result.addAlbums(albums);
			}

			// Integer division turns the row count back into a page index. 20 rows give 21/10 = 2,
			// and 19 rows also give 2. 9 rows give 1, while 8 rows or none give 0, so a short last
			// page can repeat the previous index.
			result.setCurrentPageIndex((total + 1) / 10L);

			return result;
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}
	}

	/**
	 * Resolves a fit-age tag name to the ids of the albums or articles labelled with it, in two
	 * steps. First it finds the active FitAge taglibs whose label content matches the name. Then
	 * it lists the active labels of the given resource type that point at those taglibs. The list
	 * is empty when no label matches and is not de-duplicated.
	 */
	private synchronized List<Long> findMasterIdsByLabel(String labelContent, String resourceType) throws CrashReporter, SQLException
	{
		List<Long> masterIds = new ArrayList<Long>();

		Map<String, Object> qryCriteria = new HashMap<String, Object>();
		qryCriteria.clear();
		qryCriteria.put("tagType", RecommendCriteria.FitAge.code);
		qryCriteria.put("labelContent", labelContent);
		qryCriteria.put("isActive", ActiveState.ACTIVE.code);

		TagRepositoryImpl tagRepository = TagRepositoryImpl.getInstance(context);
		List<Taglib> taglibs = tagRepository.queryTags(qryCriteria);

		List<Long> taglibIds = new ArrayList<Long>();
		if (taglibs != null && !taglibs.isEmpty())
		{
			for (Taglib taglib : taglibs)
			{
				taglibIds.add(taglib.getId());
			}
		}

		qryCriteria.clear();
		qryCriteria.put("type", resourceType);
		qryCriteria.put("isActive", ActiveState.ACTIVE.code);
		// The taglib id list is passed even when it is empty, and the DAO decides what an empty
		// list matches.
		qryCriteria.put("taglibIds", taglibIds);

		List<Label> labels = dao.listLabels(qryCriteria);

		if (labels != null && !labels.isEmpty())
		{
			for (Label label : labels)
			{
				masterIds.add(label.getMasterId());
			}

			return masterIds;
		}

		return masterIds;
	}

	/**
	 * Refreshes the stored praise and listen counts for one target. It returns false and leaves
	 * the store alone when the request fails. On success the map is expected to hold both entries.
	 */
	private synchronized boolean syncListenPopularState(long targetId, String targetType) throws CrashReporter, SQLException
	{
		ApiResult result = remoteApi.getPopularCounts(targetId, targetType);

		if (result == null || !result.getCode().equals("0"))
			return false;

		@SuppressWarnings("unchecked")
		Map<String, Object> resultMap = (Map<String, Object>) result.getValue();

		ListenPopular listenPopularPraised = (ListenPopular) resultMap.get("listenPopularPraised");
		ListenPopular listenPopularHasListen = (ListenPopular) resultMap.get("listenPopularHasListen");

		saveListenPopular(listenPopularPraised);
		saveListenPopular(listenPopularHasListen);

		return true;
	}

	/**
	 * Incremental mode asks from the topic's newest stored timestamp on (maxStampOfAlbums, sent as
	 * startDate). Full mode asks up to its oldest one (minSyncTimestamp, sent as endDate). Exactly
	 * one is set.
	 */
	private synchronized boolean syncTopicAlbumPages(long topicId, boolean isIncremental) throws CrashReporter, SQLException
	{
		Long minSyncTimestamp = null;
		Long maxStampOfAlbums = null;
		if (isIncremental)
			maxStampOfAlbums = dao.getMaxSyncTimestampByTopicId(topicId);
		else
			minSyncTimestamp = dao.getMinSyncTimestampByTopicId(topicId);

		boolean hasNext = false;
		boolean isCalling = true;
		// Page numbers restart at 1 on every call. The timestamp cursor chosen above stays fixed
		// for the whole loop.
		int partyPageNumber = 0;

		while (isCalling)
		{
			partyPageNumber++;

			ApiResult response = remoteApi.getTopicAlbumPage(topicId, maxStampOfAlbums, minSyncTimestamp, partyPageNumber);
			if (response == null || !response.getCode().equals("0"))
			{
				// A failed page aborts the whole sync. Pages already saved by earlier iterations
				// stay in the store.
				throw CrashReporter.runtimeError(new Exception("远程数据获取失败"));
			}

			AlbumPage2 albumPage = (AlbumPage2) response.getValue();

			hasNext = albumPage.isHasNext();

			// The page is stored before deciding whether to continue, so even the last page
			// fetched is kept.
			saveTopicAlbums(albumPage);

			List<TopicAlbum> topicAlbums = albumPage.getTopicAlbums();

			isCalling = hasNext;
			if (isCalling)
			{
				// fetch the next page only while the page's timestamps haven't moved past the local state
				Long maxStampOfAlbums1 = topicAlbums.get(0).getSyncTimestamp();
				Long minStampOfAlbums2 = topicAlbums.get(topicAlbums.size() - 1).getSyncTimestamp();
				// Continues when every album on the page shares one timestamp, or when, in
				// incremental mode, the local newest stamp is still at or below the page's
				// smallest stamp. For example, with a local max of 100 and page stamps 150 to 120,
				// the loop continues. With stamps 150 to 90 it stops. Full mode continues only in
				// the equal-timestamp case.
				if (Objects.equals(maxStampOfAlbums1, minStampOfAlbums2) || (isIncremental && maxStampOfAlbums != null && maxStampOfAlbums <= minStampOfAlbums2))
				{
					isCalling = true;
				}
				else
				{
					isCalling = false;
				}
			}

		}
		// Returns the server's hasNext for the last page. This can be true even though the loop
		// stopped on the timestamp check, and loadPage relies on it to decide whether more data
		// exists.
		return hasNext;
	}

	/**
	 * Pulls topics either unfiltered or for one fit-age tag, stores them with their files and
	 * labels and, for a tag, records which topics the search returned. It returns false only when
	 * the request fails.
	 */
	private synchronized boolean syncTopicSearch(String tagName) throws CrashReporter, SQLException
	{
		List<String> tagContents = new ArrayList<String>();
		String recommendCriteria = "";
		Long maxSyncTimestamp = null;
		boolean isEnabled;
		boolean isLoadAll = false;
		// The "All" scope asks for topics changed since the newest stored topic sync timestamp. A
		// tag search sends no timestamp and filters by FitAge with the tag as its only content.
		if (tagName.equals(Scope.All.label))
		{
			isLoadAll = true;
			isEnabled = false;
			maxSyncTimestamp = dao.getMaxTopicSyncTimestamp();
		}
		else
		{
			isLoadAll = false;
			isEnabled = true;
			recommendCriteria = RecommendCriteria.FitAge.code;
			tagContents.add(tagName);
		}

		ApiResult response = remoteApi.getTopicPage(isEnabled, recommendCriteria, tagContents, maxSyncTimestamp);

		if (response == null || !response.getCode().equals("0"))
		{
			return false;
		}

		TopicPage topicPage = (TopicPage) response.getValue();

		List<Topic> remoteTopics = topicPage.getTopics();
		List<ListenCommonFile> remoteListenFiles = topicPage.getListenCommonFiles();
		List<Label> remoteLabels = topicPage.getLabels();

		// In tag mode each remote topic gets the locally stored sync timestamp, or null when the
		// topic is new. Saving the topic then keeps the local cursor in place of a value from the
		// tag response.
		if (!isLoadAll)
		{
			List<Long> topicIds = new ArrayList<Long>();
			for (Topic topic : remoteTopics)
			{
				topicIds.add(topic.getId());
			}

			Map<Long, Topic> topicMap = new HashMap<>();
			List<Topic> localTopics = dao.listTopicsByIds(topicIds);

			for (Topic topic : localTopics)
			{
				topicMap.put(topic.getId(), topic);
			}

			// 设置上次的同步时间
			for (Topic topic : remoteTopics)
			{
				Topic topicData = topicMap.get(topic.getId());

				if (topicData == null)
				{
					topic.setSyncTimestamp(null);
				}
				else
				{
					topic.setSyncTimestamp(topicData.getSyncTimestamp());
				}
			}
		}

		for (Topic remoteTopic : remoteTopics)
		{
			dao.saveTopic(remoteTopic);

			Map<String, Object> qryCriteria = new HashMap<String, Object>();
			qryCriteria.clear();
			qryCriteria.put("masterId", remoteTopic.getId());
			qryCriteria.put("type", ResourceType.Topic.code);

			// Clears the topic's stored labels before the response's labels are saved below. The
			// delete runs for every topic before any label is written, so the labels in this
			// response replace the old ones.
			deleteByMap(qryCriteria);
		}

		for (ListenCommonFile remoteListenFile : remoteListenFiles)
		{
			dao.saveListenFile(remoteListenFile);
		}

		for (Label remoteLabel : remoteLabels)
		{
			dao.saveLabel(remoteLabel);
		}

		// Tag bookkeeping comes in three steps: find or create the Search row for this tag, point
		// its SearchExp link at the matching taglib, then rebuild its topic links.
		if (!tagName.equals(Scope.All.label))
		{
			Map<String, Object> qryCriteria = new HashMap<String, Object>();
			qryCriteria.put("type", ResourceType.Topic.code);
			qryCriteria.put("isActive", ActiveState.ACTIVE.code);
			qryCriteria.put("expString", tagName);

			/* save search start */
			List<Search> localSearchs = findSearchRecords(qryCriteria);
			Search search;
			if (localSearchs != null && !localSearchs.isEmpty())
			{
				search = localSearchs.get(0);
			}
			else
			{
				search = new Search();
				search.setType(ResourceType.Topic.code);
				search.setExpString(tagName);
				search.setIsActive(ActiveState.ACTIVE.code);

				long now = System.currentTimeMillis();
				search.setCreatedStamp(now);
				search.setLastUpdatedStamp(now);

				search.setId(saveSearchRecord(search));
			}

			/* save search end */

			/* save search_tag start */

			qryCriteria.clear();
			qryCriteria.put("searchId", search.getId());

			List<SearchExp> searchTags = findSearchTagLinks(qryCriteria);

			// Every active tag link of the search is deactivated first. Only the one chosen below
			// is active afterwards.
			for (SearchExp searchTag : searchTags)
			{
				if (searchTag.getIsActive() == ActiveState.ACTIVE.code)
				{
					searchTag.setIsActive(ActiveState.NOT_ACTIVE.code);
					saveSearchTagLink(searchTag);
				}
			}

			Long taglibId = null;
			qryCriteria.clear();
			qryCriteria.put("isActive", ActiveState.ACTIVE.code);
			qryCriteria.put("tagType", RecommendCriteria.FitAge.code);
			qryCriteria.put("labelContent", tagName);

			TagRepositoryImpl tagRepository = TagRepositoryImpl.getInstance(context);
			List<Taglib> taglibs = tagRepository.queryTags(qryCriteria);

			// Only the first matching taglib is used. taglibId stays null when the tag name
			// matches no active FitAge tag.
			if (taglibs != null && !taglibs.isEmpty())
			{
				Taglib taglib = taglibs.get(0);
				taglibId = taglib.getId();
			}

			SearchExp newSearchTag = null;
			long now = System.currentTimeMillis();
			// Reuses the first existing link, active or not, so repeated searches do not add rows.
			// A new one is created only for a search with no links.
			if (!searchTags.isEmpty())
			{
				newSearchTag = searchTags.get(0);
			}
			else
			{
				newSearchTag = new SearchExp();

				newSearchTag.setSearchId(search.getId());
				newSearchTag.setCreatedStamp(now);
			}

			newSearchTag.setIsActive(ActiveState.ACTIVE.code);
			newSearchTag.setTaglibId(taglibId);
			newSearchTag.setLastUpdatedStamp(now);
			saveSearchTagLink(newSearchTag);

			/* save search_tag end */

			/* save topic_search_link start */
			qryCriteria.clear();
			qryCriteria.put("searchId", search.getId());

			List<SearchedResult> searchTopics = findSearchTopicLinks(qryCriteria);
			Map<Long, SearchedResult> searchTopicsMap = new HashMap<>();

			// All topic links are deactivated first, and only topics in this response are
			// reactivated or created. listTopicsByTag reads only active links, so topics dropped by
			// the server disappear from the tag's list.
			for (SearchedResult searchTopic : searchTopics)
			{
				if (searchTopic.getIsActive() == ActiveState.ACTIVE.code)
				{
					searchTopic.setIsActive(ActiveState.NOT_ACTIVE.code);
					saveSearchTopicLink(searchTopic);
				}

				searchTopicsMap.put(searchTopic.getTopicId(), searchTopic);
			}

			for (Topic remoteTopic : remoteTopics)
			{
				SearchedResult searchTopic = searchTopicsMap.get(remoteTopic.getId());

				long now1 = System.currentTimeMillis();
				if (searchTopic == null)
				{
					searchTopic = new SearchedResult();
					searchTopic.setSearchId(search.getId());
					searchTopic.setTopicId(remoteTopic.getId());
					searchTopic.setCreatedStamp(now1);
				}

				searchTopic.setIsActive(ActiveState.ACTIVE.code);
				searchTopic.setLastUpdatedStamp(now1);

				// The stored id is written back so that the map entry refers to the saved row.
				searchTopic.setId(saveSearchTopicLink(searchTopic));
				searchTopicsMap.put(remoteTopic.getId(), searchTopic);
			}
			/* save topic_search_link end */

		}
		return true;

	}

	/**
	 * Not synchronized itself. It mutates and returns the album it is given, attaching its active
	 * listen files, active Album-type labels and active units in three separate queries.
	 */
	private Album fillAlbumRelations(Album album) throws CrashReporter
	{
		try
		{
			Map<String, Object> qryCriteria = new HashMap<String, Object>();

			qryCriteria.clear();

			qryCriteria.put("isActive", ActiveState.ACTIVE.code);

			qryCriteria.put("albumId", album.getId());

			List<ListenCommonFile> topicFiles = dao.listListenFiles(qryCriteria);

			album.addListenCommonFiles(topicFiles);

			qryCriteria.clear();

			qryCriteria.put("isActive", ActiveState.ACTIVE.code);

			qryCriteria.put("type", ResourceType.Album.code);

			qryCriteria.put("masterId", album.getId());

			List<Label> labels = dao.listLabels(qryCriteria);

			album.addLabels(labels);

			qryCriteria.clear();

			qryCriteria.put("isActive", ActiveState.ACTIVE.code);

			qryCriteria.put("albumId", album.getId());

			List<Unit> units = dao.listUnits(qryCriteria);

			album.addUnits(units);

			return album;
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}
	}

	/**
	 * Builds the praise view from local data only, and its result code is always "0". hasPraised
	 * comes from the party's PopularLog. The count comes from the active Praise-type ListenPopular
	 * row for the target.
	 */
	private synchronized ApiResult buildListenPopular(long targetId, String targetType, long partyId) throws SQLException
	{
		ApiResult result = new ApiResult();
		result.setCode("0");

		boolean userHasPraised = isPraised(targetId, targetType, partyId);

		Map<String, Object> resultMap = new HashMap<>();
		YesNo userHasPraisedYesNo = userHasPraised ? YesNo.Yes : YesNo.No;
		resultMap.put("hasPraised", userHasPraisedYesNo.code);

		Map<String, Object> qryCriteria = new HashMap<String, Object>();
		qryCriteria.clear();

		if (targetType.equals(ResourceType.Album.code))
		{
			qryCriteria.put("albumId", targetId);
		}
		else if (targetType.equals(ResourceType.Article.code))
		{
			qryCriteria.put("articleId", targetId);
		}

		qryCriteria.put("type", InteractType.Praise.code);
		qryCriteria.put("isActive", ActiveState.ACTIVE.code);

		List<ListenPopular> listenPopularList = dao.listListenPopulars(qryCriteria);
		ListenPopular listenPopular = null;
		if (listenPopularList != null && !listenPopularList.isEmpty())
		{
			listenPopular = listenPopularList.get(0);
		}
		else
		{
			listenPopular = new ListenPopular();

			if (targetType.equals(ResourceType.Album.code))
			{
				listenPopular.setAlbumId(targetId);
			}
			else if (targetType.equals(ResourceType.Article.code))
			{
				listenPopular.setArticleId(targetId);
			}

			listenPopular.setType(InteractType.Praise.code);

			listenPopular.setAmount(0);
		}

		resultMap.put("listenPopular", listenPopular);

		result.setValue(resultMap);

		return result;
	}

	/**
	 * Pulls the global album list page by page, storing each album with its files, labels and
	 * units. It returns the last page's hasNext flag and throws when any page fails.
	 */
	private synchronized boolean syncAlbums(boolean isIncremental) throws CrashReporter, SQLException
	{

		Long startDate = null;
		Long endDate = null;

		// Incremental mode asks from the newest stored sync timestamp on (startDate) and leaves
		// endDate null. Full mode asks up to the oldest one (endDate), so exactly one cursor is set.
		if (isIncremental)
			startDate = dao.getMaxAlbumSyncTimestamp();
		else
			endDate = dao.getMinAlbumSyncTimestamp();

		boolean hasNext = false;
		boolean isCalling = true;
		int pageNumber = 0;

		while (isCalling)
		{
			pageNumber++;

			ApiResult response = remoteApi.getAllAlbums(startDate, endDate, pageNumber);

			if (response == null || !response.getCode().equals("0"))
			{
				throw CrashReporter.runtimeError(new Exception("远程数据获取失败"));
			}

			AlbumPage albumPage = (AlbumPage) response.getValue();

			hasNext = albumPage.isHasNext();

			List<Album> remoteAlbums = albumPage.getAlbums();

			// The sync timestamp is copied from lastUpdatedStamp. These stamps drive the min and
			// max cursors used by the next call and the timestamp checks at the end of each page.
			for (Album album : remoteAlbums)
			{
				album.setSyncTimestamp(album.getLastUpdatedStamp());
			}

			// Fit-age tags are loaded again for every page. Their ids narrow the label delete
			// below.
			TagRepositoryImpl tagRepository = TagRepositoryImpl.getInstance(appContext);
			List<Taglib> taglibs = tagRepository.listFitAgeTags();

			List<Long> taglibIds = new ArrayList<Long>();
			if (taglibs != null && !taglibs.isEmpty())
			{
				for (Taglib taglib : taglibs)
				{
					taglibIds.add(taglib.getId());
				}
			}

			for (Album remoteAlbum : albumPage.getAlbums())
			{
				remoteAlbum.setSyncTimestamp(remoteAlbum.getLastUpdatedStamp());
				saveAlbum(remoteAlbum);

				for (ListenCommonFile remoteListenFile : remoteAlbum.getListenCommonFiles())
				{
					dao.saveListenFile(remoteListenFile);
				}

				Map<String, Object> qryCriteria = new HashMap<String, Object>();
				qryCriteria.clear();
				qryCriteria.put("masterId", remoteAlbum.getId());
				qryCriteria.put("type", ResourceType.Album.code);
				// With fit-age tags known, only the album's labels under those taglibs are cleared
				// before the server's labels are saved. With none, all Album labels for that album
				// are cleared.
				if (!taglibIds.isEmpty())
				{
					qryCriteria.put("taglibIds", taglibIds);
				}

				deleteByMap(qryCriteria);

				for (Label remoteLabel : remoteAlbum.getLabels())
				{
					dao.saveLabel(remoteLabel);
				}

				for (Unit remoteUnit : remoteAlbum.getUnits())
				{
					dao.saveUnit(remoteUnit);
				}

			}

			isCalling = hasNext;
			if (isCalling)
			{
				// fetch the next page only while the page's timestamps haven't moved past the local state
				Long maxStampOfAlbums = remoteAlbums.get(0).getSyncTimestamp();
				Long minStampOfAlbums2 = remoteAlbums.get(remoteAlbums.size() - 1).getSyncTimestamp();
				// Same stopping rule as in syncTopicAlbumPages, using startDate as the local
				// newest stamp. For example, with startDate 100 and a page spanning 150 to 120,
				// another page is fetched.
				if (Objects.equals(maxStampOfAlbums, minStampOfAlbums2) || (isIncremental && startDate != null && startDate <= minStampOfAlbums2))
				{
					isCalling = true;
				}
				else
				{
					isCalling = false;
				}
			}

		}
		return hasNext;
	}

	private synchronized List<Search> findSearchRecords(Map<String, Object> qryCriteria) throws SQLException
	{
		return dao.listSearches(qryCriteria);
	}

	/**
	 * True when at least one active PopularLog with Praise status exists for this party and
	 * target. Here the interaction kind is matched on the "status" key, not on "type" as for
	 * counts.
	 */
	private synchronized boolean isPraised(long targetId, String targetType, long partyId) throws SQLException
	{
		boolean userHasPraised = false;
		Map<String, Object> qryCriteria = new HashMap<String, Object>();
		qryCriteria.clear();
		qryCriteria.put("partyId", partyId);

		if (targetType.equals(ResourceType.Album.code))
		{
			qryCriteria.put("albumId", targetId);
		}
		else if (targetType.equals(ResourceType.Article.code))
		{
			qryCriteria.put("articleId", targetId);
		}

		qryCriteria.put("status", InteractType.Praise.code);
		qryCriteria.put("isActive", ActiveState.ACTIVE.code);

		List<PopularLog> popularLogList = dao.listPopularLogs(qryCriteria);

		if (popularLogList != null && !popularLogList.isEmpty())
		{
			userHasPraised = true;
		}

		return userHasPraised;
	}

	private synchronized List<SearchedResult> findSearchTopicLinks(Map<String, Object> qryCriteria) throws SQLException
	{
		return dao.listSearchedResults(qryCriteria);
	}

	/**
	 * Inserts a praise log only when none is active for this party and target, so calling it twice
	 * adds one row. It always returns true.
	 */
	private synchronized boolean savePraise(long targetId, String targetType, long partyId) throws SQLException
	{
		if (!isPraised(targetId, targetType, partyId))
		{
			PopularLog popularLog = new PopularLog();

			if (targetType.equals(ResourceType.Album.code))
			{
				popularLog.setAlbumId(targetId);
			}
			else if (targetType.equals(ResourceType.Article.code))
			{
				popularLog.setArticleId(targetId);
			}

			popularLog.setPartyId(partyId);

			popularLog.setStatus(InteractType.Praise.code);

			popularLog.setIsActive(ActiveState.ACTIVE.code);

			long now = System.currentTimeMillis();
			popularLog.setCreatedStamp(now);
			popularLog.setLastUpdatedStamp(now);

			dao.savePopularLog(popularLog);
		}

		return true;
	}

	private synchronized List<SearchExp> findSearchTagLinks(Map<String, Object> qryCriteria) throws SQLException
	{
		return dao.listSearchExps(qryCriteria);
	}

	/**
	 * Returns the bare row with no relations. Callers in this class treat a null result, or an
	 * album whose id is not positive, as no local copy.
	 */
	@Override
	public final synchronized Album getAlbumById(long albumId) throws CrashReporter
	{
		try
		{
			return dao.getAlbum(albumId);
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}
	}

	/**
	 * Fetches an album's details in one response: the album, its units with their articles, files
	 * and labels, and the unit-article links. It throws on a failed response.
	 */
	private synchronized boolean syncAlbumDetail(long albumId) throws CrashReporter, SQLException
	{
		Long minSyncTimestamp = dao.getMinSyncTimestampByTopicId(albumId);

		ApiResult response = remoteApi.getAlbumContents(albumId, minSyncTimestamp);
		if (response == null || !response.getCode().equals("0"))
		{
			throw CrashReporter.runtimeError(new Exception("远程数据获取失败"));
		}

		AlbumContents albumContent = (AlbumContents) response.getValue();

		Album album = albumContent.getAlbum();

		if (album != null)
		{
			long thisAlbumId = album.getId();
			Album localAlbum = getAlbumById(thisAlbumId);
			// Keeps the stored sync timestamp rather than the one in the response, so a detail
			// refresh does not move the album list cursor.
			if (localAlbum != null && localAlbum.getId() > 0)
			{
				album.setSyncTimestamp(localAlbum.getSyncTimestamp());
			}
			saveAlbum(album);
		}

		List<Unit> remoteUnits = albumContent.getUnits();

		List<UnitArticle> remoteUnitArticles = albumContent.getUnitArticles();

		for (Unit remoteUnit : remoteUnits)
		{
			dao.saveUnit(remoteUnit);

			List<Article> articleList = remoteUnit.getArticleList();

			if (articleList != null && !articleList.isEmpty())
			{
				for (Article remoteArticle : articleList)
				{
					dao.saveArticle(remoteArticle);

					for (ListenCommonFile remoteFile : remoteArticle.getListenCommonFiles())
					{
						dao.saveListenFile(remoteFile);
					}

					Map<String, Object> qryCriteria = new HashMap<String, Object>();
					qryCriteria.clear();
					qryCriteria.put("masterId", remoteArticle.getId());
					qryCriteria.put("type", ResourceType.Article.code);

					// Replaces the article's labels. The old ones are deleted before the
					// response's labels are saved.
					deleteByMap(qryCriteria);

					for (Label remoteLabel : remoteArticle.getLabels())
					{
						dao.saveLabel(remoteLabel);
					}
				}
			}

		}

		for (UnitArticle remoteUnitArticle : remoteUnitArticles)
		{
			Map<String, Object> qryCriteria = new HashMap<String, Object>();
			qryCriteria.clear();
			qryCriteria.put("unitId", remoteUnitArticle.getUnitId());
			qryCriteria.put("articleId", remoteUnitArticle.getArticleId());

			List<UnitArticle> localUnitArticles = dao.listUnitArticles(qryCriteria);

			// Reuses the id of an existing link with the same unit and article, so the save
			// targets that row. A link with no local match is saved without a local id.
			for (UnitArticle localUnitArticle : localUnitArticles)
			{
				if (remoteUnitArticle.getUnitId().equals(localUnitArticle.getUnitId()) && remoteUnitArticle.getArticleId().equals(localUnitArticle.getArticleId()))
				{
					remoteUnitArticle.setId(localUnitArticle.getId());
					break;
				}
			}

			dao.saveUnitArticle(remoteUnitArticle);
		}

		return true;
	}

	/**
	 * Not synchronized. It reads only the article's active listen files.
	 */
	private List<ListenCommonFile> findArticleFiles(long articleId) throws CrashReporter
	{
		Map<String, Object> qryCriteria = new HashMap<String, Object>();
		qryCriteria.clear();

		qryCriteria.put("articleId", articleId);
		qryCriteria.put("isActive", ActiveState.ACTIVE.code);
		try
		{
			List<ListenCommonFile> listenFiles = dao.listListenFiles(qryCriteria);

			return listenFiles;
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}
	}

	/**
	 * Reads only the article's active labels.
	 */
	private List<Label> findArticleLabels(long articleId) throws CrashReporter
	{
		Map<String, Object> qryCriteria = new HashMap<String, Object>();
		qryCriteria.clear();

		qryCriteria.put("type", ResourceType.Article.code);
		qryCriteria.put("masterId", articleId);
		qryCriteria.put("isActive", ActiveState.ACTIVE.code);
		try
		{
			List<Label> labels = dao.listLabels(qryCriteria);

			return labels;
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}
	}

	/**
	 * Despite its general signature, this only deletes labels. Every caller in this class passes
	 * masterId and type, and syncAlbums sometimes adds taglibIds.
	 */
	@Override
	public final synchronized boolean deleteByMap(Map<String, Object> qryCriteria) throws CrashReporter
	{
		try
		{
			dao.deleteLabels(qryCriteria);
			return true;
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}
	}

	@Override
	public final synchronized ApiResult loadAlbumPraise(long targetId) throws CrashReporter
	{
		long partyId = appContext.getPartyId();
		try
		{
			// The count refresh is best-effort: its result is ignored, so with no network or a
			// failed request the answer comes from whatever is already stored.
			if (NetworkUtils.isConnected(context))
				syncListenPopularState(targetId, ResourceType.Album.code);
			return buildListenPopular(targetId, ResourceType.Album.code, partyId);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw CrashReporter.unknownError(e);
		}
	}

	@Override
	public final synchronized ApiResult loadArticlePraise(long targetId) throws CrashReporter
	{
		long partyId = appContext.getPartyId();
		try
		{
			if (NetworkUtils.isConnected(context))
				syncListenPopularState(targetId, ResourceType.Article.code);
			return buildListenPopular(targetId, ResourceType.Article.code, partyId);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw CrashReporter.unknownError(e);
		}
	}

	@Override
	public final synchronized ApiResult praiseAlbum(long targetId) throws CrashReporter
	{
		long partyId = appContext.getPartyId();
		try
		{
			// The party id comes from the application context on every call, so praise is always
			// recorded for the current party.
			return praiseTarget(targetId, ResourceType.Album.code, partyId);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw CrashReporter.unknownError(e);
		}
	}

	@Override
	public final synchronized ApiResult praiseArticle(long targetId) throws CrashReporter
	{
		long partyId = appContext.getPartyId();
		try
		{
			return praiseTarget(targetId, ResourceType.Article.code, partyId);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw CrashReporter.unknownError(e);
		}
	}

	/**
	 * Topic counterpart of loadPlayList, with the same page arithmetic. It syncs topic album
	 * pages, switching between incremental and full mode, until pageIndex times 10 links are
	 * stored. For example, page 2 needs 20. It then reads that many links sorted by syncTimestamp
	 * and id.
	 */
	@Override
	public final synchronized AlbumPage2 loadPage(long topicId, String tagName, AlbumPage2 albumPage, boolean networkAvailable, boolean isIncremental) throws CrashReporter
	{

		boolean hasNext = true;
		boolean nxtIncrement = isIncremental;
		long pageIndex = albumPage.getCurrentPageIndex() + 1;
		AlbumPage2 result = new AlbumPage2(topicId);

		try
		{
			if (NetworkUtils.isConnected(context) && networkAvailable)
			{
				boolean calling = true;
				while (calling)
				{
					boolean hasresult = syncTopicAlbumPages(topicId, nxtIncrement);

					if (hasresult || nxtIncrement)
					{

						Map<String, Object> qryCriteria = new HashMap<String, Object>();
						qryCriteria.put("topicId", topicId);
						qryCriteria.put("isActive", ActiveState.ACTIVE.code);
						qryCriteria.put("onStatus", PublishStatus.Online.code);
						qryCriteria.put("albumType", ProductType.Book.code);
						if (!tagName.equals(Scope.All.label))
						{
							qryCriteria.put("albumIds", findMasterIdsByLabel(tagName, ResourceType.Album.code));
						}
						long albums = dao.countTopicAlbums(qryCriteria);

						// keep syncing until enough albums are stored for the requested page
						hasNext = pageIndex * 10L > albums;
						calling = hasNext;
						nxtIncrement = calling && !hasresult ? !nxtIncrement : nxtIncrement;

					}
					else
					{
						// Reached only after a full-mode pass with no further page, so there is
						// nothing left to pull.
						calling = false;
					}
				}
			}

			Map<String, Object> qryCriteria = new HashMap<String, Object>();
			qryCriteria.put("topicId", topicId);
			qryCriteria.put("isActive", ActiveState.ACTIVE.code);
			qryCriteria.put("onStatus", PublishStatus.Online.code);
			qryCriteria.put("albumType", ProductType.Book.code);
			if (!tagName.equals(Scope.All.label))
			{
				List<Long> albumIdsOfTagName = findMasterIdsByLabel(tagName, ResourceType.Album.code);
				qryCriteria.put("albumIds", albumIdsOfTagName);
			}
			long pageLimit = pageIndex * 10L;
			Map<String, Boolean> sort = new LinkedHashMap<>();
			sort.put("syncTimestamp", false);
			sort.put("id", true);

			List<TopicAlbum> localAlbums = dao.queryTopicAlbums(qryCriteria, sort, pageLimit);

			long total = 0;
			if (localAlbums != null && !localAlbums.isEmpty())
			{
				total = localAlbums.size();

				for (TopicAlbum topicAlbum : localAlbums)
				{
					// Each link gets a fully filled Album (row, files, labels and units) attached
					// before the page is returned.
					Album album = getAlbum(topicAlbum.getAlbumId());
					topicAlbum.setAlbum(album);
				}

				result.addTopicAlbums(localAlbums);
			}

			// For example, 15 links give (15+1)/10 = 1, and 10 links give 1 as well.
			long currentPageIndex = (total + 1) / 10L;

			result.setCurrentPageIndex(currentPageIndex);
			return result;
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}
	}

	/**
	 * Returns an album with its units and the unit-article links, each link carrying its full
	 * article. With a tag other than "All", only links to articles labelled with that tag are
	 * kept. The sync runs first only when connected and allowed.
	 */
	@Override
	public final synchronized AlbumContents loadAlbumDetail(long albumId, String tagName, boolean networkAvailable) throws CrashReporter
	{
		AlbumContents albumContents = new AlbumContents(albumId);
		try
		{
			if (NetworkUtils.isConnected(context) && networkAvailable)
				syncAlbumDetail(albumId);

			Map<String, Object> qryCriteria = new HashMap<String, Object>();

			Album album = getAlbum(albumId);

			albumContents.setAlbum(album);

			List<Unit> units = album.getUnits();
			albumContents.addUnits(units);

			qryCriteria.clear();
			List<Long> unitIds = new ArrayList<Long>();
			for (Unit unit : units)
			{
				unitIds.add(unit.getId());
			}

			// Limits the links to units of this album that are active and online.
			qryCriteria.put("unitIds", unitIds);

			qryCriteria.put("isActive", ActiveState.ACTIVE.code);

			qryCriteria.put("onStatus", PublishStatus.Online.code);

			if (!tagName.equals(Scope.All.label))
			{
				List<Long> articleIdsOfTagName = findMasterIdsByLabel(tagName, ResourceType.Article.code);
				qryCriteria.put("articleIds", articleIdsOfTagName);
			}

			List<UnitArticle> unitArticles = dao.listUnitArticles(qryCriteria);
			for (UnitArticle unitArticle : unitArticles)
			{
				Article article = getArticle(unitArticle.getArticleId());
				// The unit id is copied from the link onto the article, so each article knows
				// which unit it was listed under.
				article.setUnitId(unitArticle.getUnitId());
				unitArticle.setArticle(article);

				albumContents.addUnitArtile(unitArticle);
			}

			return albumContents;
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}
	}

	/**
	 * Loads the article row, then attaches its active labels and files.
	 */
	@Override
	public final synchronized Article getArticle(long articleId) throws CrashReporter
	{
		try
		{
			Article article = dao.getArticle(articleId);

			article.addLabels(findArticleLabels(articleId));

			article.addListenCommonFiles(findArticleFiles(articleId));

			return article;
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}
	}

	/**
	 * Not synchronized. It always returns a new task object. When the download store already has a
	 * matching task, that task's state is copied into the new one. Otherwise the new task is
	 * written to the store first.
	 */
	@Override
	public final DownloadTask getArticleDownloadTask(Article article) throws CrashReporter
	{

		DownloadTask task = null;

		task = new DownloadTask(context);

		String articleUrl = article.getDownloadUrl(appContext.getPartyId());
		// Path and name are both the hash of the URL, so one party and article always map to the
		// same file, the one the player looks up.
		String path = ConfigStore.MP3_DIR + Md5Util.hash(articleUrl);
		task.setPartyId(appContext.getPartyId());
		task.setArticleId(article.getId());
		task.setUrl(articleUrl);
		task.setPath(path);
		task.setName(Md5Util.hash(articleUrl));

		try
		{
			DownloadTask localTask = downloadDao.findTask(task);

			if (localTask != null)
			{
				task.setDownloadTask(localTask);
			}
			else
			{
				downloadDao.updateTask(task);
			}

			return task;
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}
	}

	/**
	 * Builds one download task per article in the unit's in-memory article list, in list order.
	 * Nothing is read from the database for the article list itself.
	 */
	@Override
	public final synchronized List<DownloadTask> listUnitArticles(Unit unit) throws CrashReporter
	{
		List<Article> articles = unit.getArticleList();

		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		for (Article article : articles)
		{
			DownloadTask task = getArticleDownloadTask(article);
			// The unit id is set after getArticleDownloadTask has returned, so only the returned object
			// carries it here.
			task.setUnitId(unit.getId());
			tasks.add(task);
		}

		return tasks;
	}

	/**
	 * The "All" scope lists every active topic. A tag lists only the topics whose search links are
	 * active for that tag's Search row, as rebuilt by syncTopicSearch. Each topic gets its active
	 * listen files attached.
	 */
	@Override
	public final synchronized List<Topic> listTopicsByTag(String tagName, boolean networkAvailable) throws CrashReporter
	{

		List<Topic> topics = new ArrayList<Topic>();
		try
		{
			if (NetworkUtils.isConnected(context) && networkAvailable)
				syncTopicSearch(tagName);

			Map<String, Object> qryCriteria = new HashMap<String, Object>();

			List<Long> topicIds = new ArrayList<Long>();
			if (!tagName.equals(Scope.All.label))
			{
				Map<String, Object> just1 = new HashMap<String, Object>();
				just1.put("type", ResourceType.Topic.code);
				just1.put("isActive", ActiveState.ACTIVE.code);
				just1.put("expString", tagName);

				List<Search> searchRecords = findSearchRecords(just1);

				// Without a Search row for the tag, topicIds stays empty but is still passed as
				// the filter.
				if (searchRecords != null && !searchRecords.isEmpty())
				{
					Search search = searchRecords.get(0);

					just1.clear();
					just1.put("searchId", search.getId());
					just1.put("isActive", ActiveState.ACTIVE.code);

					List<SearchedResult> searchTopics = findSearchTopicLinks(just1);

					for (SearchedResult searchTopic : searchTopics)
					{
						topicIds.add(searchTopic.getTopicId());
					}
				}
			}

			qryCriteria.clear();
			qryCriteria.put("isActive", ActiveState.ACTIVE.code);
			if (!tagName.equals(Scope.All.label))
				qryCriteria.put("topicIds", topicIds);

			topics = dao.listTopics(qryCriteria);
			for (Topic topic : topics)
			{
				qryCriteria.clear();
				qryCriteria.put("isActive", ActiveState.ACTIVE.code);
				qryCriteria.put("topicId", topic.getId());
				List<ListenCommonFile> topicFiles = dao.listListenFiles(qryCriteria);
				topic.addListenCommonFiles(topicFiles);
			}
			return topics;
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}
	}

	/**
	 * Stores one page of topic albums. For each, it saves the album (keeping the local sync
	 * timestamp when a local row exists), its files, its replaced labels and its units, then
	 * upserts the topic-album link matched on topic and album id.
	 */
	public final synchronized boolean saveTopicAlbums(AlbumPage2 albumPage) throws CrashReporter, SQLException
	{
		for (TopicAlbum topicAlbum : albumPage.getTopicAlbums())
		{
			Album album = topicAlbum.getAlbum();
			long albumId = album.getId();
			Album localAlbum = getAlbumById(albumId);
			if (localAlbum != null && localAlbum.getId() > 0)
				album.setSyncTimestamp(localAlbum.getSyncTimestamp());
			saveAlbum(album);

			for (ListenCommonFile remoteListenFile : album.getListenCommonFiles())
			{
				dao.saveListenFile(remoteListenFile);
			}

			Map<String, Object> qryCriteria = new HashMap<String, Object>();
			qryCriteria.clear();
			qryCriteria.put("masterId", album.getId());
			qryCriteria.put("type", ResourceType.Album.code);

			deleteByMap(qryCriteria);

			for (Label remoteLabel : album.getLabels())
			{
				dao.saveLabel(remoteLabel);
			}

			for (Unit remoteUnit : album.getUnits())
			{
				dao.saveUnit(remoteUnit);
			}

			qryCriteria.clear();
			qryCriteria.put("topicId", topicAlbum.getTopicId());
			qryCriteria.put("albumId", topicAlbum.getAlbumId());

			List<TopicAlbum> localTopicAlbums = dao.listTopicAlbums(qryCriteria);

			for (TopicAlbum localTopicAlbum : localTopicAlbums)
			{
				// Reuses the id of the existing link so the save targets that row. The topic-album
				// order in the response is stored as is.
				if (topicAlbum.getTopicId().equals(localTopicAlbum.getTopicId()) && topicAlbum.getAlbumId().equals(localTopicAlbum.getAlbumId()))
				{
					topicAlbum.setId(localTopicAlbum.getId());
					break;
				}
			}
			dao.saveTopicAlbum(topicAlbum);
		}
		return true;
	}

	/**
	 * Direct pass-through to the DAO. Callers choose the criteria keys.
	 */
	@Override
	public final synchronized List<ListenCommonFile> listListenFiles(Map<String, Object> qryCriteria) throws CrashReporter
	{
		try
		{
			return dao.listListenFiles(qryCriteria);
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}
	}

	/**
	 * syncHomeFiles's result is ignored, so a failed refresh still returns the stored files. Only
	 * its database errors propagate, as CrashReporter.
	 */
	@Override
	public final synchronized List<ListenCommonFile> listHomeFiles(boolean networkAvailable) throws CrashReporter
	{
		List<ListenCommonFile> listenFiles = new ArrayList<ListenCommonFile>();
		if (NetworkUtils.isConnected(context) && networkAvailable)
		{
			syncHomeFiles();
		}

		Map<String, Object> qryCriteria = new HashMap<String, Object>();
		qryCriteria.put("isActive", ActiveState.ACTIVE.code);
		qryCriteria.put("attachFileType", ImageSlot.TingtingHome.code);

		try
		{
			listenFiles = dao.listListenFiles(qryCriteria);
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}

		return listenFiles;
	}

	/**
	 * Not synchronized, and it uses its own API client. On a "0" result, all Album labels for the
	 * album are replaced by the server's list. Any other code returns the result without touching
	 * the store.
	 */
	@SuppressWarnings("unchecked")
	public final ApiResult refreshAlbumLabels(long albumId) throws CrashReporter
	{
		ApiResult result = new ContentApi2(appContext).getLabels(albumId, ResourceType.Album.code);
		boolean hasresult = result.getCode().equals("0");
		try
		{
			if (hasresult)
			{
				List<Label> labels = (List<Label>) result.getValue();

				Map<String, Object> qryCriteria = new HashMap<String, Object>();
				qryCriteria.clear();
				qryCriteria.put("masterId", albumId);
				qryCriteria.put("type", ResourceType.Album.code);

				deleteByMap(qryCriteria);

				for (Label remoteLabel : labels)
				{
					dao.saveLabel(remoteLabel);
				}
			}
			else
			{
				return result;
			}
		}
		catch (SQLException e)
		{
			throw CrashReporter.unknownError(e);
		}

		return result;
	}
}
