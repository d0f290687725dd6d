/*
 * Sends the app's HTTP GET, form POST and multipart POST requests and hands back each response
 * body as an in-memory stream. Every request gets a new HttpClient from createHttpClient, has its
 * scheme and host rewritten by rebaseUrl, and carries the cached Cookie header and a User-Agent
 * that is built once. A non-200 status or a transport failure becomes a CrashReporter, and the
 * connection is released in a finally block. A successful POST copies the client's cookies into
 * cookieHeader and the "cookie" config entry, so later requests send them. readResponse turns a
 * returned stream into a string for JSON parsing.
 */
package com.ralvano.ting.app.api;

import android.content.Context;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.VersionInfo;
import com.ralvano.ting.app.util.AppMetaDataUtil;
import com.ralvano.ting.app.util.DeviceIdUtil;
import com.ralvano.ting.app.util.JsonUtil;
import com.ralvano.ting.app.util.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class ApiClient {

  private static final String logTag = ApiClient.class.getSimpleName();  
  /**
   * Process-wide Cookie header shared by all requests. It is loaded from the "cookie" config entry
   * on first use and replaced whenever a successful POST yields cookies.
   */
  private static String cookieHeader = null;
  /**
   * Built on first use and then reused for the life of the process, so later changes to the device
   * or package data are not picked up.
   */
  private static String userAgentHeader = null;

  /**
   * 获取Cookie
   * @param appContext 应用上下文
   * @return cookie字符串
   */
  public static String getCookie(AppContext appContext){
    // The config is read only while the cache is unset, so one read serves every later request
    // until a POST stores new cookies.
    if(ApiClient.cookieHeader == null || ApiClient.cookieHeader == ""){
      ApiClient.cookieHeader = appContext.getConfig("cookie");
    }
    
    return ApiClient.cookieHeader;
  }
  
  /**
   * 获取User-Agent
   * @param appContext 应用上下文对象
   * @return User-Agent字符串
   */
  public static String getUserAgent(AppContext appContext){
    // Builds one slash-separated string: channel meta-data, "Android", OS release, device model,
    // device id, version name and a fixed trailing token. For example, it has the form
    // channel/Android/release/model/deviceId/versionName/token.
    if(ApiClient.userAgentHeader == null || ApiClient.userAgentHeader == ""){
      StringBuilder ua = new StringBuilder();
      ua.append(AppMetaDataUtil.getMetaData(appContext, "BaiduMobAd_CHANNEL"));
      ua.append("/Android");
      ua.append("/" + android.os.Build.VERSION.RELEASE);//手机系统版本
      ua.append("/" + android.os.Build.MODEL); //手机型号
      String deviceId = DeviceIdUtil.getDeviceId(appContext);;
      ua.append("/" + deviceId);
      ua.append("/" + appContext.getPackageInfo().versionName);//版本号
      ua.append("/51tingting");
      ApiClient.userAgentHeader = ua.toString();
    }
    
    return ApiClient.userAgentHeader;
  }
  

  /**
   * 用清单meta-data "api_base" 的地址替换请求地址的协议和主机,未配置时原样返回
   */
  public static String rebaseUrl(Context context, String url) {
    // With no "api_base" meta-data, or a null url, the url is returned unchanged.
    String base = AppMetaDataUtil.getMetaData(context, "api_base");
    if (base == null || url == null) {
      return url;
    }
    return url.replaceFirst("^[A-Za-z]+://[^/]+", base);
  }

  /**
   * Used by fetchVersionInfo. It applies the same headers, status rule and post-processing as the
   * POST methods, but it never stores cookies.
   */
  private static InputStream httpGet(AppContext appContext, String url)
      throws CrashReporter {
    String cookie = ApiClient.getCookie(appContext);
    String userAgent = ApiClient.getUserAgent(appContext);
    
    HttpClient httpClient = null;
    GetMethod httpGet = null;
    
    String responseBody = "";
    
    //组装http请求配置
    httpClient = createHttpClient();
    httpGet = new GetMethod(rebaseUrl(appContext, url));
    // Sets a 30-second read timeout on this method, on top of the client-wide timeouts.
    httpGet.getParams().setSoTimeout(30000);
    httpGet.setRequestHeader("Connection", "Keep-Alive");// 连接方式  
    httpGet.setRequestHeader("Cookie", cookie);
    httpGet.setRequestHeader("User-Agent", userAgent);
    httpGet.setRequestHeader("name", "51tingting");
    try {
      int statusCode = httpClient.executeMethod(httpGet);
      // Any status other than 200, including redirects and 204, is raised as a status-code error
      // before the body is read.
      if (statusCode != HttpStatus.SC_OK) {
        throw CrashReporter.statusCodeError(statusCode);
      }
      InputStream inputStream = httpGet.getResponseBodyAsStream();
      // readLine drops line terminators, so a multi-line body is joined into one line, and
      // InputStreamReader decodes it with the platform default charset.
      BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
      StringBuffer buffer = new StringBuffer();
      String line = "";
      while ((line = br.readLine()) != null) {
        buffer.append(line);
      }
      responseBody = buffer.toString();
    } catch (HttpException e) {
      LogUtil.logError(logTag, e.toString() + " url = " + (url == null ? "null" : url));
      throw CrashReporter.httpError(e);
    } catch (IOException e) {
      LogUtil.logError(logTag, e.toString() + " url = " + (url == null ? "null" : url));
      throw CrashReporter.networkError(e);
    } finally {
      httpGet.releaseConnection();
    }
    
    // Removes any ASCII control characters that are left (0x00–0x1F and 0x7F, such as tabs) so
    // that the parsers downstream get a clean single-line string.
    responseBody = responseBody.replaceAll("\\p{Cntrl}", "");
    
    // The body is re-encoded with the default charset into a byte-array stream, so the caller
    // holds no network resource.
    return new ByteArrayInputStream(responseBody.getBytes());
  }
  
  public static InputStream httpPost(AppContext appContext, String url,
      Map<String, Object> params) throws CrashReporter {
    String cookie = ApiClient.getCookie(appContext);
    String userAgent = ApiClient.getUserAgent(appContext);
    
    HttpClient httpClient = null;
    PostMethod method = null;
    // Each map entry becomes one form field, with its value passed through String.valueOf, so a
    // null value is sent as "null". A null map sends an empty form, and fields go in the map's
    // iteration order.
    NameValuePair[] param = new NameValuePair[params == null ? 0 : params.size()];
    if(params != null){
    	int i = 0;
        for (String key : params.keySet()) {
          param[i] = new NameValuePair(key, String.valueOf(params.get(key)));
          i++;
        }
    }
    
    String responseBody = "";
    int statusCode = 0;
    
    //组装http请求配置
    httpClient = createHttpClient();
    method = createPostMethod(rebaseUrl(appContext, url), cookie, userAgent);
    try {
      method.setRequestBody(param);
      statusCode = httpClient.executeMethod(method);
      
      if (statusCode != HttpStatus.SC_OK) {
        throw CrashReporter.statusCodeError(statusCode);
      }else if(statusCode == HttpStatus.SC_OK){
        // The client is new for each call, so its state holds only the cookies set during this
        // exchange. Each one is written with toString and followed by ";".
        org.apache.commons.httpclient.Cookie[] cookies = httpClient.getState().getCookies();
        String tmpCookies = "";
        for (org.apache.commons.httpclient.Cookie cook : cookies) {
          tmpCookies += cook.toString() + ";";
        }
        // When the response set no cookies, tmpCookies stays empty and the earlier cached cookie
        // is kept.
        if(appContext != null && tmpCookies != ""){
          appContext.putConfig("cookie", tmpCookies);
          ApiClient.cookieHeader = tmpCookies;
        }
      }
      
      InputStream inputStream = method.getResponseBodyAsStream();
      BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
      StringBuffer buffer = new StringBuffer();
      String line = "";
      while ((line = br.readLine()) != null) {
        buffer.append(line);
      }
      responseBody = buffer.toString();
    } catch (HttpException e) {
      LogUtil.logError(logTag, e.toString() + " url = " + (url == null ? "null" : url));
      throw CrashReporter.httpError(e);
    } catch (IOException e) {
      LogUtil.logError(logTag, e.toString() + " url = " + (url == null ? "null" : url));
      throw CrashReporter.networkError(e);
    } finally {
      method.releaseConnection();
    }
    
    responseBody = responseBody.replaceAll("\\p{Cntrl}", "");
    
    return new ByteArrayInputStream(responseBody.getBytes());
  }
  
  public static InputStream postMultipart(AppContext appContext, String url,
      Map<String, File> files) throws CrashReporter {
    String cookie = ApiClient.getCookie(appContext);
    String userAgent = ApiClient.getUserAgent(appContext);
    
    HttpClient httpClient = null;
    PostMethod method = null;
    // Each map entry becomes a file part named by its key. A missing file stops the call with a
    // network error before any connection is made.
    Part[] parts = new Part[0 + (files == null ? 0 : files.size())];
    if(files != null){
    	int i = 0;
        for (String key : files.keySet()) {
          try {
            parts[i++] = new FilePart(key, files.get(key));
          } catch (FileNotFoundException e) {
            LogUtil.logError(logTag, e.toString() + " url = " + (url == null ? "null" : url));
            throw CrashReporter.networkError(e);
          }
        }
    }
    
    String responseBody = "";
    int statusCode = 0;
    
    //组装http请求配置
    httpClient = createHttpClient();
    method = createPostMethod(rebaseUrl(appContext, url), cookie, userAgent);
    try {
      // The multipart entity takes its boundary and charset settings from the method's parameters.
      method.setRequestEntity(new MultipartRequestEntity(parts,
          method.getParams()));
      statusCode = httpClient.executeMethod(method);
      
      if (statusCode != HttpStatus.SC_OK) {
        throw CrashReporter.statusCodeError(statusCode);
      }else if(statusCode == HttpStatus.SC_OK){
        org.apache.commons.httpclient.Cookie[] cookies = httpClient.getState().getCookies();
        String tmpCookies = "";
        for (org.apache.commons.httpclient.Cookie cook : cookies) {
          tmpCookies += cook.toString() + ";";
        }
        if(appContext != null && tmpCookies != ""){
          appContext.putConfig("cookie", tmpCookies);
          ApiClient.cookieHeader = tmpCookies;
        }
      }
      
      InputStream inputStream = method.getResponseBodyAsStream();
      BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
      StringBuffer buffer = new StringBuffer();
      String line = "";
      while ((line = br.readLine()) != null) {
        buffer.append(line);
      }
      responseBody = buffer.toString();
    } catch (HttpException e) {
      LogUtil.logError(logTag, e.toString() + " url = " + (url == null ? "null" : url));
      throw CrashReporter.httpError(e);
    } catch (IOException e) {
      LogUtil.logError(logTag, e.toString() + " url = " + (url == null ? "null" : url));
      throw CrashReporter.networkError(e);
    } finally {
      method.releaseConnection();
    }
    
    responseBody = responseBody.replaceAll("\\p{Cntrl}", "");
    
    return new ByteArrayInputStream(responseBody.getBytes());
  }

  /**
   * Reads the whole stream into bytes, decodes them with the default charset and always closes the
   * stream. If the read fails, the result is an empty string.
   */
  public static String readResponse(InputStream inputStream) {
    String ret = "";
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int count = 0;
    try {
      while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
        output.write(buffer, 0, count);
      }
      ret = new String(output.toByteArray());

    } catch (IOException e) {
      LogUtil.logError(logTag, e.toString());
    } finally {
      try {
        inputStream.close();
      } catch (IOException e) {
        LogUtil.logError(logTag, e.toString());
      }
    }
    
    Map<String, Object> responseBody= JsonUtil.fromJsonToMap(ret);
    if(responseBody != null && "1".equals(responseBody.get("code"))){
      String errorCode = String.valueOf(responseBody.get("errorCode"));    
    }
    
    return ret;
  }

  /**
   * 检查版本更新
   * @param appContext
   * @return  VersionInfo对象
   * @throws CrashReporter
   */
  public static VersionInfo fetchVersionInfo(AppContext appContext)
      throws CrashReporter {
    // The fixed version URL still goes through httpGet and therefore rebaseUrl. A CrashReporter is
    // rethrown unchanged, and any other failure, such as an exception from VersionInfo.parse, is
    // wrapped as a network error.
    VersionInfo result = null;
    String url = "http://download.listen-app.example/app/ting-version.xml";
    try{
      InputStream inputStream = httpGet(appContext, url);      
      result = VersionInfo.parse(inputStream);
    } catch(Exception e){
      if (e instanceof CrashReporter) {
        throw (CrashReporter) e;
      }
      throw CrashReporter.networkError(e);
    }
    return result;
  }
  
  /**
   * Protocol.registerProtocol changes a global registry, so each call replaces the https handler
   * (port 443) for every HttpClient in the process. The new TrustAllSocketFactory it installs
   * builds its SSL context afresh.
   */
  private static HttpClient createHttpClient() {
    //注册HTTPS套接字工厂
    org.apache.commons.httpclient.protocol.Protocol.registerProtocol("https", new org.apache.commons.httpclient.protocol.Protocol("https", new TrustAllSocketFactory(), 443));
    
    HttpClient client = new HttpClient();
    // The browser-compatible cookie policy lets the client accept the server's cookies into its
    // state, which the POST methods read after a 200.
    client.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
    client.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,  
        new DefaultHttpMethodRetryHandler());
    client.getHttpConnectionManager().getParams().setConnectionTimeout(30000);//设置连接超时为30秒
    client.getHttpConnectionManager().getParams().setSoTimeout(30000);//设置读数据超时为30秒
    // UTF-8 is the content charset HttpClient uses to encode form parameters in POST bodies.
    client.getParams().setContentCharset("UTF-8");
    
    return client;
  }
  
  /**
   * 创建POST请求方法对象
   * @param url 请求地址
   * @param cookie HTTP请求Cookie
   * @param userAgent HTTP请求user-agent
   * @return POST请求方法对象
   */
  private static PostMethod createPostMethod(String url, String cookie, String userAgent) {
    // Gives each POST the same timeout and headers that httpGet sets, so both paths send identical
    // request metadata.
    PostMethod method = new PostMethod(url);
    method.getParams().setSoTimeout(30000);
    method.setRequestHeader("Connection", "Keep-Alive");// 连接方式  
    method.setRequestHeader("Cookie", cookie);
    method.setRequestHeader("User-Agent", userAgent);
    method.setRequestHeader("name", "51tingting");
    
    return method;
  }
}
