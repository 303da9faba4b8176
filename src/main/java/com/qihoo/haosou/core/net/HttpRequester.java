/*
 * Wraps an Apache HttpClient for GET requests, run inline or on a shared pool of background tasks.
 * Each instance owns its client, a thread-safe connection manager and one HTTP context, with a
 * user-agent interceptor, a response interceptor and a retry handler. Async calls and downloads
 * run AsyncHttpTask on one static executor shared by all instances; getSync runs SyncHttpTask on
 * the caller's thread.
 */
package com.qihoo.haosou.core.net;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

import com.qihoo.haosou.core.http.AsyncHttpTask;
import com.qihoo.haosou.core.http.RequestParams;
import com.qihoo.haosou.core.http.ResponseCallback;
import com.qihoo.haosou.core.http.RetryHandler;
import com.qihoo.haosou.core.http.SyncHttpTask;

public class HttpRequester {
  /**
   * Static tuning read once by each constructor; changing them affects only instances built
   * afterwards.
   */
  private static int maxConnectionsPerRoute = 10;
  private static int timeoutMillis = 15000;
  private static int retryCount = 1;
  private static int threadPoolSize = 3;
  /**
   * Only the most recent async GET and task are kept; each new call replaces them.
   */
  private HttpGet lastGet;
  private AsyncHttpTask<?> currentTask;
  private final DefaultHttpClient httpClient;
  private final HttpContext httpContext;
  private String charset = "utf-8";

  final Map<String, String> params;
  private static final ThreadFactory threadFactory = new HttpThreadFactory();

  /**
   * Fixed pool of threadPoolSize threads shared by every instance, so at most three requests run
   * at once and the rest wait in line.
   */
  private static final Executor executor = Executors.newFixedThreadPool(threadPoolSize, threadFactory);

  public HttpRequester()
  {
    this("");
  }

  /**
   * The 15 000 ms value bounds the wait for a pooled connection, the connect and each socket read.
   * Connections are capped at 10 per route and 10 in total.
   */
  public HttpRequester(String userAgent)
  {
    HttpParams httpParams = new BasicHttpParams();
    ConnManagerParams.setTimeout(httpParams, timeoutMillis);
    ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(maxConnectionsPerRoute));
    ConnManagerParams.setMaxTotalConnections(httpParams, 10);
    HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
    HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
    HttpConnectionParams.setTcpNoDelay(httpParams, true);
    HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

    HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
    SchemeRegistry schemeRegistry = new SchemeRegistry();
    schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
    ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

    // The synchronized context is shared by all requests of this instance, including those on pool
    // threads.
    this.httpContext = new SyncBasicHttpContext(new BasicHttpContext());
    this.httpClient = new DefaultHttpClient(cm, httpParams);

    this.httpClient.addRequestInterceptor(new UserAgentInterceptor(this, userAgent));
    this.httpClient.addResponseInterceptor(new ResponseInterceptor(this));
    this.httpClient.setHttpRequestRetryHandler(new RetryHandler(retryCount));

    this.params = new HashMap();
  }

  /**
   * Returns at once; the result reaches the callback.
   */
  public void getAsync(String url, ResponseCallback<? extends Object> callback)
  {
    getAsyncWithParams(url, null, callback);
  }

  public void getAsyncWithParams(String url, RequestParams params, ResponseCallback<? extends Object> callback)
  {
    this.lastGet = new HttpGet(buildUrl(url, params));
    executeAsync(this.httpClient, this.httpContext, this.lastGet, null, callback);
  }

  public Object getSync(String url)
  {
    return getSyncWithParams(url, null);
  }

  /**
   * Blocks the calling thread until the request and any retry finish, so it must not run where
   * blocking is not allowed.
   */
  public Object getSyncWithParams(String url, RequestParams params)
  {
    HttpGet get = new HttpGet(buildUrl(url, params));
    return executeSync(this.httpClient, this.httpContext, get, null);
  }

  public AsyncHttpTask<File> downloadFile(String url, String targetFile, boolean append, ResponseCallback<File> callback)
  {
    return downloadFileWithParams(url, null, targetFile, append, callback);
  }

  /**
   * The task receives the request, the target path and the append flag, and is returned so the
   * caller can keep a handle to it.
   */
  public AsyncHttpTask<File> downloadFileWithParams(String url, RequestParams params, String targetFile, boolean append, ResponseCallback<File> callback)
  {
    HttpGet get = new HttpGet(buildUrl(url, params));
    AsyncHttpTask task = new AsyncHttpTask(this.httpClient, this.httpContext, callback, this.charset);
    task.executeOnExecutor(executor, new Object[] { get, targetFile, Boolean.valueOf(append) });
    return task;
  }

  /**
   * Adds "&" when the URL already has a query and "?" otherwise. For example, "a?x=1" with params
   * "y=2" gives "a?x=1&y=2", and "a" gives "a?y=2"; null params leave the URL unchanged.
   */
  public static String buildUrl(String url, RequestParams params)
  {
    if (params != null) {
      url = url + (url.indexOf('?') >= 0 ? "&" : "?") + params.getParamString();
    }
    return url;
  }

  /**
   * The header is added only when a content type is given; callers in this class pass null.
   */
  protected Object executeSync(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType)
  {
    if (contentType != null) {
      uriRequest.addHeader("Content-Type", contentType);
    }
    return new SyncHttpTask(client, httpContext, this.charset).sendRequest(uriRequest);
  }

  protected <T> void executeAsync(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseCallback<T> callback)
  {
    if (contentType != null) {
      uriRequest.addHeader("Content-Type", contentType);
    }

    this.currentTask = new AsyncHttpTask(client, httpContext, callback, this.charset);

    this.currentTask.executeOnExecutor(executor, new Object[] { uriRequest });
  }
}
