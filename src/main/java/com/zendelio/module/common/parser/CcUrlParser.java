/*
 * Splits an absolute URL with one regular expression into scheme, user id, host, port, path, last
 * path segment, query and fragment. It then decodes the query into an ordered list of name/value
 * pairs. All work happens in the constructor. Unmatched parts stay empty strings, so the getters
 * never return null.
 */
package com.zendelio.module.common.parser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CcUrlParser {

	String mUrl = "";
	String mScheme = "";
	String mId = "";
	String mHost = "";
	String mPort = "";
	String mPath = "";
	String mLastPath = "";
	String mQuery = "";
	String mHash = "";
	/**
	 * Pairs in the order they appear in the query string; duplicate names are all kept.
	 */
	ArrayList<QueryString> mQueryList = new ArrayList<QueryString>();
	boolean mIsValidUrl;

	public static class QueryString {
		public String name = "";
		public String value = "";

		public QueryString(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}

	public CcUrlParser(String u) {
		parse(u);
	}

	private void parse(String u) {

		Pattern p = Pattern.compile("^"
				+ "(\\w+)"	// Scheme
				+ ":\\/\\/"
				+ "(?:"
				+ "(\\w+)@)?"	// ?ID
				+ "([^:\\/\\s\\?]*)"	// Host
				+ "(?::(\\d{0,5}))?"	// ?Port
				+ "[\\/]?"
				+ "((?:(?:\\/[^\\?\\s]+)*)?\\/([^#\\?\\s]*))?"	// Path
				+ "(?:\\?([^#\\s]*))?"	// ?Query
				+ "(?:#(.*))?" // ?Hash
				+ "$"
				);
		Matcher m = p.matcher(u);

		// check url pattern
		if (!m.matches()) {
			// On mismatch every field stays "", the list stays empty and isValidUrl is false.
			return;
		}

		mUrl = m.group(0);
		// The pattern has eight groups, so each check passes. An optional group that took no part
		// in the match gives null, which is replaced by "" below.
		mScheme = (m.groupCount() > 0 ? m.group(1) : "");
		mId = (m.groupCount() > 1 ? m.group(2) : "");
		mHost = (m.groupCount() > 2 ? m.group(3) : "");
		mPort = (m.groupCount() > 3 ? m.group(4) : "");
		mPath = (m.groupCount() > 4 ? m.group(5) : "");
		mLastPath = (m.groupCount() > 5 ? m.group(6) : "");
		mQuery = (m.groupCount() > 6 ? m.group(7) : "");
		mHash = (m.groupCount() > 7 ? m.group(8) : "");

		mId = (mId == null) ? "" : mId;
		mPort = (mPort == null) ? "" : mPort;
		mPath = (mPath == null) ? "" : mPath;
		mLastPath = (mLastPath == null) ? "" : mLastPath;
		mQuery = (mQuery == null) ? "" : mQuery;
		mHash = (mHash == null) ? "" : mHash;

		// The host must contain a dot with text on both sides: "a.b" passes and "localhost" does
		// not.
		if (!mScheme.equals("") && !mHost.equals("") && Pattern.compile(".+\\..+").matcher(mHost).matches()) {
			mIsValidUrl = true;
		}

		// query
		String queries[] = mQuery.equals("") ? new String[0] : mQuery.split("&");
		for (String query : queries) {
			int pos = query.indexOf("=");
			// The split is at the first "=", so "a=b=c" gives name a and value "b=c".
			if (pos >= 0) {
				String key = query.substring(0, pos);
				String val = decode(query.substring(pos + 1));
				mQueryList.add(new QueryString(key, val));
			} else {
				mQueryList.add(new QueryString(query, ""));
			}
		}
	}


	/**
	 * Decodes percent escapes as UTF-8 and turns "+" into a space. A malformed escape such as
	 * "%zz" throws IllegalArgumentException, and the raw text is returned instead.
	 */
	String decode(String query) {
		try {
			return URLDecoder.decode(query, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return query;
	}

	public String getHash() {
		return mHash;
	}

	public String getHost() {
		return mHost;
	}

	public String getId() {
		return mId;
	}

	public String getLastPath() {
		return mLastPath;
	}

	public String getPath() {
		return mPath;
	}

	public String getPort() {
		return mPort;
	}

	public String getQuery() {
		return mQuery;
	}

	/**
	 * Returns the internal list itself, so changes made by callers are seen by hasQuery and
	 * getQuery.
	 */
	public ArrayList<QueryString> getQueryList() {
		return mQueryList;
	}

	public String getScheme() {
		return mScheme;
	}

	public String getUrl() {
		return mUrl;
	}

	public boolean hasQuery(String name) {
		for (QueryString q : mQueryList) {
			if (q.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	public boolean isValidUrl() {
		return mIsValidUrl;
	}

	/**
	 * The first pair with the name wins. A missing name also returns "", so use hasQuery to tell
	 * it apart from an empty value.
	 */
	public String getQuery(String name) {
		for (QueryString q : mQueryList) {
			if (q.name.equals(name)) {
				return q.value;
			}
		}
		return "";
	}

}
