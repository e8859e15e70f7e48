package com.landevan.sdk.util;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * URL解析工具类
 *
 */
public class UrlUtils {

    /**
     * 生成新的URL链接
     * @param oldUrl 原始URL
     * @param params 参数Map
     * @return String 生成的URL
     */
	 public static String buildUrl(String oldUrl, Map<String, Object> params) {
	    	// A null or empty params map returns oldUrl unchanged, so no trailing "?" is added.
	    	if (null == params || params.size() == 0) return oldUrl ;
			List <NameValuePair> paramPairs = new ArrayList<NameValuePair>(params.size());
			for (String key:params.keySet()) {
				// Each value goes through String.valueOf, so a null value is sent as the text
				// "null".
				paramPairs.add(new BasicNameValuePair (key,String.valueOf(params.get(key))));
			}
			StringBuilder result = new StringBuilder(oldUrl);
			if (paramPairs.size () > 0) {
				// If oldUrl already has a query, the new pairs are joined with "&". For example,
				// "a?x=1" plus {y:2} gives "a?x=1&y=2".
				result.append(result.indexOf("?") == -1 ? "?" : "&");
				result.append((URLEncodedUtils.format(paramPairs, HTTP.UTF_8)));
			}		
			return  result.toString();
	   }
	 /**
	  * 获取URL中的文件名
	  * @param url
	  * @return String 文件名
	  */
	 public static String getFileName(String url){
		 return FileUtils.getFileName(url);
	 }
	 
    /**
     * 获取URL中的主机域名
     * @param url
     * @return String 主机域名
     */
	public static String getHost(String url) {
		// Everything before the first "?" is returned. A URL with no "?" is returned as it is.
		if (StringUtils.isEmpty(url) || url.indexOf('?') == -1) {
			return url;
		}
		return url.substring(0,url.indexOf('?'));
	}
	
    /**
     * 获取URL中的参数Map
     * @param url
     * @return  Map 参数Map
     */
	public static Map<String, Object> getParams(String url) {
		// LinkedHashMap keeps the query order, so removeParam and removeParams rebuild the URL
		// with the remaining parameters in their original order.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (!StringUtils.isEmpty(url)) {
			int loc = url.indexOf('?');
			if (loc != -1) {
				String[] arr = url.substring(loc + 1).split("&");
				for (String detail : arr) {
					// Split at the first "=" only, so "a=b=c" gives "b=c".
					String[] det = detail.split("=", 2);
					// 无值参数按空串处理
					String value = det.length > 1 ? det[1] : "";
					try {
						// Decoded, as buildUrl encodes them again. Text that is not valid encoding stays as it is.
						map.put(URLDecoder.decode(det[0], HTTP.UTF_8), URLDecoder.decode(value, HTTP.UTF_8));
					} catch (Exception e) {
						map.put(det[0], value);
					}
				}
			}
		}
		return map;
	}
	
	public static String removeParam(String url, String param) {
		String host = getHost(url);
		Map<String,Object> map = getParams(url);
		map.remove(param);
		return buildUrl(host, map);
	}
	public static String removeParams(String url, Set<String> params) {
		String host = getHost(url);
		Map<String,Object> map = getParams(url);
		for (final String param : params) {
			map.remove(param);
		}
		return buildUrl(host, map);
	}
}
