package com.ralvano.ting.app.api;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.ApiResult;

import java.io.File;

public interface ContentApi {
  /**
   * 获取内容
   * @param partyId //发起方
   * @param albumId //专辑编号
   * @param myListenId the MyListen whose records are fetched
   * @param startDate //开始时间戳
   * @param endDate //结束时间戳
   * @param pageNo //第几页
   * @throws CrashReporter
   */
  ApiResult getListenRecordingPage(long partyId, long albumId, long myListenId, Long startDate, Long endDate, int pageNo) throws CrashReporter;
  
  /**
   * 获取内容
   * @param partyId //发起方
   * @param startDate //开始时间戳
   * @param endDate //结束时间戳
   * @param pageNo //第几页
   * @throws CrashReporter
   */
  ApiResult getMyListenPage(long partyId, Long startDate, Long endDate, int pageNo) throws CrashReporter;
  
  /**
   * 上传文件
   * @param file
   * @throws CrashReporter
   */
  ApiResult uploadFile(File file) throws CrashReporter;
}
