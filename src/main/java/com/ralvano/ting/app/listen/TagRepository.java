/*
 * Declares tag and hot-label lookups, server syncs that report success as a boolean, a play-status
 * text chosen by hasDuration, fit-age tags, message template sync and feedback submission.
 */
package com.ralvano.ting.app.listen;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Taglib;

import java.util.List;
import java.util.Map;

public interface TagRepository {

	/**
	 * The implementation passes the criteria keys to the DAO unchanged.
	 */
	public List<Taglib> queryTags(Map<String, Object> criteria) throws CrashReporter;
	
	public boolean syncTags() throws CrashReporter;

	public List<String> listHotLabels() throws CrashReporter;

	public void refreshHotTags() throws CrashReporter;

	public String getPlayStatusText(boolean hasDuration) throws CrashReporter;

	public ApiResult submitFeedback(long partyId, String feedbackType, String content, int contactType, String contact) throws CrashReporter;

	public List<Taglib> listFitAgeTags() throws CrashReporter;

    public boolean syncMessageTemplates() throws CrashReporter;

}
