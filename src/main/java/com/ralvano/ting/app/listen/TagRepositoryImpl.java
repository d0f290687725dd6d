/*
 * Serves tags, hot labels and message templates from the local TaglibDao and pulls them from
 * AppApi when the matching local query comes back empty and the network is available. Each sync
 * walks API pages numbered from 1 and uses a stored timestamp or stamp as the bound, so only
 * records past that bound are requested. Most public methods and all sync helpers are synchronized
 * on the single instance, and Java locks are reentrant, so a lookup that triggers a sync holds the
 * same lock throughout. listFitAgeTags, listHotLabels and refreshHotTags do not take that lock.
 */
package com.ralvano.ting.app.listen;

import android.content.Context;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.api.AppApi;
import com.ralvano.ting.app.api.AppApiImpl;
import com.ralvano.ting.app.api.NetworkUtils;
import com.ralvano.ting.app.dao.TaglibDao;
import com.ralvano.ting.app.dao.TaglibDaoImpl;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.HotLabel;
import com.ralvano.ting.app.model.HotTagList;
import com.ralvano.ting.app.model.InnerMessagePage;
import com.ralvano.ting.app.model.InnerMessageTemplate;
import com.ralvano.ting.app.model.Taglib;
import com.ralvano.ting.app.model.TagPage;
import com.ralvano.ting.app.player.ActiveState;
import com.ralvano.ting.app.player.RecommendCriteria;
import com.ralvano.ting.app.util.AppUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Single shared instance, built on the first getInstance call with that caller's application
 * context. Later contexts are ignored.
 */
public final class TagRepositoryImpl implements TagRepository {

    /**
     * Typed as the interface but only ever assigned in getInstance, so the cast there always
     * succeeds.
     */
    private static TagRepository instance = null;

    private AppContext appContext = null;
    private Context context = null;

    private AppApi remoteApi = null;
    private TaglibDao tagDao = null;

