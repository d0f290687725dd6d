package com.ralvano.ting.app.api;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.ApiResult;

import java.io.File;

public interface ContentApi {
  /**
   * 获取内容
   * @param terminalPartyId //发起方
   * @param receiverPartyId //接收方
   * @param albumId //专辑编号
   * @param startTime //开始时间戳
   * @param endTime //结束时间戳
   * @param pageNo //第几页
   * @throws CrashReporter
   */
  ApiResult getListByTime(long terminalPartyId, long receiverPartyId, long albumId, Long startTime, Long endTime, int pageNo) throws CrashReporter;
  
  /**
   * 获取内容
   * @param terminalPartyId //发起方
   * @param startId //开始ID
   * @param endId //结束ID
   * @param pageSize //分页参数
   * @throws CrashReporter
   */
  ApiResult getListByRange(long terminalPartyId, Long startId, Long endId, int pageSize) throws CrashReporter;
  
  /**
   * 上传文件
   * @param file
   * @throws CrashReporter
   */
  ApiResult uploadFile(File file) throws CrashReporter;
}
