/*
 * Keeps the app's business modules in static collections shared by all callers, filled from JSON
 * cached in AppCachePrefs. loadBusinessTables rebuilds the id and type maps and the OA, CRM,
 * outside and statistic lists from the function list, and loadModelTypes rebuilds the extra add
 * items and the per-id model type strings that BusinessNavigator reads for type labels. The
 * loaders must run before lookups return real entries; until then, or for an unknown id or type,
 * lookups return a placeholder with id and type -1. Getters hand out the live collections, so
 * caller changes are seen everywhere.
 */
package com.obnefen.volafox.ui.base;

import android.text.TextUtils;

import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.utils.account.AppCachePrefs;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessRegistry {

	private static int selectedTab;
	private static HashMap<Integer, BusinessEntry> entriesById = new HashMap<>();
	private static HashMap<Integer, BusinessEntry> entriesByType = new HashMap<>();
	private static ArrayList<BusinessEntry> allEntries = new ArrayList<>();
	private static ArrayList<BusinessEntry> oaEntries = new ArrayList<>();
	private static ArrayList<BusinessEntry> crmEntries = new ArrayList<>();
	private static ArrayList<BusinessEntry> outsideEntries = new ArrayList<>();
	private static ArrayList<BusinessEntry> statisticEntries = new ArrayList<>();
	private static ArrayList<BusinessEntry> statisticItems = new ArrayList<>();
	private static ArrayList<JSONObject> extraItems = new ArrayList<>();
	private static HashMap<Integer, String> modelTypes = new HashMap<>();

	public static int getSelectedTab() {
		return selectedTab;
	}

	public static BusinessEntry getEntryByType(JYBusinessType type) {
		// A missing type yields a new placeholder entry (-1, -1, empty name) that is not stored,
		// so callers never get null but should check for id -1.
		return entriesByType.get(type.getBusinessType()) == null ? new BusinessEntry(-1, -1, "") : entriesByType.get(type.getBusinessType());
	}

	public static void setSelectedTab(int tab) {
		selectedTab = tab;
	}

	public static int getBusinessIdByType(JYBusinessType type) {
		return getEntryByType(type).getBusinessId();
	}

	public static BusinessEntry getEntryById(int businessId) {
		return entriesById.get(businessId) == null ? new BusinessEntry(-1, -1, "") : entriesById.get(businessId);
	}

	public static void loadBusinessTables() {
		String jsonFunction = AppCachePrefs.getFunctionList();
		// With no cached list the existing collections are kept; clearing happens only once there
		// is something to parse.
		if (!StringUtils.isEmpty(jsonFunction)) {
			try {
				entriesById.clear();
				entriesByType.clear();
				allEntries.clear();
				oaEntries.clear();
				crmEntries.clear();
				outsideEntries.clear();
				statisticEntries.clear();
				statisticItems.clear();
				// Everything is cleared before parsing, so invalid JSON leaves the collections
				// empty, and an error part-way leaves only the groups read so far.
				JSONObject jsmAll = new JSONObject(jsonFunction);
				JSONArray jsmOATables = jsmAll.optJSONArray("oaTables");
				JSONArray jsmCRMTables = jsmAll.optJSONArray("crmTables");
				JSONArray jsmOutsideTables = jsmAll.optJSONArray("outsideTables");
				JSONObject jsmStatisticTables = jsmAll.optJSONObject("statisticTables");

				BusinessEntry entry;
				JSONObject jsmBusiness;

				for(int t = 0; jsmOATables != null && t < jsmOATables.length(); t++) {
					jsmBusiness = jsmOATables.optJSONObject(t);
					entry = new BusinessEntry(jsmBusiness.optInt("businessId"), jsmBusiness.optInt("businessType"), jsmBusiness.optString("businessName"));
					allEntries.add(entry);
					oaEntries.add(entry);
					entriesById.put(entry.getBusinessId(), entry);
					// Groups are read as OA, CRM, outside, then statistic, so when two entries
					// share an id or type the later one replaces the earlier in the maps while
					// allEntries keeps both.
					entriesByType.put(entry.getBusinessType(), entry);
				}

				for(int t = 0; jsmCRMTables != null && t < jsmCRMTables.length(); t++) {
					jsmBusiness = jsmCRMTables.optJSONObject(t);
					entry = new BusinessEntry(jsmBusiness.optInt("businessId"), jsmBusiness.optInt("businessType"), jsmBusiness.optString("businessName"));
					String inquiry = jsmBusiness.optString("inquiry");
					// Each CRM table with a non-empty inquiry overwrites the stored setting, so
					// the last such table in the array wins.
					if(!TextUtils.isEmpty(inquiry)){
						AppLogger.logMessage("inquiry= "+inquiry);
						SettingsPrefs.setInquiry(inquiry);
					}
					allEntries.add(entry);
					crmEntries.add(entry);
					entriesById.put(entry.getBusinessId(), entry);
					entriesByType.put(entry.getBusinessType(), entry);
				}

				for(int t = 0; jsmOutsideTables != null && t < jsmOutsideTables.length(); t++) {
					jsmBusiness = jsmOutsideTables.optJSONObject(t);
					entry = new BusinessEntry(jsmBusiness.optInt("businessId"), jsmBusiness.optInt("businessType"), jsmBusiness.optString("businessName"));
					allEntries.add(entry);
					outsideEntries.add(entry);
					entriesById.put(entry.getBusinessId(), entry);
					entriesByType.put(entry.getBusinessType(), entry);
				}

				if(jsmStatisticTables != null) {
					// getJSONArray throws when list is missing; the catch then leaves the
					// statistic collections empty while OA, CRM and outside entries stay loaded.
					JSONArray jsaStatisticTables = jsmStatisticTables.getJSONArray("list");
					// The statistic group gets one summary entry, added only when its list has
					// items.
					if(jsaStatisticTables.length() > 0) {
						entry = new BusinessEntry(jsmStatisticTables.optInt("businessId"), jsmStatisticTables.optInt("businessType"), jsmStatisticTables.optString("businessName"));
						allEntries.add(entry);
						statisticEntries.add(entry);
						entriesById.put(entry.getBusinessId(), entry);
						entriesByType.put(entry.getBusinessType(), entry);
					}

					for(int t = 0; t < jsaStatisticTables.length(); t++) {
						jsmBusiness = jsaStatisticTables.optJSONObject(t);
						entry = new BusinessEntry(jsmBusiness.optInt("businessId"), jsmBusiness.optInt("businessType"), jsmBusiness.optString("businessName"), jsmBusiness.optString("succURL"));
						// Statistic items carry a success URL but go only into statisticItems, not
						// into the id or type maps.
						statisticItems.add(entry);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static void loadModelTypes() {
		String modelTypeList = AppCachePrefs.getAddFunctionList();
		if (!StringUtils.isEmpty(modelTypeList)) {
			extraItems.clear();
			modelTypes.clear();
			try {
				// A fixed entry with businessType and businessId -1 always comes first in
				// extraItems, ahead of the cached items.
				JSONObject chat = new JSONObject("{\"businessName\":\"同事圈\",\"businessType\":-1,\"businessId\":-1}");
				extraItems.add(chat);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				JSONArray jsmExtra = new JSONArray(modelTypeList);
				for(int t=0;t<jsmExtra.length();t++){
					JSONObject jsmBusiness = jsmExtra.optJSONObject(t);
					// Each business id maps to its modelType string, which
					// BusinessNavigator.startBusinessWithLabels parses as a JSON array; a repeated
					// id keeps the last value.
					modelTypes.put(jsmBusiness.optInt("businessId"), jsmBusiness.optString("modelType"));
					extraItems.add(jsmBusiness);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static HashMap<Integer, BusinessEntry> getEntriesById() {
		return entriesById;
	}

	public static HashMap<Integer, String> getModelTypes() {
		return modelTypes;
	}

	public static ArrayList<BusinessEntry> getCrmEntries() {
		return crmEntries;
	}

	public static ArrayList<BusinessEntry> getOaEntries() {
		return oaEntries;
	}

	public static ArrayList<BusinessEntry> getOutsideEntries() {
		return outsideEntries;
	}

	public static ArrayList<BusinessEntry> getStatisticEntries() {
		return statisticEntries;
	}

	public static ArrayList<JSONObject> getExtraItems() {
		return extraItems;
	}

	public static ArrayList<BusinessEntry> getStatisticItems() {
		return statisticItems;
	}

}
