/*
 * Keeps a local record of what a party listens to and syncs it with the server. recordListen
 * writes a per-album MyListen and an interaction record with negative local ids and an UnUploaded
 * status. listRecordsToUpload claims those records by moving them to Uploading and hands them out
 * grouped by MyListen. When the network is up and time sorting is requested, loadMyListenPage and
 * loadListenRecordPage first pull server pages into the local store, replacing negative-id local
 * copies with server rows, and then build their result from local storage alone. All methods share
 * one instance and its DAO, album repository and remote client.
 */
package com.ralvano.ting.app.listen;

import android.content.Context;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.api.ContentApi;
import com.ralvano.ting.app.api.MyListenApiClient;
import com.ralvano.ting.app.api.NetworkUtils;
import com.ralvano.ting.app.dao.ListenRecordDaoImpl;
import com.ralvano.ting.app.dao.MessageDao;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.Album2;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.Label;
import com.ralvano.ting.app.model.ListenCommonFile;
import com.ralvano.ting.app.model.ListenFile;
import com.ralvano.ting.app.model.ListenInteractRecord;
import com.ralvano.ting.app.model.MyListen;
import com.ralvano.ting.app.model.MyListenPage;
import com.ralvano.ting.app.model.Person;
import com.ralvano.ting.app.player.ActiveState;
import com.ralvano.ting.app.player.ContentKind;
import com.ralvano.ting.app.player.MessageType;
import com.ralvano.ting.app.player.MyListenTab;
import com.ralvano.ting.app.player.ProductType;
import com.ralvano.ting.app.player.PublishStatus;
import com.ralvano.ting.app.player.ResourceType;
import com.ralvano.ting.app.player.UploadState;
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.util.DeviceIdUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One instance per process is built by getInstance; the constructor is private, and the
 * collaborators it sets are not reassigned anywhere in this class.
 */
public final class ListenServiceImpl  implements ContentRepository {
	// singleton
	private static ContentRepository instance = null;

	// [property]
	private Context context = null;
	private AppContext appContext = null;
	private MessageDao listenDao;
	private ContentRepository2 albumRepository;
	/**
	 * Remote client used both for file upload and for the paged server reads that the two load
	 * methods merge into local storage.
	 */
	private ContentApi uploader;

	// [constructor]
	private ListenServiceImpl(Context context) throws CrashReporter, SQLException {
		// Only the application context is kept, so the singleton holds no activity; the cast
		// requires the application object to be an AppContext and otherwise fails with
		// ClassCastException.
		this.context = context.getApplicationContext();
		this.appContext = (AppContext)context.getApplicationContext();
		this.listenDao = ListenRecordDaoImpl.getInstance(this.context);
		this.albumRepository = LibraryRepositoryImpl.getInstance(this.context);
		this.uploader = new MyListenApiClient(this.appContext);
	}

	// Singleton
	public static synchronized ContentRepository getInstance(Context context) throws CrashReporter {
		// Lazy creation under the class lock: the first caller's context builds the instance and
		// later contexts are ignored. A database failure in the constructor is rethrown as
		// CrashReporter.unknownError and leaves instance null, so a later call tries again.
		if(instance == null) {
			try {
				instance = new ListenServiceImpl(context);
			}catch (SQLException e) {
				throw CrashReporter.unknownError(e);
			}
		}
		return instance;
	}

	// [private methods]
	private boolean updateUploadStatus(ListenInteractRecord listenInterRecord, String newUploadStatus) throws CrashReporter {
		try {
			// Compare-and-set on the stored row: the update happens only if the row still has the
			// status this object carries, and only then is the object changed to match. For
			// example, object and row both UnUploaded gives Uploading and true; a row already
			// moved to Uploading by another caller gives false and leaves the object as it was.
			boolean exists = listenDao.compareAndSetUploadStatus(listenInterRecord.getId(), newUploadStatus, listenInterRecord.getUploadStatus());
			if(exists) {
				listenInterRecord.setUploadStatus(newUploadStatus);
			}
			return exists;
		} catch (SQLException e) {
			throw CrashReporter.unknownError(e);
		}
	}

