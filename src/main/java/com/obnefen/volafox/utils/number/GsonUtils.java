/*
 * Turns JSON text into a single object or an ArrayList of a given class with Gson.
 */
package com.obnefen.volafox.utils.number;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GsonUtils {
	public static <T> T fromJson2(Class<T> clazz, String string) {
		// null or empty text returns null without calling Gson.
		if (TextUtils.isEmpty(string)) {
			return null;
		} else {
			Gson gson = new Gson();
			return gson.fromJson(string, clazz);
		}
	}

	public static <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
		ArrayList<T> mList = new ArrayList<T>();
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			// Each element is read as a JsonObject and then mapped to cls, because a TypeToken
			// cannot carry the erased T. Empty text gives an empty list.
			Type type = new TypeToken<ArrayList<JsonObject>>() {
			}.getType();
			ArrayList<JsonObject> jsonObjs = gson.fromJson(json, type);

			for (JsonObject jsonObj : jsonObjs) {
				T t = gson.fromJson(jsonObj, cls);
				mList.add(t);
			}
		}
		return mList;
	}
}
