/*
 * Immutable wrapper whose text is never null, used to split separator-joined strings, pull out the
 * text of a named tag and convert to and from numbers.
 */
package com.fenbedor.Objects;

import java.util.regex.Pattern;

/**
 * Text wrapper for the tag- and separator-formatted strings that Unity sends.
 */
public class HString {

	private final String m_strValue;

	public HString(String a_strValue) {

		m_strValue = (a_strValue == null) ? "" : a_strValue;

	}

	// Empty fields are kept, so "a``b" gives three fields.
	public String[] ParsingString(String a_strSeparator) {

		// Pattern.quote makes the separator literal, so | or . splits as written; the -1 limit
		// also keeps trailing empty fields, so "a`" gives "a" and "".
		return m_strValue.split(Pattern.quote(a_strSeparator), -1);

	}

	public HString ParsingXml(String a_strTag) {

		return ParsingXml(m_strValue, a_strTag);

	}

	// The text between the first <tag> and the next </tag>, or "" when either is missing.
	public static HString ParsingXml(String a_strText, String a_strTag) {

		String strOpen = "<" + a_strTag + ">";
		int nStart = (a_strText == null) ? -1 : a_strText.indexOf(strOpen);
		if (nStart < 0) return new HString("");

		nStart += strOpen.length();
		// The close tag is searched for only after the open tag, so "<w>7</w><w>8</w>" yields "7".
		int nEnd = a_strText.indexOf("</" + a_strTag + ">", nStart);
		if (nEnd < 0) return new HString("");

		return new HString(a_strText.substring(nStart, nEnd));

	}

	public String ToString() {

		return m_strValue;

	}

	public int ToAtoi() {

		try {
			// Surrounding spaces are trimmed first, so " -12 " gives -12; text that isn't an int,
			// including out-of-range numbers, gives 0.
			return Integer.parseInt(m_strValue.trim());
		} catch (NumberFormatException e) {
			return 0;
		}

	}

	public static String ToLtoA(long a_nValue) {

		return Long.toString(a_nValue);

	}

}
