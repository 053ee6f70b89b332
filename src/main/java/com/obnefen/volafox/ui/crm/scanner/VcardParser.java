/*
 * Parses vCard text into entries and exports each as JSON in the key layout that parseCardJson
 * reads. readCards collects the text between BEGIN:VCARD and END:VCARD lines, then parseCard sorts
 * each line by its prefix into VcardEntry lists. Callers construct the parser with a reader, call
 * readCards, then getVcards, and call toJson on an entry.
 */
package com.obnefen.volafox.ui.crm.scanner;

import android.text.TextUtils;

import com.obnefen.volafox.utils.AppLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VcardParser {
	private static String beginMarker = "BEGIN:VCARD";
	private static String endMarker = "END:VCARD";
	public InputStreamReader reader;
	/**
	 * Holds the text of each card with its marker lines removed, one line per "\n"; it is never
	 * cleared, so calling readCards again appends the same cards a second time.
	 */
	public List<String> rawCards = new ArrayList<String>();
	public List<VcardEntry> vcards = new ArrayList<VcardEntry>();

	public VcardParser(InputStreamReader reader) {
		this.reader = reader;

	}

	/**
	 * Removes every ';' and one leading '=', splits on '=', parses each piece as a hex byte, and
	 * decodes the bytes as UTF-8. For example, "=41=42;" becomes "41=42" and then "AB". On any
	 * non-hex piece it logs the error and returns the stripped text, not the original.
	 */
	public static String decodeQuotedPrintable(String src) {
		String txt = (String) src;
		txt = txt.replace(";", "");
		if (txt.startsWith("=")) {
			txt = txt.substring(1);
		}
		try {
			String[] r = txt.split("=");
			byte[] bytes = new byte[r.length];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(r[i], 16);
			}
			txt = new String(bytes, "utf-8");
		} catch (Exception e) {
			System.err.println("Error: " + txt);
		}
		return txt;

	}

	/**
	 * Keeps the text after the last ':' and drops one trailing ';', for example
	 * "ORG;CHARSET=UTF-8:Foo;" gives "Foo". Null or empty input is returned as is.
	 */
	private String getValue(String txt) {
		if (!TextUtils.isEmpty(txt)) {
			if (txt.endsWith(";")) {
				txt = txt.substring(txt.lastIndexOf(":") + 1, txt.length() - 1);
			} else {
				txt = txt.substring(txt.lastIndexOf(":") + 1);
			}
		}
		return txt;
	}

	class VcardEntry {
		private List<String> names = new ArrayList<String>();
		private List<String> titles = new ArrayList<String>();
		private List<String> mobiles = new ArrayList<String>();
		private List<String> telephones = new ArrayList<String>();
		private List<String> companies = new ArrayList<String>();
		private List<String> departments = new ArrayList<String>();
		private List<String> emails = new ArrayList<String>();
		private List<String> faxes = new ArrayList<String>();
		private List<String> countries = new ArrayList<String>();
		private List<String> provinces = new ArrayList<String>();
		private List<String> cities = new ArrayList<String>();
		private List<String> addresses = new ArrayList<String>();
		private List<String> posts = new ArrayList<String>();
		private List<String> webs = new ArrayList<String>();
		private List<String> qqs = new ArrayList<String>();
		String version;

		/**
		 * Comma-joins the values for toString only; an empty list gives "".
		 */
		private String join(List<String> values) {
			String result = "";
			if (values.size() == 0) {
				return "";
			}
			for (String v : values) {
				result += v + ",";
			}
			return result.substring(0, result.length() - 1);
		}

		/**
		 * Returns null for an empty list, and putting null into a JSONObject leaves that key out,
		 * so the consumer's lookup fails and it treats the field as absent.
		 */
		public JSONArray toJsonArray(List<String> values) {
			if (values.size() == 0) {
				return null;
			}
			JSONArray array = new JSONArray();
			for (String v : values) {
				array.put(v);
			}
			return array;
		}

		/**
		 * Exports only the 11 keys parseCardJson reads, plus "code" 0; countries, provinces,
		 * cities and posts are not included.
		 */
		public JSONObject toJson() throws Exception {
			JSONObject object = new JSONObject();
			object.put("code", 0);
			object.put("name", toJsonArray(names));
			object.put("title", toJsonArray(titles));
			object.put("tel", toJsonArray(telephones));
			object.put("mobile", toJsonArray(mobiles));
			object.put("fax", toJsonArray(faxes));
			object.put("email", toJsonArray(emails));
			object.put("im", toJsonArray(qqs));
			object.put("web", toJsonArray(webs));
			object.put("dept", toJsonArray(departments));
			object.put("comp", toJsonArray(companies));
			object.put("addr", toJsonArray(addresses));
			return object;
		}
		
		@Override
		public String toString() {
			return "Vcard{" + "version='" + version + '\''
					+ ", name='" + join(names) + '\'' + ", title='"
					+ join(titles) + '\'' + ", mobile='" + join(mobiles) + '\''
					+ ", telphone='" + join(telephones) + '\''
					+ ", companyName='" + join(companies) + '\'' + ", office='"
					+ join(departments) + '\'' + ", email='" + join(emails)
					+ '\'' + ", fax='" + join(faxes) + '\'' + ", country='" + join(countries)
					+ '\'' + ", province='" + join(provinces) + '\'' + ", city='"
					+ join(cities) + '\'' + ", address='" + join(addresses)
					+ '\'' + ", post='" + join(posts) + '\'' + ", web='"
					+ join(webs) + '\'' + ", qq='" + join(qqs) + '\'' + '}';
		}
	}

	public VcardEntry parseCard(String card) {
		AppLogger.logDebug("-----名片文本-----");
		AppLogger.logDebug(card);
		AppLogger.logDebug("-----名片文本-----");
		// Each line is matched by prefix and case-sensitively, and the first matching branch wins,
		// so "TEL;WORK;FAX" must stay before "TEL;WORK", or fax numbers would be filed as
		// telephones.
		String[] lines = card.split("\n");
		VcardEntry vcard = new VcardEntry();
		for (String l : lines) {
			if (l.startsWith("VERSION")) {
				vcard.version = l.substring(l.indexOf(":") + 1);
			} else if (l.startsWith("FN")) {
				// FN lines that declare a CHARSET are treated as quoted-printable; the others keep
				// their raw text after the first ':'.
				if (l.indexOf("CHARSET") >= 0) {
					vcard.names.add(decodeQuotedPrintable(getValue(l)));
				} else {
					vcard.names.add(l.substring(l.indexOf(":") + 1));
				}
			} else if (l.startsWith("ORG")) {
				vcard.companies.add(getValue(l));
			} else if (l.startsWith("dept")) {
				vcard.departments.add(getValue(l));
			} else if (l.startsWith("TITLE")) {
				vcard.titles.add(getValue(l));
			} else if (l.startsWith("ADR;WORK")) {
				l = l.substring(l.lastIndexOf(":") + 1);
				if (!TextUtils.isEmpty(l)) {
					// The limit of -1 keeps empty trailing fields, so the standard seven ADR parts
					// stay positional: PO box, extended, street, locality, region, postal code,
					// country. For example, ":;;1 Road;City;Prov;100000;CN" gives the address
					// "ProvCity1 Road".
					String[] addr = l.split(";", -1);
					if (addr != null && addr.length >= 7) {
						String adrstr = addr[4] + addr[3] + addr[2];
						vcard.addresses.add(adrstr);
						vcard.cities.add(addr[3]);
						vcard.provinces.add(addr[4]);
						vcard.posts.add(addr[5]);
						vcard.countries.add(addr[6]);
					}
				}
			} else if (l.startsWith("post")) {
				vcard.posts.add(getValue(l));
			} else if (l.startsWith("TEL;WORK;FAX")) {
				vcard.faxes.add(getValue(l));
			}else if (l.startsWith("EMAIL")) {
				vcard.emails.add(getValue(l));
			}else if (l.startsWith("URL;WORK")) {
				vcard.webs.add(getValue(l));
			}else if (l.startsWith("im")) {
				vcard.qqs.add(getValue(l));
			}else if (l.startsWith("TEL;WORK")) {
				vcard.telephones.add(getValue(l));
			}else if (l.startsWith("TEL;CELL")) {
				vcard.mobiles.add(getValue(l));
			}
		}
		return vcard;
	}

	public List<VcardEntry> getVcards() {
		return vcards;
	}

	/**
	 * Empty lines are skipped. A BEGIN line clears the buffer, and an END line stores the buffer
	 * as one card, so any text outside a marker pair is discarded. Marker lines must match
	 * exactly, with no extra spaces. The cards are parsed only after the whole stream has been
	 * read.
	 */
	public void readCards() throws Exception {
		BufferedReader br = new BufferedReader(this.reader);
		StringBuilder sb = new StringBuilder();
		int i = 0;
		String line = null;

		while ((line = br.readLine()) != null) {
			i++;
			if ("".equals(line))
				continue;
			if (beginMarker.equals(line)) {
				sb.delete(0, sb.length());
			} else if (endMarker.equals(line)) {
				rawCards.add(sb.toString());
			} else {
				sb.append(line + "\n");
			}
		}

		for (String card : rawCards) {
			vcards.add(parseCard(card));
		}
	}

}
