/*
 * Reads XML into a flat string map in which each element named "string" adds one entry, keyed by
 * its first attribute's value and holding its text. The path-based parse opens the file, hands the
 * stream to the stream-based parse, and closes it whether that returns or throws.
 */
package com.landevan.sdk.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlUtils {

	private final static String LOG_TAG = "XmlUtils";
	/**
	 * Passed to setInput as the input encoding, so the stream is decoded as UTF-8.
	 */
	private final static String ENCODE = "utf-8";
	private final static String XML_TAG_ITEM_TAG = "string";

	/**
	 * 解析xml文件
	 * 
	 * @param in
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static Map<String, String> parse(InputStream in)
			throws XmlPullParserException, IOException {
		Map<String, String> results = new HashMap<String, String>();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(in, ENCODE);
		int eventType = xmlPullParser.getEventType();
		// Events other than a start tag fall through to next(), so only elements named "string"
		// add entries.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if (xmlPullParser.getName().equals(XML_TAG_ITEM_TAG)) {
					// The key is taken from the first attribute by index, whatever its name, and a
					// later element with the same key replaces the earlier value.
					String key = xmlPullParser.getAttributeValue(0);
					// nextText reads the element's text and leaves the parser on its end tag, so
					// the next() below continues after this element.
					String value = xmlPullParser.nextText();
					// An element whose key is null adds nothing to the map.
					if (key != null) {
						results.put(key, value);
					}
				}
				break;
			}
			eventType = xmlPullParser.next();
		}
		return results;
	}

	/**
	 * 解析xml文件
	 * 
	 * @param file
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static Map<String, String> parse(String file)
			throws XmlPullParserException, IOException {
		FileInputStream in = new FileInputStream(file);
		try {
			return parse(in);
		} finally {
			in.close();
		}
	}
}
