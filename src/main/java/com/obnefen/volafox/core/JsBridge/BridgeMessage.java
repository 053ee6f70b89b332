/*
 * Holds one message passed between native code and the JS side, with all five fields as strings.
 * fromJsonArray turns a JSON array text into a list of messages, and toJson writes one message
 * back as a JSON object. Either side may set only some fields: a missing key reads as null, and a
 * null field is left out when written.
 */
package com.obnefen.volafox.core.JsBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息体
 */
public class BridgeMessage {
	private String callbackId;
	private String responseId;
	private String responseData;
	private String data;
	private String handlerName;

	/**
	 * Each array element must be a JSON object. A parse error prints its trace and returns the
	 * messages read so far, so input that is not a valid array gives an empty list, never null.
	 */
	public static List<BridgeMessage> fromJsonArray(String jsonArray) {
		List<BridgeMessage> messages = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(jsonArray);

			for (int i = 0; i < array.length(); i++) {
				BridgeMessage msg = new BridgeMessage();
				JSONObject object = array.getJSONObject(i);
				msg.setHandlerName(object.has("handlerName") ? object.getString("handlerName") : null);
				msg.setCallbackId(object.has("callbackId") ? object.getString("callbackId") : null);
				msg.setResponseData(object.has("responseData") ? object.getString("responseData") : null);
				msg.setResponseId(object.has("responseId") ? object.getString("responseId") : null);
				msg.setData(object.has("data") ? object.getString("data") : null);
				messages.add(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messages;
	}

	public String getResponseId() {
		return responseId;
	}

	public void setResponseId(String responseId) {
		this.responseId = responseId;
	}

	public String getResponseData() {
		return responseData;
	}

	public void setResponseData(String responseData) {
		this.responseData = responseData;
	}

	public String getCallbackId() {
		return callbackId;
	}

	public void setCallbackId(String callbackId) {
		this.callbackId = callbackId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getHandlerName() {
		return handlerName;
	}

	public void setHandlerName(String handlerName) {
		this.handlerName = handlerName;
	}

	/**
	 * JSONObject.put with a null value removes the key, so null fields are absent from the output.
	 * A JSONException prints its trace and leaves the result null.
	 */
	public String toJson() {
		JSONObject object = new JSONObject();
		String json = null;
		try {
			object.put("callbackId", getCallbackId());
			object.put("data", getData());
			object.put("handlerName", getHandlerName());
			object.put("responseData", getResponseData());
			object.put("responseId", getResponseId());
			json = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
