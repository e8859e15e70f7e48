/*
 * Sends GET and POST requests through one lazily created, shared Apache HttpClient that draws on a
 * thread-safe connection pool, and wraps each response in an HttpRequestResult. GET parameters are
 * built into the URL. POST bodies come from a string (gzipped when over 500 bytes), a form-encoded
 * parameter map, a file or a stream, and all of these end in the entity-based doPostRequest. Each
 * request carries Accept-Encoding: gzip plus the caller's headers, and gzip or deflate responses
 * are unzipped before the stream is handed back. Exceptions are printed and turned into a null
 * result. The caller owns the returned stream and ends the exchange with close().
 */
package com.landevan.sdk.http;

import com.landevan.sdk.stream.OriginalByteArrayOutputStream;
import com.landevan.sdk.util.InteractionInfoUtils;
import com.landevan.sdk.util.JSONUtils;
import com.landevan.sdk.util.UrlUtils;
import com.landevan.sdk.util.ZIPUtils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpRequest {
	
	private static final String LOG_TAG = "HttpRequest";	
	private static final String CLASS_HTTP_REQUEST_ERROR_HOOK = ".HttpRequestErrorHook";
	
	/** 头字段 Accept-Encoding */
	public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";

	/** 头字段 Accept-Encoding 的参数1, 支持gzip */
	public static final String CONTENT_ENCODING_GZIP = "gzip";

	/** 头字段 Accept-Encoding 的参数2，支持deflate */
	public static final String CONTENT_ENCODING_DEFLATE = "deflate";
	
	/** 头字段 If-Modified-Since */
	public static final String HEADER_IF_MODIFIED_SINCE = "If-Modified-Since";
	
	/** 头字段 Range */
	public static final String HEADER_RANGE = "Range";
	
	/** 头字段 Content-Encoding */
	public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";

	//USER_AGENT
	private static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 2.3.6; en-us; Nexus S Build/GRK39F) "
			+ "AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";

	//HTTP的端口
	private static final int HTTP_PORT = 80;

	//HTTPS的端口
	private static final int HTTPS_PORT = 443;

	/** 最大连接数 */
	private static final int MAX_TOTAL_CONNECTIONS = 800;

	/** 每个路由的最大连接数 */
	private static final int MAX_ROUTE_CONNECTIONS = 400;

	/** 连接超时时间，单位：毫秒 */
	private static final int DEFAULT_CONNECTION_TIMEOUT_MILLIS = 60 * 1000; // 60s

	/** Socket读取等待超时时间，单位：毫秒 */
	private static final int DEFAULT_SO_TIMEOUT_MILLIS = 60 * 1000; // 60s

	/** 超时时间：默认 */
	private static final int DEFAULT_TIMEOUT_MILLIS = 60 * 1000; // 60s

	//连接池中的连接空闲5秒钟，则回收掉
	private static final int IDLE_TIMEOUT = 5*1000;//5s
	
	/** GZIP临界值：500B */
	private static final int GZIP_BOUND_SIZE = 500;
	
	//连接池管理类
	private static ThreadSafeClientConnManager connectionManager = null;

	//httpClient连接池
	private static HttpClient httpClient = null;

	/**
	 * 网络请求类型
	 */
	public static enum RequestMode {

		/** GET */
		REQUEST_MODE_GET,
		
		/** POST */
		REQUEST_MODE_POST,
	}
	
	/**
	 * add Request Header
	 * @param base
	 * @param header
	 */
	private static void addRequestHeader(HttpRequestBase base, HashMap<String, Object> header) {
		
		//默认requestHeader:Accept-Encoding gzip
		base.addHeader(new BasicHeader(HEADER_ACCEPT_ENCODING, CONTENT_ENCODING_GZIP));
		// Caller headers are appended after the default, so a caller Accept-Encoding entry adds a
		// second header rather than replacing it, and a null value is sent as the text null by
		// String.valueOf.
		if (header != null) {
			Set<String> keys = header.keySet();
			for (String key : keys) {
				base.addHeader(new BasicHeader(key, String.valueOf(header.get(key))));
			}
		}
	}
	
	/**
	 * 强制过期空闲的连接
	 */
	private static void closeIdleConnections() {
		// Needs connectionManager, which newHttpClient creates; both callers reach this only after
		// getHttpClient().execute has run. The connection still carrying the current response is
		// leased, so only pooled connections idle for more than 5 s are closed.
		connectionManager.closeIdleConnections(IDLE_TIMEOUT, TimeUnit.MILLISECONDS);
	}
	
	/**
	 * 创建POST请求的HttpEntity
	 * @param postData
	 * @param header
	 * @return
	 * @throws Exception
	 */
	private static HttpEntity createPostEntity(String postData, Map<String, Object> header) throws Exception {
		
		HttpEntity entity = null;
		// The length is the UTF-8 byte count, not the character count: 200 Chinese characters take
		// 600 bytes and so cross the 500-byte bound.
		entity = new StringEntity(postData, HTTP.UTF_8);
		
		//当content-length大于500的时候，使用zip，并添加header:content-encoding=gzip
		if (entity.getContentLength() > GZIP_BOUND_SIZE) {
			// The compressed bytes are wrapped together with their size, so the entity declares a
			// fixed Content-Length instead of an unknown one.
			OriginalByteArrayOutputStream baos = ZIPUtils.doZip(postData);
			InputStreamEntity zipped = new InputStreamEntity(new ByteArrayInputStream(baos.byteArray()), baos.size());
			// The entity carries Content-Encoding itself, and the client sends it as a header of
			// this request alone; the caller's header map is left as it was.
			zipped.setContentEncoding(CONTENT_ENCODING_GZIP);
			entity = zipped;
		}
		// Exactly 500 bytes stays plain and 501 is gzipped, because the test is strictly greater
		// than.
		return entity;
	}
	
	/**
	 * 创建POST请求的HttpEntity
	 * @param params
	 * @return
	 * @throws Exception
	 */
	private static HttpEntity createPostEntity(HashMap<String, Object> params) throws Exception {
		//请求参数设置
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// A null or empty map gives an empty form body; HashMap order decides the parameter order,
		// so it is unspecified.
		if ((params != null) && (params.size() > 0)) {
			Set<String> keys = params.keySet();
			for (String key : keys) {
				//request param添加到request entity中
				Object value = params.get(key);
				// Entries with a null value are dropped, not sent as empty.
				if (value != null) {
					//value为数组或者集合，则转换为JSONArray的String形式
					if (value.getClass().isArray() 
							|| value instanceof Collection<?>) {
						// Arrays and collections are sent as one JSON-array string; other values
						// use toString().
						value = JSONUtils.toJsonArrayString(value);
					}
					pairs.add(new BasicNameValuePair(key, value.toString()));
				}
			}
		}
		// Builds an application/x-www-form-urlencoded body, percent-encoded as UTF-8.
		return new UrlEncodedFormEntity(pairs, HTTP.UTF_8);
	}
	
	/**
	 * 根据HttpResponse创建结果
	 * @param response
	 * @param httpRequest
	 * @return
	 * @throws Exception
	 */
	private static HttpRequestResult createResultFromHttpResponse(HttpResponse response, 
			HttpRequestBase httpRequest) throws Exception {
		
		//解析rep header
		Header[] repHeaders = response.getAllHeaders();
		
		// A response without a body, such as 204, has no entity; it is read as an empty one.
		HttpEntity entity = (response.getEntity() != null) ? response.getEntity() : new ByteArrayEntity(new byte[0]);
		// A missing Content-Encoding leaves contentEncoding null, which matches neither branch
		// below, so the raw stream is used.
		Header contentEncodingHeader = entity.getContentEncoding();
		String contentEncoding = null;
		if (contentEncodingHeader != null) {
			contentEncoding = contentEncodingHeader.getValue();
		}
		//content-encoding为gzip或者deflate的时候，做解压缩
		InputStream inputStream = null;
		// The match ignores case, and gzip and deflate both pass through the same ZIPUtils.doUnZip
		// call; any other encoding is handed over untouched.
		if (CONTENT_ENCODING_GZIP.equalsIgnoreCase(contentEncoding) 
				|| CONTENT_ENCODING_DEFLATE.equalsIgnoreCase(contentEncoding)) {
			inputStream = ZIPUtils.doUnZip(entity.getContent());
		} else {
			inputStream = entity.getContent();
		}
		
		//create result
		int resultCode = response.getStatusLine().getStatusCode();
		HttpRequestResult result = new HttpRequestResult(resultCode, repHeaders, 
				inputStream, (int)entity.getContentLength(), httpRequest);
		
		//解析rep header
		String acceptRangesHeader = result.getFirstHeader("Accept-Ranges");
		// Set only when the header name is exactly "Accept-Ranges" and its value is exactly
		// "bytes"; both comparisons are case-sensitive.
		result.mAcceptRanges = "bytes".equals(acceptRangesHeader);
		Header contentTypeHeader = entity.getContentType();
		result.mContentType = (contentTypeHeader != null) ? 
				contentTypeHeader.getValue() : null;
		result.mContentEncoding = contentEncoding;
		result.mChunked = entity.isChunked();
		
		//非2xx/3xx响应：截取不含查询参数的请求url
		if ((resultCode < 200) || (resultCode >= 400)) {
			
			String reqUrl = httpRequest.getURI().toString();
			int queryIndex = reqUrl.indexOf('?');
			
			if (queryIndex > 0) {
				reqUrl = reqUrl.substring(0, queryIndex);
			}
		}
		return result;
	}

	/**
	 * 发送GET请求，使用默认超时时间60s
	 * @param url 连接地址
	 * @param header httpHeader参数
	 * @param params 请求参数
	 * @return 请求结果
	 */
	public static HttpRequestResult doGetRequest(String url, HashMap<String, Object> header, HashMap<String, Object> params) {
		
		//把Get的request参数拼接到URL中
		url = UrlUtils.buildUrl(url, params);
		InteractionInfoUtils.print("[url:sdk]", url);
		// Created outside any try, so a URL that HttpGet cannot parse throws to the caller instead
		// of giving a null result.
		HttpGet httpGet = new HttpGet(url);
		return doGetRequest(httpGet, header, params);
	}
	
	/**
	 * 发送GET请求，使用默认超时时间60s
	 * @param httpGet 以header、params组装好的httpGet
	 * @param header - 自定义httpHeader参数
	 * @param params - 请求参数
	 * @return 请求结果
	 */
	public static HttpRequestResult doGetRequest(HttpGet httpGet, HashMap<String, Object> header, HashMap<String, Object> params) {
		
		HttpRequestResult httpResult = null;
		// Any exception, including a timeout, yields null; a non-2xx status still yields a result
		// with that code.
		try {
			//设置gzip-request，并添加自定义header
			addRequestHeader(httpGet, header);

			//发送request请求
			HttpResponse response = getHttpClient().execute(httpGet);
			httpResult = createResultFromHttpResponse(response, httpGet);
			// Runs only after the result is built; if execute or parsing throws, idle connections
			// are not swept on this call.
			closeIdleConnections();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpResult;
	}
	
	/**
	 * post-stream-request
	 * @param url
	 * @param filePath
	 * @return
	 */
	public static HttpRequestResult doPostFileRequest(String url, String filePath) {
		
		HttpRequestResult result = null;
		try {
			// A missing file throws here and the method returns null; otherwise
			// doPostStreamRequest closes the stream.
			FileInputStream fis = new FileInputStream(filePath);
			result = doPostStreamRequest(url, fis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * post-request，使用默认连接超时时间
	 * @param url
	 * @param header
	 * @param postData
	 * @return
	 */
	public static HttpRequestResult doPostRequest(String url, 
			HashMap<String, Object> header, String postData) {
		
		HttpRequestResult result = null;
		try {
			// The body is logged as given, before any gzip step.
			InteractionInfoUtils.print("[url:sdk_content]", postData);
			
			//request
			HttpEntity entity = createPostEntity(postData, header);
			// The header map goes to the request unchanged; the gzip Content-Encoding travels on
			// the entity.
			result = doPostRequest(url, header, entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * post-request，使用默认连接超时时间
	 * @param url
	 * @param header
	 * @param params
	 * @return
	 */
	public static HttpRequestResult doPostRequest(String url, 
			HashMap<String, Object> header, HashMap<String, Object> params) {

		HttpRequestResult result = null;
		try {
			//request
			result = doPostRequest(url, header, createPostEntity(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * POST流请求
	 * @param url 请求地址
	 * @param header 自定义httpHeader参数
	 * @param postEntity 发送的内容，为实现自定义HttpEntity
	 * @return 请求结果
	 */
	public static HttpRequestResult doPostRequest(String url, HashMap<String, Object> header, HttpEntity postEntity) {
		// Logged before the try, so the URL is printed even when the request later fails.
		InteractionInfoUtils.print("[url:sdk]", url);
		
		HttpRequestResult httpResult = null;
		try {
			//创建一个httpPost方法，参数是需要传递的url
			HttpPost httpPost = new HttpPost(url);
			// The entity is attached before the headers are added, and caller headers do not
			// replace the Content-Type or Content-Encoding that the entity supplies.
			httpPost.setEntity(postEntity);
			
			//设置gzip-request，并添加自定义header
			addRequestHeader(httpPost, header);
			
			//执行httpPost方法
			HttpResponse response = getHttpClient().execute(httpPost);
			httpResult = createResultFromHttpResponse(response, httpPost);
			
			//回收空闲连接
			closeIdleConnections();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpResult;
	}
	
	/**
	 * 发送数据流POST请求，主要特点：
	 * （1）在所有可能失败的情况下都关闭流；
	 * （2）该方法不做gzip检测；
	 * @param url
	 * @param inputStream
	 * @return 请求结果
	 */
	public static HttpRequestResult doPostStreamRequest(String url, InputStream inputStream) {
		
		HttpRequestResult httpResult = null;
		try {
			//set content-length
			httpResult = doPostRequest(url, null, 
					new InputStreamEntity(inputStream, inputStream.available()));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The request body stream is closed whether the request succeeded or threw; the
				// response stream in the result stays open.
				inputStream.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return httpResult;
	}

	/**
	 * 获取HttpClient，如果没有将重新创建
	 * @return HttpClient
	 */
	private static synchronized HttpClient getHttpClient() {
		// Synchronized, so concurrent first calls build one client; every later request in the
		// process reuses it and its pool.
		if (httpClient == null) {
			httpClient = newHttpClient();
		} 
		return httpClient;
	}

	/**
	 * 创建新的HttpClient
	 * @return HttpClient
	 */
	private static HttpClient newHttpClient() {

		HttpParams params = new BasicHttpParams();

		//连接池配置
		ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTIONS);
		// A single host can hold at most 400 of the 800 pooled connections.
		ConnPerRoute connPerRoute = new ConnPerRouteBean(MAX_ROUTE_CONNECTIONS);
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

		// 设置HTTP1.1协议
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// 设置解码采用UTF-8
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		// 开启Expect: 100-continue
		HttpProtocolParams.setUseExpectContinue(params, true);
		//设置user_agent
		HttpProtocolParams.setUserAgent(params, USER_AGENT);

		//超时设置
		//默认的连接的超时时间60s
		ConnManagerParams.setTimeout(params, DEFAULT_TIMEOUT_MILLIS);
		//设置连接超时和 Socket 超时时间
		HttpConnectionParams.setConnectionTimeout(params, DEFAULT_CONNECTION_TIMEOUT_MILLIS);
		HttpConnectionParams.setSoTimeout(params, DEFAULT_SO_TIMEOUT_MILLIS);

		// 设置scheme，注册HTTP（80）和HTTPS（443）的端口和协议工厂
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// DEFAULT_SCHEME_NAME is "http", paired with port 80.
		schemeRegistry.register(new Scheme(HttpHost.DEFAULT_SCHEME_NAME, 
				PlainSocketFactory.getSocketFactory(), HTTP_PORT));
		schemeRegistry.register(new Scheme("https",
				SSLSocketFactory.getSocketFactory(), HTTPS_PORT));

		//使用ThreadSafeClientConnManager创建连接池管理
		//创建一个类似于连接池管理的类
		if (connectionManager == null) {
			connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
		}
		return new DefaultHttpClient(connectionManager, params);
	}

	/**
	 * 网络请求返回结果
	 */
	public static final class HttpRequestResult {

		//上一次执行的http方法，close()中将abort，停止请求连接
		private HttpRequestBase mHttpRequest;
		
		//返回码
		private int mResultCode;

		//返回头信息
		private Header[] mHeaders;

		//网络返回流
		private InputStream mContentInputStream;

		//网络返回流的长度
		private int mContentLength;
		
		//响应的content-type
		private String mContentType;
		
		//响应的content-encoding
		private String mContentEncoding;
		
		//rep头：Accept-Ranges
		private boolean mAcceptRanges;
		
		//是否使用chunked传送数据
		private boolean mChunked;
		
		/**
		 * Only these five values come through the constructor; content type, encoding,
		 * Accept-Ranges and chunked are set afterwards by createResultFromHttpResponse.
		 */
		public HttpRequestResult(int resultCode, Header[] headers, 
				InputStream content, int contentLength, HttpRequestBase httpRequestBase) {
			mResultCode = resultCode;
			mHeaders = headers;
			mContentInputStream = content;
			mContentLength = contentLength;
			mHttpRequest = httpRequestBase;
		}
		
		/**
		 * 关闭请求和response流
		 */
		public void close() {
			// abort() cancels the request and releases its connection instead of returning it for
			// reuse; the fields are cleared in finally, so a second close() does nothing.
			if (mContentInputStream != null) {
				try {
					mHttpRequest.abort();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mContentInputStream = null;
					mHttpRequest = null;
				}
			}
		}
		
		/**
		 * @return 响应的content-encoding
		 */
		public String getContentEncoding() {
			return mContentEncoding;
		}
		
		/**
		 * @return 请求执行结果
		 */
		public InputStream getContentInputStream() {
			// May be the unzipped wrapper rather than the raw entity stream; it can be read once
			// and is no longer reachable here after close().
			return mContentInputStream;
		}
		
		/**
		 * @return 请求返回流的长度
		 */
		public int getContentLength() {
			// Holds -1, 0 or the compressed size in the cases noted where the result is built,
			// until setContentLength overrides it.
			return mContentLength;
		}
		
		/**
		 * @return 响应的content-type
		 */
		public String getContentType() {
			return mContentType;
		}
		
		/**
		 * @return 响应中第一个名称为name的头字段的值，否则返回null
		 */
		public String getFirstHeader(String name) {
			
			String header = null;
			if ((mHeaders != null) && (mHeaders.length > 0)) {
				for (Header item : mHeaders) {
					// Matching is case-sensitive and stops at the first hit, so a later header
					// with the same name is ignored; no headers or no match returns null.
					if (item.getName().equals(name)) {
						header = item.getValue();
						break;
					}
				}
			}
			return header;
		}
		
		/**
		 * @return 返回结果
		 */
		public Header[] getHeaders() {
			return mHeaders;
		}
		
		/**
		 * 获取执行http请求
		 * @return
		 */
		public HttpRequestBase getHttpRequest() {
			return mHttpRequest;
		}

		/**
		 * @return 请求执行结果
		 */
		public int getResultCode() {
			return mResultCode;
		}
		
		/**
		 * @return the mAcceptRanges
		 */
		public boolean isAcceptRanges() {
			return mAcceptRanges;
		}
		
		/**
		 * @return the mChunked
		 */
		public boolean isChunked() {
			return mChunked;
		}

		public void setContentLength(int length) {
			this.mContentLength = length;
		}
		
		/**
		 * 设置返回头信息
		 * @param headers the headers to set
		 */
		public void setHeaders(Header[] headers) {
			this.mHeaders = headers;
		}
		
		/**
		 * @param resultCode 请求执行结果
		 */
		public void setResultCode(int resultCode) {
			this.mResultCode = resultCode;
		}
	}
}