	// [interface methods]
	@Override
	public final ApiResult recordListen(long partyId, long albumId, long articleId, Long duration) throws CrashReporter {
		// The description names the app's current party (appContext.getPartyId()), while the
		// stored rows use the partyId argument.
		final String deviceId  = DeviceIdUtil.getDeviceId(context);

		ApiResult result = new ApiResult();
		try {
			boolean hasDuration = duration != null;
			// The template variant depends on whether a duration was passed, and the duration
			// placeholder is filled only in that case.
			String  playStatusText = TagRepositoryImpl.getInstance(this.context).getPlayStatusText(hasDuration);
			PartyService partyService = PartyServiceImpl.getInstance(this.context);
			Person party = partyService.getParty(this.appContext.getPartyId(), 1);
			Article article = albumRepository.getArticle(articleId);
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.clear();
			paramMap.put("partyName", party.getName());
			paramMap.put("storyName", article.getArticleName());
			if(duration != null)
				paramMap.put("duration", AppUtils.formatChineseDuration(duration));
			String descBrief = AppUtils.replacePlaceholders(playStatusText, paramMap);

			// MyListen
			MyListen myListen = new MyListen ();
			Map<String, Object> filterMap  = new HashMap<String, Object>();
			filterMap.clear();
			filterMap.put("partyId", partyId);
			filterMap.put("albumId", albumId);
			filterMap.put("isActive", ActiveState.ACTIVE.code);
			// An existing active MyListen for this party and album is reused, taking the first
			// match; otherwise a new local one is created.
			List<MyListen> myListens = listenDao.queryMyListensByFilter(filterMap);
			long currentTimeMillis = System.currentTimeMillis();
			if(myListens == null || myListens.isEmpty()) {
				myListen.setPartyId(partyId);
				myListen.setAlbumId(albumId);
				myListen.setIsActive(ActiveState.ACTIVE.code);
				myListen.setCreatedStamp(currentTimeMillis);
				myListen.setLastUpdatedStamp(currentTimeMillis);
				// Local MyListen ids come from getMinNegativeMyListenId() - 1, below the smallest
				// negative id. loadMyListenPage moves records to the server id only when the old id
				// is negative.
				myListen.setId(listenDao.getMinNegativeMyListenId() - 1);
				listenDao.saveMyListen(myListen);
			}else {
				myListen = myListens.get(0);
				// Refreshing lastUpdatedStamp moves this album to the front of loadMyListenPage,
				// which sorts by that field descending.
				myListen.setLastUpdatedStamp(currentTimeMillis);
				listenDao.saveMyListen(myListen);
			}

			// ListenInteractRecord
			ListenInteractRecord listenInterRecord = new ListenInteractRecord();
			filterMap.clear();
			// Local record id is getMinNegativeInteractId() - 1. loadListenRecordPage deletes a matched
			// local copy only when its id is below zero.
			listenInterRecord.setId(listenDao.getMinNegativeInteractId() - 1);
			listenInterRecord.setMyListenId(myListen.getId());
			listenInterRecord.setPartyId(partyId);
			listenInterRecord.setAlbumId(albumId);
			listenInterRecord.setArticleId(articleId);
			listenInterRecord.setRecodingType(MyListenTab.MyListenRecording.code);
			listenInterRecord.setInteractTime(currentTimeMillis);
			listenInterRecord.setInteractType(MessageType.LISTENRECORD.code);
			listenInterRecord.setContentType(ContentKind.WORDS.code);
			listenInterRecord.setDescBrief(descBrief);
			// The device marker lets loadListenRecordPage recognise this record when the server sends
			// it back, e.g. "[DNo]abc[/DNo][TId]<uuid>[/TId]" matches marker "[DNo]abc[/DNo]". The
			// UUID makes each record distinct.
			listenInterRecord.setClientIdentify("[DNo]" + deviceId + "[/DNo][TId]" + UUID.randomUUID().toString() + "[/TId]");
			listenInterRecord.setIsActive(ActiveState.ACTIVE.code);
			listenInterRecord.setCreatedStamp(currentTimeMillis);
			listenInterRecord.setLastUpdatedStamp(currentTimeMillis);
			// Starts as UnUploaded so that listRecordsToUpload picks it up for upload.
			listenInterRecord.setUploadStatus(UploadState.UnUploaded.code);
			listenDao.saveInteractRecord(listenInterRecord);
			// Code "0" marks success, the same value the load methods check on remote results;
			// failures surface as a thrown CrashReporter, not as another code.
			result.setCode("0");
		} catch (SQLException e) {
			throw CrashReporter.unknownError(e);
		} 
		return result;
	}

