package com.ralvano.ting.app.api;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.HotTagList;

public interface AppApi {
  /**
   * 提交反馈
   * @param partyId 用户ID
   * @param feedbackType 反馈类型
   * @param content 反馈内容
   * @param contactType 联系方式类型
   * @param contact 联系方式
   * @return 提交结果
   * @throws CrashReporter
   */
  ApiResult submitFeedback(long partyId, String feedbackType, String content, int contactType, String contact) throws CrashReporter;
  
  /**
   * 获取标签库
   * @param startDate 开始时间戳
   * @param pageNo 第几页
   * @return 返回标签库列表
   * @throws CrashReporter
   */
  ApiResult getTagList(Long startDate, int pageNo) throws CrashReporter;
  
  /**
   * 获取消息模版
   * @param startDate 开始时间戳
   * @param endDate 结束时间戳
   * @param pageNo 第几页
   * @throws CrashReporter
   */
  ApiResult getMessageTemplates(Long startDate, Long endDate, int pageNo) throws CrashReporter;
  
  /**
   * 获取热门标签列表
   * @param startDate 开始时间戳
   * @param pageNo 第几页
   * @throws CrashReporter
   */
  HotTagList getHotTagList(Long startDate, int pageNo) throws CrashReporter;
}
