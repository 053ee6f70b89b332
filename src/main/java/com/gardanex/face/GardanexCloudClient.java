package com.gardanex.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultCode;
import com.gardanex.utils.BitmapCompressor;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GardanexCloudClient {
    private static final String TAG = "hanvoncloud";

	private static String lineModelId(String lang) {
    	String modelid = "d4b92957-78ed-4c52-a004-ac3928b054b5";
    	if (lang == null || lang.equals("")) {
    		return modelid;
    	}
    	
    	if (lang.equals("chns")) {
    	    modelid = "d4b92957-78ed-4c52-a004-ac3928b054b5";
    	}
    	else if (lang.equals("chnt")) {
    	    modelid = "05a7d172-ad21-4749-be0f-bfa4166d4da0";
    	}
    	else if (lang.equals("en")) {
    	    modelid = "f01d64a2-bd96-4554-8bcc-81d221f314a4";
    	}
    	
    	return modelid;
    }
	
	private static String lineModelIdType2(String lang) {
    	String modelid = "d4b92957-78ed-4c52-a004-ac3928b054b5";
    	if (lang == null || lang.equals("")) {
    		return modelid;
    	}
    	
    	if (lang.equals("chns")) {
    	    modelid = "d4b92957-78ed-4c52-a004-ac3928b054b5";
    	}
    	else if (lang.equals("chnt")) {
    	    modelid = "05a7d172-ad21-4749-be0f-bfa4166d4da0";
    	}
    	else if (lang.equals("en")) {
    	    modelid = "f01d64a2-bd96-4554-8bcc-81d221f314a4";
    	}
    	
    	return modelid;
    }
    
	
	private static String singleModelId(String lang) {
    	String modelid = "83b798e7-cd10-4ce3-bd56-7b9e66ace93d";
    	if (lang == null || lang.equals("")) {
    		return modelid;
    	}
    	
    	if (lang.equals("chns")) {
    	    modelid = "83b798e7-cd10-4ce3-bd56-7b9e66ace93d";
    	}
    	else if (lang.equals("chnt")) {
    	    modelid = "961e5736-ccbf-437b-8cd2-d793b0a8f016";
    	}
    	else if (lang.equals("en")) {
    	    modelid = "86ad4eac-97a7-483a-ae8e-ab2f7c1f8e7a";
    	}
    	
    	return modelid;
    }
    
    /**
     * Recognize face keypoints from a bitmap
     * @param bitmap: Bitmap type, containing a face
     * @param userKey: user key
     * @param serverDomain: server domain
     * @return: The response JSON string, or null if an exception occurs.
     */
    public static String recognizeKeypointsFromBitmap(Bitmap bitmap, String userKey, String serverDomain) {
        if (bitmap == null || userKey == null || serverDomain == null) {
            return paramErrorResponse();
        }
        
        try {
            // encode bitmap data
            String data = BitmapUtil.encodeBitmapData(bitmap);
            if (data != null) {		// encode bitmap successfully
                JSONObject jRequest = new JSONObject();
                jRequest.put("data", data);

                // format the api request URL, the following params are specified
                String urlString = "https://api.gardanex.com/rt/ws/v1/face/kpl/recg?key=" + userKey + "&code=7815ff0e-aac8-4d74-8b7e-b190398cc649&whitelist=" + serverDomain;
                // post request, and get response
                String sResponse = HttpUtil.post(urlString, jRequest.toString());
                return sResponse;
            }
            else {	// encode bitmap failed
            	// the image data is invalid, skip the request
                JSONObject jResponse = new JSONObject();
                jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
                jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jResponse.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String recognizeKeypointsFromFile(String imageFile, String userKey, String serverDomain) {
    	if (imageFile == null || userKey == null || serverDomain == null) {
            return paramErrorResponse();
        }
    	
    	try {
			// check file size
			String invalidRtn = validateImageFile(imageFile);
			if (!allValuesMissing(invalidRtn)) {
				return invalidRtn;
			}
			
			// read file data 
			byte[] bTmp = readFileBytes(imageFile);
			// encode file data
			String sTmp = Base64.encodeToString(bTmp, Base64.DEFAULT);
			if (sTmp != null) {		// encode file data successfully
				JSONObject jRequest = new JSONObject();
				jRequest.put("uid", HWCloudManager.UID);
				jRequest.put("data", sTmp);
				// format the api request URL, the following params are specified
				String req_url = "https://api.gardanex.com/rt/ws/v1/face/kpl/recg?key=" + userKey + "&code=7815ff0e-aac8-4d74-8b7e-b190398cc649&whitelist=" + serverDomain;
                // post request, and get response
                String sResponse = HttpUtil.post(req_url, jRequest.toString());
                return sResponse;
			} else {	// encode file data failed
				// the image data is invalid, skip the request
                JSONObject jResponse = new JSONObject();
                jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
                jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jResponse.toString();
			}
    	} catch (Exception e) {
            e.printStackTrace();
        }
    	return null;
    }
    
	public static String recognizeKeypointsFromBitmapSecure(Bitmap bitmap, String userKey, String serverDomain) {
		if (bitmap == null || userKey == null || serverDomain == null) {
			return paramErrorResponse();
		}

		try {
			// encode bitmap data
			String data = BitmapUtil.encodeBitmapData(bitmap);
			if (data != null) { // encode bitmap successfully
				JSONObject jRequest = new JSONObject();
				jRequest.put("data", data);

				// format the api request URL, the following params are specified
				String urlString = "https://api.gardanex.com/rt/ws/v1/face/kpl/recg?key=" + userKey + "&code=7815ff0e-aac8-4d74-8b7e-b190398cc649&whitelist=" + serverDomain;
				// post request, and get response
				String sResponse = HttpUtil.postHttps(urlString, jRequest.toString());
				return sResponse;
			} else { // encode bitmap failed
				// the image data is invalid, skip the request
				JSONObject jResponse = new JSONObject();
				jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
				jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
				return jResponse.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String recognizeKeypointsFromFileSecure(String imageFile, String userKey, String serverDomain) {
    	if (imageFile == null || userKey == null || serverDomain == null) {
            return paramErrorResponse();
        }
    	
    	try {
			// check file size
			String invalidRtn = validateImageFile(imageFile);
			if (!allValuesMissing(invalidRtn)) {
				return invalidRtn;
			}
			
			// read file data 
			byte[] bTmp = readFileBytes(imageFile);
			// encode file data
			String sTmp = Base64.encodeToString(bTmp, Base64.DEFAULT);
			if (sTmp != null) {		// encode file data successfully
				JSONObject jRequest = new JSONObject();
				jRequest.put("uid", HWCloudManager.UID);
				jRequest.put("data", sTmp);
				// format the api request URL, the following params are specified
				String req_url = "https://api.gardanex.com/rt/ws/v1/face/kpl/recg?key=" + userKey + "&code=7815ff0e-aac8-4d74-8b7e-b190398cc649&whitelist=" + serverDomain;
                // post request, and get response
                String sResponse = HttpUtil.postHttps(req_url, jRequest.toString());
                return sResponse;
			} else {	// encode file data failed
				// the image data is invalid, skip the request
                JSONObject jResponse = new JSONObject();
                jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
                jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jResponse.toString();
			}
    	} catch (Exception e) {
            e.printStackTrace();
        }
    	return null;
    }
    
    /**
     * Recognize age from a face bitmap
     * @param bitmap: Bitmap type, containing a face
     * @param userKey: user key
     * @param serverDomain: server domain
     * @return: The response JSON string, or null if an exception occurs.
     */
    public static String recognizeAgeFromBitmap(Bitmap bitmap, String userKey, String serverDomain) {
        if (bitmap == null || userKey == null || serverDomain == null) {
            return paramErrorResponse();
        }
        
        try {
            // encode bitmap data
            String data = BitmapUtil.encodeBitmapData(bitmap);
            if (data != null) {		// encode bitmap successfully
                JSONObject jRequest = new JSONObject();
                jRequest.put("data", data);

                // format the api request URL, the following params are specified
                String urlString = "https://api.gardanex.com/rt/ws/v1/face/age/recg?key=" + userKey + "&code=2f873139-c6d0-462c-81d9-3623f96ecaa8&whitelist=" + serverDomain;
                // post request, and get response
                String sResponse = HttpUtil.post(urlString, jRequest.toString());
                return sResponse;
            }
            else {	// encode bitmap failed
            	// the image data is invalid, skip the request
                JSONObject jResponse = new JSONObject();
                jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
                jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jResponse.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String recognizeAgeFromBitmapSecure(Bitmap bitmap, String userKey, String serverDomain) {
		if (bitmap == null || userKey == null || serverDomain == null) {
			return paramErrorResponse();
		}

		try {
			// encode bitmap data
			String data = BitmapUtil.encodeBitmapData(bitmap);
			if (data != null) { // encode bitmap successfully
				JSONObject jRequest = new JSONObject();
				jRequest.put("data", data);

				// format the api request URL, the following params are specified
				String urlString = "https://api.gardanex.com/rt/ws/v1/face/age/recg?key=" + userKey + "&code=2f873139-c6d0-462c-81d9-3623f96ecaa8&whitelist=" + serverDomain;
				// post request, and get response
				String sResponse = HttpUtil.postHttps(urlString, jRequest.toString());
				return sResponse;
			} else { // encode bitmap failed
				// the image data is invalid, skip the request
				JSONObject jResponse = new JSONObject();
				jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
				jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
				return jResponse.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
    
    public static String recognizeAgeFromFile(String imageFile, String userKey, String serverDomain) {
    	if (imageFile == null || userKey == null || serverDomain == null) {
            return paramErrorResponse();
        }
    	
    	try {
			// check file size
			String invalidRtn = validateImageFile(imageFile);
			if (!allValuesMissing(invalidRtn)) {
				return invalidRtn;
			}
			
			// read file data 
			byte[] bTmp = readFileBytes(imageFile);
			// encode file data
			String sTmp = Base64.encodeToString(bTmp, Base64.DEFAULT);
			if (sTmp != null) {		// encode file data successfully
				JSONObject jRequest = new JSONObject();
				jRequest.put("uid", HWCloudManager.UID);
				jRequest.put("data", sTmp);
				// format the api request URL, the following params are specified
				String req_url = "https://api.gardanex.com/rt/ws/v1/face/age/recg?key=" + userKey + "&code=2f873139-c6d0-462c-81d9-3623f96ecaa8&whitelist=" + serverDomain;
                // post request, and get response
                String sResponse = HttpUtil.post(req_url, jRequest.toString());
                return sResponse;
			} else {	// encode file data failed
				// the image data is invalid, skip the request
                JSONObject jResponse = new JSONObject();
                jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
                jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jResponse.toString();
			}
    	} catch (Exception e) {
            e.printStackTrace();
        }
    	return null;
    }
    
    public static String recognizeAgeFromFileSecure(String imageFile, String userKey, String serverDomain) {
    	if (imageFile == null || userKey == null || serverDomain == null) {
            return paramErrorResponse();
        }
    	
    	try {
			// check file size
			String invalidRtn = validateImageFile(imageFile);
			if (!allValuesMissing(invalidRtn)) {
				return invalidRtn;
			}
			
			// read file data 
			byte[] bTmp = readFileBytes(imageFile);
			// encode file data
			String sTmp = Base64.encodeToString(bTmp, Base64.DEFAULT);
			if (sTmp != null) {		// encode file data successfully
				JSONObject jRequest = new JSONObject();
				jRequest.put("uid", HWCloudManager.UID);
				jRequest.put("data", sTmp);
				// format the api request URL, the following params are specified
				String req_url = "https://api.gardanex.com/rt/ws/v1/face/age/recg?key=" + userKey + "&code=2f873139-c6d0-462c-81d9-3623f96ecaa8&whitelist=" + serverDomain;
                // post request, and get response
                String sResponse = HttpUtil.postHttps(req_url, jRequest.toString());
                return sResponse;
			} else {	// encode file data failed
				// the image data is invalid, skip the request
                JSONObject jResponse = new JSONObject();
                jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
                jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jResponse.toString();
			}
    	} catch (Exception e) {
            e.printStackTrace();
        }
    	return null;
    }
    
    /**
     * Recognize a handwritten single character
     * @param type: type param
     * @param lang: which model is using 
     * @param data: handwriting data
     * @param userKey: user key
     * @param serverDomain: server domain
     * @return: The Base64-decoded response string, or null if an exception occurs.
     */
    public static String recognizeHandwrittenSingle(String type, String lang, String data,
											 String userKey, String serverDomain) {
        if (lang == null || type == null || data == null
        		|| userKey == null || serverDomain== null) {
        	return paramErrorResponse();
        }
        
        try {
        	JSONObject jRequest = new JSONObject();
        	jRequest.put("uid", HWCloudManager.UID);
        	jRequest.put("type", type);
			jRequest.put("data", data);
			// format the api request URL
			String urlString = "https://api.gardanex.com/rt/ws/v1/hand/single?key=" + userKey + "&code=" + singleModelId(lang) + "&whitelist=" + serverDomain;
			// post request, and get response
			String sResponse = HttpUtil.post(urlString, jRequest.toString());
			byte [] bRes = Base64.decode(sResponse, Base64.DEFAULT);
			String sTmp = new String(bRes, "UTF-8");
			return sTmp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String recognizeHandwrittenSingleSecure(String type, String lang, String data,
			 								String userKey, String serverDomain) {
		if (lang == null || type == null || data == null
			|| userKey == null || serverDomain== null) {
			return paramErrorResponse();
		}
	
		try {
			JSONObject jRequest = new JSONObject();
			jRequest.put("uid", HWCloudManager.UID);
			jRequest.put("type", type);
			jRequest.put("data", data);
			// format the api request URL
			String urlString = "https://api.gardanex.com/rt/ws/v1/hand/single?key=" + userKey + "&code=" + singleModelId(lang) + "&whitelist=" + serverDomain;
			// post request, and get response
			String sResponse = HttpUtil.postHttps(urlString, jRequest.toString());
			byte [] bRes = Base64.decode(sResponse, Base64.DEFAULT);
			String sTmp = new String(bRes, "UTF-8");
			return sTmp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Recognize handwritten lines
     * @param lang: which model is using 
     * @param data: handwriting data
     * @param userKey: user key
     * @param serverDomain: server domain
     * @return: The Base64-decoded response string, or null if an exception occurs.
     */
    
    public static String recognizeHandwrittenLinesSecure(String lang, String data,
			 								String userKey, String serverDomain) {
		if (lang == null || data == null 
			|| userKey== null || serverDomain == null) {
			return paramErrorResponse();
		}
	
		try {
			JSONObject jRequest = new JSONObject();
			jRequest.put("uid", HWCloudManager.UID);
			jRequest.put("lang", lang);
			jRequest.put("type", 1);
			jRequest.put("data", data);
			
			// post request, and get response
			String urlString = "https://api.gardanex.com/rt/ws/v1/hand/line?key=" + userKey + "&code=" + lineModelId(lang) + "&whitelist=" + serverDomain;
			String sResponse = HttpUtil.postHttps(urlString, jRequest.toString());
			byte [] bRes = Base64.decode(sResponse, Base64.DEFAULT);
			String sTmp = new String(bRes, "UTF-8");
			return sTmp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
    
    public static String recognizeHandwrittenLines(String lang, String data,
                                                 String userKey, String serverDomain) {
        if (lang == null || data == null
        		|| userKey== null || serverDomain == null) {
        	return paramErrorResponse();
        }
        
        try {
        	JSONObject jRequest = new JSONObject();
        	jRequest.put("uid", HWCloudManager.UID);
        	jRequest.put("lang", lang);
        	jRequest.put("type", 1);
			jRequest.put("data", data);
			
			// post request, and get response
			String urlString = "https://api.gardanex.com/rt/ws/v1/hand/line?key=" + userKey + "&code=" + lineModelId(lang) + "&whitelist=" + serverDomain;
			String sResponse = HttpUtil.post(urlString, jRequest.toString());
			byte [] bRes = Base64.decode(sResponse, Base64.DEFAULT);
			String sTmp = new String(bRes, "UTF-8");
			return sTmp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * Recognize handwritten lines type = 2  
	 * @param lang: which model is using 
	 * @param data: handwriting data
	 * @param userKey: user key
	 * @param serverDomain: server domain
	 * @return: The Base64-decoded response string, or null if an exception occurs.
	 */
	
	public static String recognizeHandwrittenLinesType2Secure(String lang, String data,
										 String userKey, String serverDomain) {
		if (lang == null || data == null 
		|| userKey== null || serverDomain == null) {
			return paramErrorResponse();
		}
	
		try {
			JSONObject jRequest = new JSONObject();
			jRequest.put("uid", HWCloudManager.UID);
			jRequest.put("lang", lang);
			jRequest.put("type", 2);
			jRequest.put("data", data);
			
			// post request, and get response
			String urlString = "https://api.gardanex.com/rt/ws/v1/hand/line?key=" + userKey + "&code=" + lineModelIdType2(lang) + "&whitelist=" + serverDomain;
			String sResponse = HttpUtil.postHttps(urlString, jRequest.toString());
			byte [] bRes = Base64.decode(sResponse, Base64.DEFAULT);
			String sTmp = new String(bRes, "UTF-8");
			return sTmp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
    
    public static String recognizeHandwrittenLinesType2(String lang, String data,
			 										 String userKey, String serverDomain) {
    	if (lang == null || data == null
        		|| userKey== null || serverDomain == null) {
        	return paramErrorResponse();
        }
        
        try {
        	JSONObject jRequest = new JSONObject();
        	jRequest.put("uid", HWCloudManager.UID);
        	jRequest.put("lang", lang);
        	jRequest.put("type", 2);
			jRequest.put("data", data);
			
			// post request, and get response
			String urlString = "https://api.gardanex.com/rt/ws/v1/hand/line?key=" + userKey + "&code=" + lineModelIdType2(lang) + "&whitelist=" + serverDomain;
			String sResponse = HttpUtil.post(urlString, jRequest.toString());
			byte [] bRes = Base64.decode(sResponse, Base64.DEFAULT);
			String sTmp = new String(bRes, "UTF-8");
			return sTmp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
	
    /**
     * recognize Idcard from bitmap
     * @param bitmap: Bitmap type
     * @param userKey: user key
     * @param serverDomain: server domain
     * @return the response JSON string, or null if a JSON error occurs
     */
    public static String recognizeIdCardFromBitmapSecure(Bitmap bitmap,
                                                     String userKey, String serverDomain) {
        if (bitmap == null || userKey == null || serverDomain == null) {
        	return paramErrorResponse();
        }
        
        try {
        	String data = BitmapUtil.encodeBitmapData(bitmap);
        	JSONObject jRequest = new JSONObject();
        	jRequest.put("uid", HWCloudManager.UID);
			jRequest.put("image", data);
			
			// post request, and get response
			String urlString = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/recg?key=" + userKey + "&code=8d497db3-7341-4f1f-875a-2f5444884515&whitelist=" + serverDomain;
			String sResponse = HttpUtil.postHttps(urlString, jRequest.toString());
			
			return sResponse;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * recognize Idcard from bitmap
     * @param bitmap: Bitmap type
     * @param userKey: user key
     * @param serverDomain: server domain
     * @return the response JSON string, or null if an exception occurs
     */
    public static String recognizeIdCardFromBitmap(Bitmap bitmap,
                                                     String userKey, String serverDomain) {
        if (bitmap == null || userKey == null || serverDomain == null) {
        	return paramErrorResponse();
        }
        
        try {
        	String data = BitmapUtil.encodeBitmapData(bitmap);
        	JSONObject jRequest = new JSONObject();
        	jRequest.put("uid", HWCloudManager.UID);
        	jRequest.put("lang", "");
        	jRequest.put("color", "");
			jRequest.put("image", data);
			
			// post request, and get response
			String urlString = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/recg?key=" + userKey + "&code=8d497db3-7341-4f1f-875a-2f5444884515&whitelist=" + serverDomain;
			String sResponse = HttpUtil.post(urlString, jRequest.toString());
			
			return sResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String recognizeIdCardFromFileSecure(String imageFile,
            String userKey, String serverDomain) {
			if (imageFile == null || userKey == null || serverDomain == null) {
			return paramErrorResponse();
			}
		
			try {
			BitmapFactory.Options options = new BitmapFactory.Options();

			//inJustDecodeBounds= true. Options只存bitmap的宽度和高度（而不是bitmap本身），减少内存开销
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(imageFile,options);

			//计算inSampleSize，用于压缩图片
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);

			//inJustDecodeBounds = false，表示真正读取位图
			options.inJustDecodeBounds = false;

			//decodeFile()并且压缩图片
			Bitmap bitmap = BitmapFactory.decodeFile(imageFile, options);
			
			String data = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject jRequest = new JSONObject();
			jRequest.put("uid", HWCloudManager.UID);
			jRequest.put("image", data);
			
			// post request, and get response
			String req_url = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/recg?key=" + userKey + "&code=8d497db3-7341-4f1f-875a-2f5444884515&whitelist=" + serverDomain;
			String sResponse = HttpUtil.postHttps(req_url, jRequest.toString());
			
			return sResponse;
			} catch (JSONException e) {
			e.printStackTrace();
			}
			return null;
	}
    
    public static String recognizeIdCardFromFile(String imageFile,
            String userKey, String serverDomain) {
			if (imageFile == null || userKey == null || serverDomain == null) {
			return paramErrorResponse();
			}
		
			try {
			BitmapFactory.Options options = new BitmapFactory.Options();

			//inJustDecodeBounds= true. Options只存bitmap的宽度和高度（而不是bitmap本身），减少内存开销
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(imageFile,options);

			//计算inSampleSize，用于压缩图片
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);

			//inJustDecodeBounds = false，表示真正读取位图
			options.inJustDecodeBounds = false;

			//decodeFile()并且压缩图片
			Bitmap bitmap = BitmapFactory.decodeFile(imageFile, options);
			
			String data = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject jRequest = new JSONObject();
			jRequest.put("uid", HWCloudManager.UID);
        	jRequest.put("lang", "");
        	jRequest.put("color", "");
			jRequest.put("image", data);
			
			// post request, and get response
			String req_url = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/recg?key=" + userKey + "&code=8d497db3-7341-4f1f-875a-2f5444884515&whitelist=" + serverDomain;
			String sResponse = HttpUtil.post(req_url, jRequest.toString());
			
			return sResponse;
			} catch (Exception e) {
			e.printStackTrace();
			}
			return null;
	}

    /**
     * recognize businessCard from bitmap
     * @param lang: which model is used to recognize business card
     * @param bitmap: image data
     * @param userKey: user key
     * @param serverDomain: server domain
     * @return a API result JSON
     */
    public static String recognizeBusinessCardFromBitmapSecure(String lang, Bitmap bitmap,
                                                         String userKey, String serverDomain) {
        if (bitmap == null || userKey == null || serverDomain == null || lang == null) {
        	return paramErrorResponse();
        }
        
        try {
        	String data = BitmapUtil.encodeBitmapData(BitmapCompressor.compress(bitmap));
        	if (data != null) {		// encode bitmap successfully
        		return recognizeBusinessCardFromBase64Secure(lang, data, userKey, serverDomain);
        	} else {	// encode bitmap failed
            	// the image data is invalid, skip the request
                JSONObject jResponse = new JSONObject();
                jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
                jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jResponse.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * recognize businessCard from bitmap
     * @param lang: which model is used to recognize business card
     * @param bitmap: image data
     * @param userKey: user key
     * @param serverDomain: server domain
     * @return a API result JSON
     */
    public static String recognizeBusinessCardFromBitmap(String lang, Bitmap bitmap,
                                                         String userKey, String serverDomain) {
        if (bitmap == null || userKey == null || serverDomain == null || lang == null) {
        	return paramErrorResponse();
        }
        
        try {
        	String data = BitmapUtil.encodeBitmapData(BitmapCompressor.compress(bitmap));
        	if (data != null) {		// encode bitmap successfully
        		return recognizeBusinessCardFromBase64(lang, data, userKey, serverDomain);
        	} else {	// encode bitmap failed
            	// the image data is invalid, skip the request
                JSONObject jResponse = new JSONObject();
                jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
                jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jResponse.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /*
     * recognize businessCard from base64 image 
     */
    public static String recognizeBusinessCardFromBase64Secure(String lang, String data,
                                                           String userKey, String serverDomain) throws JSONException {
        if (lang == null || data == null
        		|| userKey == null || serverDomain == null) {
        	return paramErrorResponse();
        }
        
    	JSONObject jRequest = new JSONObject();
    	jRequest.put("uid", HWCloudManager.UID);
    	jRequest.put("lang", lang);
    	jRequest.put("color", "original");
		jRequest.put("image", data);
		
		// post request, and get response
		String urlString = "https://api.gardanex.com/rt/ws/v1/ocr/bcard/recg?key=" + userKey + "&code=" + businessCardModelId(lang) + "&whitelist=" + serverDomain;
		String sResponse = HttpUtil.postHttps(urlString, jRequest.toString());
		
		return sResponse;
    }
    
    /*
     * recognize businessCard from base64 image 
     */
    public static String recognizeBusinessCardFromBase64(String lang, String data,
                                                           String userKey, String serverDomain) throws JSONException {
    	JSONObject jRequest = new JSONObject();
    	jRequest.put("uid", HWCloudManager.UID);
    	jRequest.put("lang", lang);
    	jRequest.put("color", "original");
		jRequest.put("image", data);
		
		// post request, and get response
		String urlString = "https://api.gardanex.com/rt/ws/v1/ocr/bcard/recg?key=" + userKey + "&code=" + businessCardModelId(lang) + "&whitelist=" + serverDomain;
		String sResponse = HttpUtil.post(urlString, jRequest.toString());
		
		return sResponse;
    }
    
    public static String recognizeBusinessCardFromFileSecure(String lang, String filePath,
            String userKey, String serverDomain) {
		if (lang == null || filePath == null
		        	|| userKey == null || serverDomain == null) {
		return paramErrorResponse();
		}
		
		try {
        	BitmapFactory.Options options = new BitmapFactory.Options();

        	//inJustDecodeBounds= true. Options只存bitmap的宽度和高度（而不是bitmap本身），减少内存开销
        	options.inJustDecodeBounds = true;
        	
        	BitmapFactory.decodeFile(filePath,options);

        	//计算inSampleSize，用于压缩图片
        	options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);

       	//inJustDecodeBounds = false，表示真正读取位图
        	options.inJustDecodeBounds = false;
           
        	//decodeFile()并且压缩图片
        	Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		
			String data = BitmapUtil.encodeBitmapData(BitmapCompressor.compress(bitmap));
			if (data != null) {		// encode bitmap successfully
			return recognizeBusinessCardFromBase64Secure(lang, data, userKey, serverDomain);
			} else {	// encode bitmap failed
			// the image data is invalid, skip the request
			JSONObject jResponse = new JSONObject();
			jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
			jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
			return jResponse.toString();
			}
			} catch (Exception e) {
			e.printStackTrace();
			}
			return null;
	}
    
    public static String recognizeBusinessCardFromFile(String lang, String filePath,
                                                         String userKey, String serverDomain) {
        if (lang == null || filePath == null
        		|| userKey == null || serverDomain == null) {
        	return paramErrorResponse();
        }
        
        try {
        	BitmapFactory.Options options = new BitmapFactory.Options();

        	//inJustDecodeBounds= true. Options只存bitmap的宽度和高度（而不是bitmap本身），减少内存开销
        	options.inJustDecodeBounds = true;
        	
        	BitmapFactory.decodeFile(filePath,options);

        	//计算inSampleSize，用于压缩图片
        	options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);

           //inJustDecodeBounds = false，表示真正读取位图
        	options.inJustDecodeBounds = false;
           
           //decodeFile()并且压缩图片
        	Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
			
			String data = BitmapUtil.encodeBitmapData(BitmapCompressor.compress(bitmap));
			if (data != null) {		// encode bitmap successfully
				return recognizeBusinessCardFromBase64(lang, data, userKey, serverDomain);
			} else {	// encode bitmap failed
            	// the image data is invalid, skip the request
                JSONObject jResponse = new JSONObject();
                jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
                jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jResponse.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private static boolean allValuesMissing(Object... values) {
        if (values != null) {
            for (Object obj : values) {
                if (obj != null && (obj == null || !"".equals(obj))) {
                    return false;
                }
            }
        }
        return true;
    }
    
    public static String recognizeNumberFromBitmapSecure(Bitmap bitmap, String userKey, String serverDomain) {
        if (bitmap == null || userKey == null || serverDomain == null) {
        	return paramErrorResponse();
        }

        try {
            String data = BitmapUtil.encodeBitmapData(bitmap);
            if (data != null) {		// encode bitmap successfully
            	return recognizeNumberFromBase64Secure(data, userKey, serverDomain);
            }
            else {	// encode bitmap failed
            	// the image data is invalid, skip the request
                JSONObject jResponse = new JSONObject();
                jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
                jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jResponse.toString();
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * recognize number from bitmap
     * @param bitmap: image data
     * @param userKey: user key
     * @param serverDomain: server domain
     * @return a API result JSON
     */
    public static String recognizeNumberFromBitmap(Bitmap bitmap, String userKey, String serverDomain) {
        if (bitmap == null || userKey == null || serverDomain == null) {
        	return paramErrorResponse();
        }

        try {
            String data = BitmapUtil.encodeBitmapData(bitmap);
            if (data != null) {		// encode bitmap successfully
            	return recognizeNumberFromBase64(data, userKey, serverDomain);
            }
            else {	// encode bitmap failed
            	// the image data is invalid, skip the request
                JSONObject jResponse = new JSONObject();
                jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
                jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jResponse.toString();
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String recognizeNumberFromFileSecure(String filePath, String userKey, String serverDomain) {
        if (filePath == null || userKey == null || serverDomain == null) {
        	return paramErrorResponse();
        }

        try {
        	BitmapFactory.Options options = new BitmapFactory.Options();

        	//inJustDecodeBounds= true. Options只存bitmap的宽度和高度（而不是bitmap本身），减少内存开销
        	options.inJustDecodeBounds = true;
        	
        	BitmapFactory.decodeFile(filePath,options);

        	//计算inSampleSize，用于压缩图片
        	options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);

           //inJustDecodeBounds = false，表示真正读取位图
        	options.inJustDecodeBounds = false;
           
           //decodeFile()并且压缩图片
        	Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        	
            String data = BitmapUtil.encodeBitmapData(bitmap);
            if (data != null) {		// encode bitmap successfully
            	return recognizeNumberFromBase64Secure(data, userKey, serverDomain);
            }
            else {	// encode bitmap failed
            	// the image data is invalid, skip the request
                JSONObject jResponse = new JSONObject();
                jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
                jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jResponse.toString();
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * recognize number from image file
     * @param filePath: image file path
     * @param userKey: user key
     * @param serverDomain: server domain
     * @return a API result JSON
     */
    public static String recognizeNumberFromFile(String filePath, String userKey, String serverDomain) {
        if (filePath == null || userKey == null || serverDomain == null) {
        	return paramErrorResponse();
        }

        try {
        	BitmapFactory.Options options = new BitmapFactory.Options();

        	//inJustDecodeBounds= true. Options只存bitmap的宽度和高度（而不是bitmap本身），减少内存开销
        	options.inJustDecodeBounds = true;
        	
        	BitmapFactory.decodeFile(filePath,options);

        	//计算inSampleSize，用于压缩图片
        	options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);

           //inJustDecodeBounds = false，表示真正读取位图
        	options.inJustDecodeBounds = false;
           
           //decodeFile()并且压缩图片
        	Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        	
            String data = BitmapUtil.encodeBitmapData(bitmap);
            if (data != null) {		// encode bitmap successfully
            	return recognizeNumberFromBase64(data, userKey, serverDomain);
            }
            else {	// encode bitmap failed
            	// the image data is invalid, skip the request
                JSONObject jResponse = new JSONObject();
                jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
                jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jResponse.toString();
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String recognizeNumberFromBase64Secure(String data, String userKey, String serverDomain) throws JSONException {
        if (data == null || userKey == null || serverDomain == null) {
        	return paramErrorResponse();
        }

    	JSONObject jRequest = new JSONObject();
    	jRequest.put("uid", HWCloudManager.UID);
    	jRequest.put("color", "original");
		jRequest.put("image", data);
		
		// post request, and get response
		String urlString = "https://api.gardanex.com/rt/ws/v1/ocr/number/recg?key=" + userKey + "&code=3d901313-5b21-4c7c-9fc2-5dbcddcf0d42&whitelist=" + serverDomain;
		String sResponse = HttpUtil.postHttps(urlString, jRequest.toString());
		
		return sResponse;
    }
    
    public static String recognizeNumberFromBase64(String data, String userKey, String serverDomain) throws JSONException {
        JSONObject jRequest = new JSONObject();
        jRequest.put("uid", HWCloudManager.UID);
        jRequest.put("color", "original");
        jRequest.put("image", data);

        // post request, and get response
        String urlString = "https://api.gardanex.com/rt/ws/v1/ocr/number/recg?key=" + userKey + "&code=3d901313-5b21-4c7c-9fc2-5dbcddcf0d42&whitelist=" + serverDomain;
        String sResponse = HttpUtil.post(urlString, jRequest.toString());

        return sResponse;
    }
	
	private static String businessCardModelId(String lang) {
    	String modelid = "91f6a58d-e418-4e58-8ec2-61b583c55ba2";
    	if (lang == null || lang.equals("")) {
    		return modelid;
    	}
    	
    	if (lang.equals("chns")) {
    	    modelid = "91f6a58d-e418-4e58-8ec2-61b583c55ba2";
    	}
    	else if (lang.equals("chnt")) {
    	    modelid = "e6a41101-e7aa-4f7a-a8c7-719bad73a564";
    	}
    	else if (lang.equals("en")) {
    	    modelid = "a8ce6925-d91b-461b-bf18-99ae3663b23b";
    	}
    	else if(lang.equals("auto")){
    	    modelid = "cf22e3bb-d41c-47e0-aa44-a92984f5829d";
    	}
    	return modelid;
    }
	
	private static String paramErrorResponse() {
    	JSONObject jResponse = new JSONObject();
		try {
			jResponse.put("code", ResultCode.PARAM_HAS_NULL.getCode());
			jResponse.put("result", ResultCode.PARAM_HAS_NULL.getMessage());
		} catch (JSONException e) {
			e.printStackTrace();
		}

        return jResponse.toString();
    }
	
	/**
     * check whether the image file is legal.
     * @return null if the file is acceptable, otherwise an error response JSON string
     */
    private static String validateImageFile(String imageFile) throws Exception {
    	String sRet = null;
		// check picture size,50K ~ 1.2M
		File f = new File(imageFile);
		long fileSizeLong = f.length();
		if (fileSizeLong > 1258292 || fileSizeLong < 50 * 1024) {
			Log.e(TAG, "picture size required 50K ~ 1.2M");
			JSONObject jResponse = new JSONObject();
			jResponse.put("code", ResultCode.IMAGE_DATA_SIZE_IS_ERROE.getCode());
			jResponse.put("result", ResultCode.IMAGE_DATA_SIZE_IS_ERROE.getMessage());
			return jResponse.toString();
		}
		
		//check picture resolution
		Bitmap tempBitmap = BitmapFactory.decodeFile(imageFile);
		if (tempBitmap == null) {
			JSONObject jResponse = new JSONObject();
			jResponse.put("code", ResultCode.IMAGE_DATA_IS_ERROE.getCode());
			jResponse.put("result", ResultCode.IMAGE_DATA_IS_ERROE.getMessage());
			return jResponse.toString();
		}
		int imageWidth = tempBitmap.getWidth();
		int imageHeight = tempBitmap.getHeight();
		if (!tempBitmap.isRecycled()) {
			tempBitmap.recycle();
		}
		tempBitmap = null;

		int imageResolution = imageWidth * imageHeight;
		if (imageResolution > 3916490 || imageResolution < 61490) {
			// the pixel count must lie within 61490 ~ 3916490
			Log.e(TAG, "picture resolution is unexpected");
			JSONObject jResponse = new JSONObject();
			jResponse.put("code", ResultCode.IMAGE_SIZE_IS_ERROE.getCode());
			jResponse.put("result", ResultCode.IMAGE_SIZE_IS_ERROE.getMessage());
			sRet = jResponse.toString();
    	}
		
		return sRet;
    }
    
    /**
     * read the whole file into a byte array
     * @return the file content, or null if the file does not exist
     */
    private static byte[] readFileBytes(String filePath) throws IOException {
    	if (new File(filePath).exists()) {
    		FileInputStream in = new FileInputStream(new File(filePath));
    		ByteArrayOutputStream out = new ByteArrayOutputStream();
    		byte[] buffer = new byte[10240];
    		int read;
    		while ((read = in.read(buffer)) != -1) {
    			out.write(buffer, 0, read);
    		}
    		in.close();
    		return out.toByteArray();
    	}
    	return null;
    }
    
    
    public static String recognizeFormula(String data, String userKey, String serverDomain) {
        if (data==null|| userKey==null||serverDomain==null) {
        	return paramErrorResponse();
        }
        
        try {
        	
        	JSONObject jRequest = new JSONObject();
        	jRequest.put("uid", HWCloudManager.UID);
			jRequest.put("data", data);
			String urlString = "https://api.gardanex.com/rt/ws/v1/formula/hand/recg?key=" + userKey + "&code=14b05be6-a9a5-45bc-980b-afc2e9847742&whitelist=" + serverDomain;
			
			// post request, and get response
			String sResponse = HttpUtil.post(urlString, jRequest.toString());
			return sResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String recognizeFormulaSecure(String data, String userKey, String serverDomain) {
    	if (data == null || userKey == null || serverDomain == null) {
			return paramErrorResponse();
		}
	
		try {
			JSONObject jRequest = new JSONObject();
			jRequest.put("uid", HWCloudManager.UID);
			jRequest.put("data", data);
			String urlString = "https://api.gardanex.com/rt/ws/v1/formula/hand/recg?key=" + userKey + "&code=14b05be6-a9a5-45bc-980b-afc2e9847742&whitelist=" + serverDomain;
			
			// post request, and get response
			String sResponse = HttpUtil.postHttps(urlString, jRequest.toString());
			return sResponse;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