	@Override
	public final ApiResult uploadFile(File selectedFile) throws CrashReporter {
		// Passes straight to the remote client and touches no local state.
		return uploader.uploadFile(selectedFile);
	}

	@Override
	public final Album2 loadListenRecordPage(long partyId, MyListen filterPojo, Album2 currentPage, boolean isTimeSorted, boolean isPartyPeriod) throws CrashReporter {
		// Pages hold 10 rows and the caller's page index is zero-based, so page index 1 means the
		// first 20 rows must be available locally.
		long pageSize = 10;
		long currentPageNo = currentPage.getCurrentPageIndex() + 1;
		Album2 resultPage = new Album2(filterPojo.getId());
		try {
			boolean lHasNext = true;
			// Server sync runs only when online, in time-sorted mode, and for a MyListen with a
			// positive id; a MyListen created locally by recordListen has a negative id and is
			// served from local rows only.
			if(NetworkUtils.isNetworkAvailable(context) && isTimeSorted && filterPojo.getId() > 0) {
				while(lHasNext) {
					long albumId = filterPojo.getAlbumId();
					long myListenId = filterPojo.getId();
					boolean hasNext = false;
					Long minSyncTimestamp = null;
					Long maxSyncTimestamp = null;
					// Party-period mode asks the server for rows newer than the newest stored sync
					// timestamp; otherwise it asks for rows older than the oldest one. The other
					// bound stays null.
					if(isPartyPeriod)
						minSyncTimestamp = listenDao.getMaxInteractSyncTimestamp(myListenId);
					else
						maxSyncTimestamp = listenDao.getMinInteractSyncTimestamp(myListenId);
					boolean lFetchNextPage = true;
					int pageNo = 0;
					while(lFetchNextPage) {
						++pageNo;
						ApiResult lResult = uploader.getListenRecordingPage(partyId, albumId, myListenId, minSyncTimestamp, maxSyncTimestamp, pageNo);
						// A null or non-zero result ends the whole load with a runtime error; rows
						// saved from earlier pages stay stored.
						if (lResult != null && lResult.getCode().equals("0")) {
							Album2 remotePage = (Album2)lResult.getValue();
							hasNext = remotePage.isHasNext();
							String deviceId = DeviceIdUtil.getDeviceId(context);
							// Only records whose clientIdentify carries this device's marker can
							// be a local copy written by recordListen on this device.
							String clientIdentifyMarker = "[DNo]" + deviceId + "[/DNo]";
							List<ListenInteractRecord> listenInterRecords = remotePage.getListenInterRecords();
							if (listenInterRecords != null && !listenInterRecords.isEmpty()) {
								for(ListenInteractRecord remoteListenInterRecord : listenInterRecords) {
									listenDao.saveInteractRecord(remoteListenInterRecord);

									// Refresh to Local
									String clientIdentify = remoteListenInterRecord.getClientIdentify();
									if(!AppUtils.isBlank(clientIdentify)) {
										if(clientIdentify.contains(clientIdentifyMarker)) {
											Map<String, Object> filterMap  = new HashMap<String, Object>();
											filterMap.clear();
											filterMap.put("clientIdentify", clientIdentify);
											List<ListenInteractRecord> localListenInterRecords = listenDao.queryInteractRecordsByFilter(filterMap);
											if(localListenInterRecords != null && !localListenInterRecords.isEmpty()) {
												long localListenInteractId = localListenInterRecords.get(0).getId();
												// A negative id is the copy created by recordListen
												// on this device. It is deleted because the remote
												// row now holds the same record.
												if(localListenInteractId < 0 ) {
													filterMap.clear();
													filterMap.put("listenInteractRecordingId", localListenInteractId);
													listenDao.deleteListenFiles(filterMap);
													listenDao.deleteInteractRecord(localListenInteractId);
												}
											}
										}
									}

									// Save listen files
									List<ListenFile> files = remoteListenInterRecord.getListenFiles();
									// Each remote record's attached files are stored alongside it.
									for(ListenFile listenFile : files) {
										listenDao.saveListenFile(listenFile);
									}
								}
								// save Remote MyListen & album
								MyListen myListen = remotePage.getMyListen();
								Album album = null;
								if(myListen != null)
									album = myListen.getAlbum();
								if(album != null) {
									// When an album with a positive id is already stored, its
									// syncTimestamp is kept instead of the one in the server copy.
									Album oldAlbum = albumRepository.getAlbumById(album.getId());
									if(oldAlbum != null && oldAlbum.getId() > 0) {
										album.setSyncTimestamp(oldAlbum.getSyncTimestamp());
									}
									albumRepository.saveAlbum(album);
								}
								if(myListen != null)
									listenDao.saveMyListen(myListen);
							}
							List<Person> parties = remotePage.getPersons();
							for(Person party : parties) {
								PartyServiceImpl.getInstance(context).saveParty(party);
							}
							for(Object family : remotePage.getFamilies()) {
								PartyServiceImpl.getInstance(context);
							}

							// loop or not
							if(hasNext) {
								List<ListenInteractRecord> remoteRecords = remotePage.getListenInterRecords();
								long firstRecordSyncTimestamp = remoteRecords.get(0).getSyncTimestamp();
								long lastRecordSyncTimestamp = remoteRecords.get(remoteRecords.size() - 1).getSyncTimestamp();
								// When every record on the page shares one syncTimestamp, paging
								// goes on by page number with the same window. Otherwise the inner
								// loop ends, unless party-period mode has a lower bound no greater
								// than the last record's timestamp, and the outer loop then
								// recomputes the window from the stored timestamps.
								if(firstRecordSyncTimestamp != lastRecordSyncTimestamp) {
									if(!isPartyPeriod || minSyncTimestamp == null || minSyncTimestamp > lastRecordSyncTimestamp) {
										break;
									}
								}
							}else {
								break;
							}
						}else {
							throw CrashReporter.runtimeError(new Exception("远程数据获取失败"));
						}
					}
					// Once the server has nothing older to send, syncing stops.
					if(!hasNext && !isPartyPeriod)
						break;

					// More data from Local(TIME_SORT,NORMAL)
					Map<String, Object> filterMap  = new HashMap<String, Object>();
					filterMap.put("myListenId", filterPojo.getId());
					filterMap.put("isActive", ActiveState.ACTIVE.code);
					filterMap.put("recodingType", MyListenTab.MyListenRecording.code);
					// Syncing repeats until enough local rows exist for the requested pages: with
					// page index 1 that is 20 rows, so 15 stored rows start another round.
					long localTotalAmount = listenDao.countInteractRecords(filterMap);
					if(localTotalAmount < pageSize * currentPageNo) {
						lHasNext = true;

						// Avoid Invalid Loop
						if(!hasNext && isPartyPeriod) {
							// With nothing newer left, the next round switches to fetching older
							// rows instead of repeating the same newer-than query.
							isPartyPeriod = false;
						}
					}else {
						lHasNext = false;
					}
				}
			}
			// get Local MyListen[TIME_SORT]
			Map<String, Object> filterMap  = new HashMap<String, Object>();
			filterMap.put("myListenId", filterPojo.getId());
			filterMap.put("isActive", ActiveState.ACTIVE.code);
			filterMap.put("recodingType", MyListenTab.MyListenRecording.code);
			Map<String, Boolean> sortMap   = new LinkedHashMap<String, Boolean>();
			sortMap.put("lastUpdatedStamp", false);
			sortMap.put("id", true);
			// Reads all rows up to the end of the requested page, not just that page: newest
			// lastUpdatedStamp first, with ties ordered by ascending id.
			List<ListenInteractRecord> resultPojos = listenDao.queryInteractRecords(filterMap, sortMap, pageSize * currentPageNo);
			long resultPagePojosAmount = 0;
			if(resultPojos != null && !resultPojos.isEmpty()) {
				resultPagePojosAmount = resultPojos.size();
				//Replenish party
				Map<Long, Person> tempPartyCache = new HashMap<Long, Person>();
				// Each distinct partyId is looked up once through a small cache; getParty returns
				// an empty Person rather than null when none is stored.
				for(ListenInteractRecord listenInterRecord : resultPojos) {
					long myPartyId = listenInterRecord.getPartyId();
					Person myParty = tempPartyCache.get(myPartyId);
					if(myParty == null) {
						myParty  = PartyServiceImpl.getInstance(context).getParty(myPartyId, 1);
						tempPartyCache.put(myPartyId, myParty);
					}
					listenInterRecord.setPartyAppellation("");
					listenInterRecord.setPartyName(myParty.getName());
					listenInterRecord.setPartyFacePictureUrl(myParty.getFacePictureUrl());
				}
				resultPage.addListenInterRecords(resultPojos);
			}
			// The next page index comes from the row count by integer division: 20 rows give
			// (20+1)/10 = 2, 9 rows give 1, 8 rows give 0.
			resultPage.setCurrentPageIndex((resultPagePojosAmount + 1) / pageSize);

			// The MyListen is reread from storage so it reflects any version saved during sync.
			MyListen myListen = getMyListenById(filterPojo.getId());
			Long myListenId = myListen.getId();

			// get Local statistics
			filterMap  = new HashMap<String, Object>();
			filterMap.put("myListenId", myListenId);
			List<String> uploadStatuses = new ArrayList<String>();
			uploadStatuses.add(UploadState.UnUploaded.code);
			uploadStatuses.add(UploadState.Uploading.code);
			uploadStatuses.add(UploadState.Uploaded.code);
			filterMap.put("uploadStatuses", uploadStatuses);
			// Counts this MyListen's records in any of the three upload states, without the
			// isActive or recording-type filter used for the list.
			int localTotalAmount = listenDao.countInteractRecords(filterMap);
			myListen.setLocalListenRecodingAmount(localTotalAmount);
			resultPage.setMyListen(myListen);
		} catch (SQLException e) {
			throw CrashReporter.unknownError(e);
		}

		return resultPage;
	}

