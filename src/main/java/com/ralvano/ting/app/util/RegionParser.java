/*
 * Builds a static tree of Region → Zone → City objects from an XML stream, then turns
 * underscore-joined region keys into readable names. parseRegions must run before getRegionName,
 * which walks the countries list it fills. The parser tracks the current region, zone and city
 * objects and their child lists. A closing tag attaches the finished object to its parent, so each
 * object is only added once its whole element has been read.
 */
package com.ralvano.ting.app.util;

import android.text.TextUtils;
import android.util.Xml;

import com.ralvano.ting.app.model.City;
import com.ralvano.ting.app.model.Region;
import com.ralvano.ting.app.model.Zone;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XMLPull方式解析地区
 */
public class RegionParser {

	private static final String TAG = RegionParser.class.getSimpleName();

	/**
	 * Stays null until parseRegions runs, and each new parse replaces it with a new list.
	 */
	public static List<Region> countries = null;
	
	public static String getRegionName(String region) {
		if (AppUtils.isBlank(region)) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		// The number of underscore parts sets the depth: "A" names a region, "A_B" a zone and
		// "A_B_C" a city, and each level's key is the full prefix.
		String[] keys = region.split("_");
		if (keys.length == 1) {
			for (Region r : countries) {
				if (region.equals(r.getKey())) {
					sb.append(r.getName());
					break;
				}
			}
		} else if (keys.length == 2) {
			// The zone's key is compared with the whole string "A_B", not just "B"; if no zone
			// matches, only the region name is returned.
			String k1 = keys[0];
			for (Region r : countries) {
				if (k1.equals(r.getKey())) {
					sb.append(r.getName());
					List<Zone> zones = r.getZones();
					for (Zone zone : zones) {
						if (region.equals(zone.getKey())) {
							sb.append(" ");
							sb.append(zone.getName());
							break;
						}
					}
				}
			}
		} else if (keys.length == 3) {
			// The zone is found by the prefix "A_B", and the city by the full "A_B_C"; the names
			// are joined with spaces.
			String k1 = keys[0];
			String k2 = keys[1];
			String fullKey2 = k1 + "_" + k2;
			for (Region r : countries) {
				if (k1.equals(r.getKey())) {
					sb.append(r.getName());
					List<Zone> zones = r.getZones();
					for (Zone zone : zones) {
						if (fullKey2.equals(zone.getKey())) {
							sb.append(" ");
							sb.append(zone.getName());
							List<City> citys = zone.getCitys();
							for (City city : citys) {
								if (region.equals(city.getKey())) {
									sb.append(" ");
									sb.append(city.getName());
									break;
								}
							}
						}
					}
				}
			}
		}
		// If nothing matched, or the key has four or more parts, the raw key is returned instead
		// of an empty string.
		if (TextUtils.isEmpty(sb.toString())) {
			sb.append(region);
		}
		return sb.toString();
	}
	
	/**
	 * 解析地区
	 * @param is
	 * @throws java.io.IOException
	 */
	public static void parseRegions(InputStream is) throws IOException {
		// Resets the list before parsing; if an XmlPullParserException is thrown, the elements
		// read before it stay in the list.
		countries = new ArrayList<Region>();
		
		String name = null;

		Region region = null;
		List<Zone> zones = null;
		Zone zone = null;
		List<City> citys = null;
		City city = null;

		// 由android.util.Xml创建一个XmlPullParser实例
		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			// 设置输入流 并指明编码方式
			xmlPullParser.setInput(is, "utf-8");

			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName is null for text events, so the name is only used in the START_TAG and
				// END_TAG cases.
				name = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				// Field tags are only read when their parent object is open; a zone_id outside any
				// zone is ignored. The "city" start tag is matched case-sensitively, unlike the
				// other tags.
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase("country")) {
						zones = new ArrayList<Zone>();
						region = new Region();
					} else if (region != null) {
						if (name.equalsIgnoreCase("country_id")) {
							// nextText moves the parser onto the element's end tag, so next()
							// below skips that end tag and the END_TAG case never sees field
							// elements.
							region.setId(xmlPullParser.nextText());
						} else if (name.equalsIgnoreCase("country_key")) {
							region.setKey(xmlPullParser.nextText());
						} else if (name.equalsIgnoreCase("country_name")) {
							region.setName(xmlPullParser.nextText());
						} else if (name.equalsIgnoreCase("zone")) {
							citys = new ArrayList<City>();
							zone = new Zone();
						} else if (zone != null) {
							if (name.equalsIgnoreCase("zone_id")) {
								zone.setId(xmlPullParser.nextText());
							} else if (name.equalsIgnoreCase("zone_key")) {
								zone.setKey(xmlPullParser.nextText());
							} else if (name.equalsIgnoreCase("zone_name")) {
								zone.setName(xmlPullParser.nextText());
							} else if (name.equals("city")) {
								city = new City();
							} else if (city != null) {
								if (name.equalsIgnoreCase("city_id")) {
									city.setId(xmlPullParser.nextText());
								} else if (name.equalsIgnoreCase("city_key")) {
									city.setKey(xmlPullParser.nextText());
								} else if (name.equalsIgnoreCase("city_name")) {
									city.setName(xmlPullParser.nextText());
								}
							}
						}
					}
					break;
				// Zones and cities are attached on their closing tags; city is not reset, so it
				// stays set until the next city start tag replaces it.
				case XmlPullParser.END_TAG:
					if (name.equalsIgnoreCase("country")) {
						if (region != null) {
							region.setZones(zones);
							countries.add(region);
							region = null;
							zones = null;
						}
					} else if (name.equalsIgnoreCase("zone")) {
						if (zone != null) {
							zone.setCitys(citys);
							zones.add(zone);
							zone = null;
							citys = null;
						}
					} else if (name.equalsIgnoreCase("city")) {
						if (city != null) {
							citys.add(city);
						}
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			LogUtil.logError(TAG, e.toString());
		} finally {
			// The stream is closed even when parsing fails; an IOException goes to the caller
			// after the close.
			is.close();
		}
	}

}