    /**
     * The application context must be an AppContext, or the cast throws ClassCastException. A DAO
     * SQLException becomes IllegalStateException, which leaves instance null, so a later
     * getInstance call tries again.
     */
    private TagRepositoryImpl(Context context) {
        this.context = context.getApplicationContext();
        appContext = (AppContext) context.getApplicationContext();
        remoteApi = new AppApiImpl(appContext);
        try {
            tagDao = TaglibDaoImpl.getInstance(this.context);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    /**
     * Static synchronized, so two threads cannot both build an instance.
     */
    public static synchronized TagRepositoryImpl getInstance(Context context) {
        if (instance == null) {
            instance = new TagRepositoryImpl(context);
        }
        return (TagRepositoryImpl) instance;
    }

    /**
     * Counts matching rows first; a count failure is only printed and counts as zero. Online with
     * zero rows, a sync runs, and its boolean result is ignored. The final query runs in every
     * case, so offline with an empty store it returns whatever the DAO yields for no rows.
     */
    private final List<Taglib> queryTagsOrdered(Map<String, Object> criteria, Map<String, Boolean> sortOrder) throws CrashReporter {
        int tagCount = 0;
        try {
            tagCount = tagDao.countTaglib(criteria);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        boolean isConnected = NetworkUtils.isNetworkAvailable(context);
        if (tagCount <= 0 && isConnected) {
            syncTags();
        }
        try {
            return tagDao.queryTaglibs(criteria, sortOrder);
        } catch (SQLException e) {
            throw CrashReporter.unknownError(e);
        }
    }

    /**
     * Fetches pages 1, 2, ... from startDate until the server says there is no next page or a call
     * fails. Only code "0" counts as success. Each page is inserted as it arrives, so a failure on
     * page 3 keeps pages 1 and 2 but returns false.
     */
    private synchronized boolean syncTagPages(Long startDate) throws CrashReporter, SQLException {
        boolean hasNext = true;
        boolean isError = false;
        int currentPage = 0;
        while (hasNext) {
            currentPage++;
            ApiResult result = remoteApi.getTagList(startDate, currentPage);
            // A non-null result whose code is anything but "0" ends paging and counts as an error.
            if (result != null && result.getCode().equals("0")) {
                TagPage page = (TagPage) result.getValue();
                for (Taglib tag : page.getTaglibs()) {
                    tagDao.insertTaglib(tag);
                }
                hasNext = page.isHasNext();
            } else {
                hasNext = false;
                isError = true;
            }
        }
        if (isError) {
            tagDao.clearTaglibSyncTimestamps();
        }
        return !isError;
    }

    /**
     * Parameters arrive as (end, start) but go to the API as (start, end). All pages are buffered
     * first, so a failed page stores nothing.
     */
    private synchronized boolean syncInnerMessages(Long endDate, Long startDate) throws CrashReporter {
        boolean hasNext = true;
        boolean isError = false;
        int currentPage = 0;
        List<InnerMessageTemplate> result = new ArrayList<InnerMessageTemplate>();
        while (hasNext) {
            currentPage++;
            ApiResult apiResult = remoteApi.getMessageTemplates(startDate, endDate, currentPage);
            if (apiResult != null && apiResult.getCode().equals("0")) {
                InnerMessagePage page = (InnerMessagePage) apiResult.getValue();
                result.addAll(page.getInnerMessageTemplates());
                hasNext = page.isHasNext();
            } else {
                hasNext = false;
                isError = true;
            }
        }
        // Templates are stored only when every page was fetched successfully
        if (!isError) {
            for (InnerMessageTemplate messageTemplate : result) {
                try {
                    // An insert failure ends the loop, and templates already inserted from this
                    // batch are not removed here.
                    tagDao.insertInnerMessageTemplate(messageTemplate);
                } catch (SQLException e) {
                    throw CrashReporter.unknownError(e);
                }
            }
        }
        return !isError;
    }

    @Override
    public final synchronized List<Taglib> queryTags(Map<String, Object> criteria) throws CrashReporter {
        // An empty sort map requests no ordering, so rows come in whatever order the DAO uses.
        LinkedHashMap<String, Boolean> sortOrder = new LinkedHashMap<String, Boolean>();
        return queryTagsOrdered(criteria, sortOrder);
    }

    @Override
    public final synchronized boolean syncTags() throws CrashReporter {
        try {
            // The newest stored sync timestamp becomes the startDate for syncTagPages.
            Long maxSyncTimestamp = tagDao.getMaxTaglibSyncTimestamp();
            return syncTagPages(maxSyncTimestamp);
        } catch (SQLException e) {
            e.printStackTrace();
            throw CrashReporter.unknownError(e);
        }
    }

    @Override
    public final synchronized boolean syncMessageTemplates() throws CrashReporter {
        try {
            Long maxTemplateStamp = tagDao.getMaxTemplateLastUpdatedStamp();
            // status starts true, so after the first & it simply equals the first pass's result.
            // For example, with stored stamps from 100 to 500, the first pass requests start 500
            // with no end, and the second requests no start with end 100.
            boolean status = true;
            // First pass sends the local maximum Last_Updated_Stamp as the lower bound, with no
            // upper bound.
            status = status & syncInnerMessages(null, maxTemplateStamp);
            if (!status || maxTemplateStamp == null) {
                return status;
            }
            // Runs only if the first pass succeeded and the store had a stamp. It sends the local
            // minimum Last_Updated_Stamp as the upper bound, with no lower bound.
            status = status & syncInnerMessages(tagDao.getMinTemplateLastUpdatedStamp(), null);
            return status;
        } catch (SQLException e) {
            e.printStackTrace();
            throw CrashReporter.unknownError(e);
        }
    }

    /**
     * Returns the first active template with this key. If none is found and the device is online,
     * it syncs once and queries again. When nothing is found it returns a new, empty template, so
     * callers never get null.
     */
    private synchronized InnerMessageTemplate findInnerMessage(String key) throws CrashReporter, SQLException {
        InnerMessageTemplate defTemplate = new InnerMessageTemplate();
        Map<String, Object> messageTemplateMap = new HashMap<String, Object>();
        messageTemplateMap.clear();
        messageTemplateMap.put("key", key);
        messageTemplateMap.put("isActive", ActiveState.ACTIVE.code);
        List<InnerMessageTemplate> templates = tagDao.queryInnerMessageTemplates(messageTemplateMap);
        boolean isConnected = NetworkUtils.isNetworkAvailable(context);
        if (isConnected && (templates == null || templates.isEmpty())) {
            syncMessageTemplates();
            templates = tagDao.queryInnerMessageTemplates(messageTemplateMap);
        }
        // If several templates match, the first in DAO order wins.
        return templates != null && !templates.isEmpty() ? templates.get(0) : defTemplate;
    }

    @Override
    public final synchronized String getPlayStatusText(boolean hasDuration) throws CrashReporter {
        // TT001 is used when hasDuration is false, TT002 when it is true.
        String templateKey = "TT001";
        if (hasDuration)
            templateKey = "TT002";
        InnerMessageTemplate defTemplate;
        try {
            defTemplate = findInnerMessage(templateKey);
        } catch (SQLException e) {
            throw CrashReporter.unknownError(e);
        }
        String result = defTemplate.getInnerMsgContent();
        // Blank content, including the empty fallback template's, is replaced by a fixed built-in
        // sentence.
        if (AppUtils.isBlank(result)) {
            result = "我收听了一篇故事";
        }
        return result;
    }

    @Override
    public final synchronized ApiResult submitFeedback(long partyId, String feedbackType, String content, int contactType, String contact) throws CrashReporter {
        // Passes straight to the API with nothing stored locally; holding the lock serializes it
        // with sync work.
        return remoteApi.submitFeedback(partyId, feedbackType, content, contactType, contact);
    }

    @Override
    public final List<Taglib> listFitAgeTags() throws CrashReporter {
        Map<String, Object> criteria = new HashMap<String, Object>();
        criteria.put("isActive", ActiveState.ACTIVE.code);
        criteria.put("tagType", RecommendCriteria.FitAge.code);
        LinkedHashMap<String, Boolean> sortOrder = new LinkedHashMap<String, Boolean>();
        sortOrder.put("sequence", true);
        return queryTagsOrdered(criteria, sortOrder);
    }

    @Override
    public final List<String> listHotLabels() throws CrashReporter {
        List<String> result = new ArrayList<String>();
        try {
            Map<String, Object> criteria = new HashMap<String, Object>();
            // These keys use column-style names, unlike the camel-case keys in listFitAgeTags;
            // each map is passed to the DAO as written.
            criteria.put("Is_Active", ActiveState.ACTIVE.code);
            Map<String, Boolean> sortOrder = new LinkedHashMap<String, Boolean>();
            sortOrder.put("Hot_Level", false);
            List<HotLabel> hotTaglibList = tagDao.queryHotTaglibs(criteria, sortOrder);
            if (hotTaglibList == null || hotTaglibList.isEmpty()) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    refreshHotTags();
                }
                hotTaglibList = tagDao.queryHotTaglibs(criteria, sortOrder);
            }
            for (HotLabel label : hotTaglibList) {
                String content = label.getLabelContent();
                if (AppUtils.isNotBlank(content))
                    result.add(content);
            }
        } catch (SQLException e) {
            throw CrashReporter.unknownError(e);
        }
        return result;
    }

    @Override
    public final void refreshHotTags() throws CrashReporter {
        Long latestTime;
        try {
            latestTime = tagDao.getMaxHotTaglibSyncTimestamp();
        } catch (SQLException e) {
            throw CrashReporter.unknownError(e);
        }
        HotTagList apiResult;
        List<HotLabel> result = new ArrayList<HotLabel>();
        boolean hasNext = true;
        int currentPage = 0;
        while (hasNext) {
            currentPage++;
            apiResult = remoteApi.getHotTagList(latestTime, currentPage);
            if (apiResult != null) {
                result.addAll(apiResult.getHotTaglibList());
                hasNext = apiResult.isHasNext();
            } else {
                hasNext = false;
            }
        }
        try {
            for (HotLabel label : result) {
                tagDao.saveHotTaglib(label);
            }
        } catch (SQLException e) {
            throw CrashReporter.unknownError(e);
        }
    }
}