	@Override
	public final MyListenPage loadMyListenPage(long partyId, MyListenPage filterPojo, boolean isTimeSorted, boolean isPartyPeriod)
			throws CrashReporter {
		long pageSize = 10;
		// Same page arithmetic as loadListenRecordPage: index 0 needs 10 local rows, index 1 needs
		// 20.
		long currentPageNo = filterPojo.getCurrentPageIndex() + 1;
		MyListenPage resultPage = new MyListenPage(partyId);
		try {
			boolean lHasNext = true;
			// Unlike the record loader, sync here has no positive-id condition, since it lists
			// every MyListen of the party.
			if(NetworkUtils.isNetworkAvailable(context) && isTimeSorted) {
				while(lHasNext) {
					ApiResult lResult   = null;
					Long minSyncTimestamp = null;
					Long maxSyncTimestamp = null;
					// The sync window comes from the stored MyListen sync timestamps: newer than
					// the newest in party-period mode, older than the oldest otherwise.
					if(isPartyPeriod)
						minSyncTimestamp = listenDao.getMaxMyListenSyncTimestamp();
					else
						maxSyncTimestamp = listenDao.getMinMyListenSyncTimestamp();
					boolean hasNext = false;
					boolean lFetchNextPage = true;
					int pageNo = 0;
					while(lFetchNextPage) {
						++pageNo;
						lResult = uploader.getMyListenPage(partyId, minSyncTimestamp, maxSyncTimestamp, pageNo);
						if (lResult != null && lResult.getCode().equals("0")) {
							MyListenPage remotePage = (MyListenPage)lResult.getValue();
							hasNext = remotePage.isHasNext();
							List<MyListen> remoteMyListens  = remotePage.getMyListens();

							// merge-album
							for(MyListen remoteMyListen : remoteMyListens) {

								Map<String, Object> filterMap  = new HashMap<String, Object>();

								// save album
								Album album = remoteMyListen.getAlbum();
								// The album arrives inside the remote MyListen; an already stored
								// positive-id album keeps its own syncTimestamp.
								Album oldAlbum = albumRepository.getAlbumById(album.getId());
								if(oldAlbum != null && oldAlbum.getId() > 0) {
									album.setSyncTimestamp(oldAlbum.getSyncTimestamp());
								}
								albumRepository.saveAlbum(album);

								// save album files
								List<ListenCommonFile> albumFiles = album.getListenCommonFiles();
								for(ListenCommonFile albumFile : albumFiles) {
									albumRepository.saveListenFile(albumFile);
								}

								// save albumLabels
								filterMap.clear();
								filterMap.put("masterId", album.getId());
								filterMap.put("type", ResourceType.Album.code);
								// Album labels are deleted and rewritten, so labels the server no
								// longer lists do not remain locally.
								albumRepository.deleteByMap(filterMap);
								List<Label> labels = album.getLabels();
								for(Label label : labels) {
									albumRepository.saveLabel(label);
								}

								// replace New
								filterMap.clear();
								filterMap.put("partyId", remoteMyListen.getPartyId());
								filterMap.put("albumId", remoteMyListen.getAlbumId());
								filterMap.put("isActive", remoteMyListen.getIsActive());
								// Finds the local MyListen for the same party, album and active
								// state; the first one that matches on party and album supplies
								// the id to reconcile.
								List<MyListen> myListens = listenDao.queryMyListensByFilter(filterMap);
								Long oldId = null;
								for(MyListen localMyListen : myListens) {
									if(remoteMyListen.getPartyId().equals(localMyListen.getPartyId()) &&
											remoteMyListen.getAlbumId().equals(localMyListen.getAlbumId()))
									{
										oldId  = localMyListen.getId();
										break;
									}
								}
								// saveMyListen returns the stored id, which is copied back onto
								// the remote object.
								long newId = listenDao.saveMyListen(remoteMyListen);
								remoteMyListen.setId(newId);
								// A negative old id is the local row from recordListen: its
								// interaction records are repointed to the server id, and then the
								// local row is deleted. For example, local id -3 with two records
								// leaves both records under the server id and no row -3.
								if(oldId != null && oldId < 0) {
									filterMap.clear();
									filterMap.put("myListenId", oldId);
									List<ListenInteractRecord> tempListenInterRecords = listenDao.queryInteractRecordsByFilter(filterMap);
									for ( ListenInteractRecord tempListenInterRecord : tempListenInterRecords ) {
										tempListenInterRecord.setMyListenId(newId);
										listenDao.saveInteractRecord(tempListenInterRecord);
									}
									filterMap.clear();
									filterMap.put("id", oldId);
									listenDao.deleteMyListens(filterMap);
								}
							}
							// Unlike loadListenRecordPage, paging here continues for as long as the
							// server reports more.
							if(hasNext) {
								lFetchNextPage = true;
							}else {
								lFetchNextPage = false;
							}
						}else {
							throw CrashReporter.runtimeError(new Exception("远程数据获取失败"));
						}
					}
					// Same stop rule as the record loader: no older server data and not in
					// party-period mode.
					if(!hasNext && !isPartyPeriod)
						break;

					// More data from Local(TIME_SORT,NORMAL)
					Map<String, Object> filterMap  = new HashMap<String, Object>();
					filterMap.put("partyId", partyId);
					filterMap.put("isActive", ActiveState.ACTIVE.code);
					filterMap.put("onStatus", PublishStatus.Online.code);
					filterMap.put("albumType", ProductType.Book.code);
					long localTotalAmount = listenDao.countMyListens(filterMap);
					// The local count uses the same filter as the final query, so syncing stops
					// once that query can fill the requested pages.
					if(localTotalAmount < pageSize * currentPageNo) {
						lHasNext = true;

						// Avoid Invalid Loop
						if(!hasNext && isPartyPeriod) {
							isPartyPeriod = false;
						}
					}else {
						lHasNext = false;
					}
				}
			}
			// get Local MyListen[TIME_SORT]
			Map<String, Object> filterMap  = new HashMap<String, Object>();
			filterMap.put("partyId", partyId);
			filterMap.put("isActive", ActiveState.ACTIVE.code);
			filterMap.put("onStatus", PublishStatus.Online.code);
			filterMap.put("albumType", ProductType.Book.code);
			Map<String, Boolean> sortMap   = new LinkedHashMap<String, Boolean>();
			sortMap.put("lastUpdatedStamp", false);
			// Lists only active MyListens whose album is online and of Book type, newest
			// lastUpdatedStamp first, up to the end of the requested page.
			List<MyListen> resultPojos = listenDao.queryMyListens(filterMap, sortMap, pageSize * currentPageNo);
			long resultPagePojosAmount = 0;
			if(resultPojos != null && !resultPojos.isEmpty()) {
				resultPagePojosAmount = resultPojos.size();
				for(MyListen resultPojo : resultPojos) {
					// Each listed MyListen gets its album, with that album's active files
					// attached.
					Album album = albumRepository.getAlbum(resultPojo.getAlbumId());

					// get album files
					Map<String, Object> filterMap1  = new HashMap<String, Object>();
					filterMap1.clear();
					filterMap1.put("isActive", ActiveState.ACTIVE.code);
					filterMap1.put("albumId", album.getId());
					List<ListenCommonFile> albumFiles = albumRepository.listListenFiles(filterMap1);
					album.addListenCommonFiles(albumFiles);
					resultPojo.setAlbum(album);
				}
				resultPage.addMyListens(resultPojos);
			}
			// Same page index formula as in loadListenRecordPage.
			resultPage.setCurrentPageIndex((resultPagePojosAmount + 1) / pageSize);
		} catch (SQLException e) {
			throw CrashReporter.unknownError(e);
		}
		return resultPage;
	}
	@Override
	public final synchronized List<Album2> listRecordsToUpload(long partyId) throws CrashReporter {
		// Synchronized so that two callers cannot claim the same records. Each UnUploaded record
		// of each active MyListen of the party is switched to Uploading before it is returned,
		// grouped in one Album2 per MyListen. MyListens with nothing pending are left out, and the
		// list is empty when nothing is pending.
		List<Album2> resultPages = new ArrayList<Album2>();
		try {
			Map<String, Object> filterMap  = new HashMap<String, Object>();
			filterMap.put("partyId", partyId);
			filterMap.put("isActive", ActiveState.ACTIVE.code);
			List<MyListen> myListens = listenDao.queryMyListensByFilter(filterMap);
			for(MyListen myListen : myListens) {
				Album2 resultPage = new Album2(myListen.getId());

				// albumRecord to Remote
				filterMap.clear();
				filterMap.put("myListenId", myListen.getId());
				filterMap.put("uploadStatus", UploadState.UnUploaded.code);
				List<ListenInteractRecord> resultPojos = listenDao.queryInteractRecordsByFilter(filterMap);
				if(resultPojos != null && !resultPojos.isEmpty()) {
					for(ListenInteractRecord listenInterRecord : resultPojos) {
						// A failed compare-and-set throws and ends the call; records already
						// switched earlier in the loop remain Uploading.
						boolean success = updateUploadStatus (listenInterRecord, UploadState.Uploading.code);
						if(!success)
							throw CrashReporter.runtimeError(new Exception("Update ListenInterRecord UploadStatus Failed"));
					}
					resultPage.addListenInterRecords(resultPojos);
					resultPages.add(resultPage);
				}
			}
		} catch (SQLException e) {
			throw CrashReporter.unknownError(e);
		} 
		return resultPages;
	}
	@Override
	public final List<MyListen> listMyListens(long partyId, long albumId) throws CrashReporter {
		// Returns the DAO's list of active MyListens for the party and album unchanged;
		// recordListen finds an existing row with the same filter.
		List<MyListen> result = null;
		try {
			Map<String, Object> partyFilterMap  = new HashMap<String, Object>();
			partyFilterMap.put("partyId", partyId);
			partyFilterMap.put("albumId", albumId);
			partyFilterMap.put("isActive", ActiveState.ACTIVE.code);
			result = listenDao.queryMyListensByFilter(partyFilterMap);
		} catch (SQLException e) {
			throw CrashReporter.unknownError(e);
		}
		return result;
	}

	@Override
	public final MyListen getMyListenById(long myListenId) throws CrashReporter {
		// Direct read by id; a database error becomes CrashReporter.unknownError.
		try {
			return listenDao.getMyListen(myListenId);
		} catch (SQLException e) {
			throw CrashReporter.unknownError(e);
		}
	}
}
