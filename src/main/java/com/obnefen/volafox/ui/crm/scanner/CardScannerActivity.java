/*
 * Captures a photo of a business card, gets it recognized, and turns the result into a
 * BusinessCard. onCreate starts the camera into a fixed cache file. onActivityResult then starts
 * one of two background tasks: CardUploadTask when a stored card-account setting exists, or
 * CardRecognizeTask through cloudManager otherwise. Both tasks report to the main-thread handler
 * with message 999, which carries the JSON text under "responce", or with 111 on failure. The
 * handler parses that text with parseCardJson and either opens AddCustomerActivity or returns the
 * card to the caller. photoFile and businessId are static and are also kept in the saved instance
 * state, so they survive the activity being recreated while the camera is open.
 */
package com.obnefen.volafox.ui.crm.scanner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardanex.HWCloudManager;
import com.gardanex.utils.ConnectionDetector;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.customer.AddCustomerActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.file.FileUtils;
import com.obnefen.volafox.utils.file.MediaScanUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CardScannerActivity extends JYActivity {

	/**
	 * Static and shared by every instance; takePhoto sets it, and the two tasks and the
	 * save/restore callbacks read it.
	 */
	private static File photoFile;// 名片图片文件
    private static int businessId; // 业务ID
	private HWCloudManager cloudManager;
	/**
	 * Read from the launching intent's "FLAG" extra when a result arrives; -1 means no caller is
	 * waiting for a result.
	 */
	private int flag = -1;

	/**
	 * Works character by character: each output char is str's code point plus 65535 minus the
	 * key's code point, reduced modulo 65535 when it exceeds 65535, and the key repeats
	 * cyclically. For example, str char 'b' (98) with key char 'a' (97) gives 98+65535-97 = 65536,
	 * which becomes 1. An empty key returns str unchanged, and a str equal to the key returns "".
	 */
	public static String decipher(String str, String key) {
		StringBuffer sb = new StringBuffer();
		if (key.length() == 0) {
			return str;
		}
		if (key.equals(str)) {
			return sb.toString();
		}
		for (int i = 0, j = 0; i < str.length(); i++, j++) {
			if (j > key.length() - 1) {
				j = j % key.length();
			}
			int k = str.codePointAt(i) + 65535 - key.codePointAt(j);
			if (k > 65535) {
				k = k % 65535;
			}
			sb.append((char) k);
		}
		return sb.toString();
	}

	/**
	 * Created during field initialization on the main thread with the no-argument constructor, so
	 * it binds to the main Looper, and the worker threads' messages are handled on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Message 999 carries recognizer JSON under the key "responce", which must match the
			// key the tasks write.
			case 999:
				Bundle data = msg.getData();
				if (data != null) {
					String responce = data.getString("responce");
					BusinessCard jsonStrings = parseCardJson(responce);
					// With no FLAG extra, the card is forwarded to AddCustomerActivity with the
					// stored businessId and type "1". With any other FLAG, it is handed back as
					// the activity result.
					flag = getIntent().getIntExtra("FLAG", -1);
					if (jsonStrings != null) {
						AppLogger.logInfo("名片成功结果---" + jsonStrings.toString());
						if (flag == -1) {
							Intent intent = new Intent(self(), AddCustomerActivity.class);
							intent.putExtra("BUSINESS_ID", businessId);
							intent.putExtra("BUSINESS_TYPE_ID", "1");
							intent.putExtra("businessCard", jsonStrings);
							startActivity(intent);
							finish();
						} else {
							Intent localIntent = new Intent();
							localIntent.putExtra("businessCard", jsonStrings);
							// -1 is the value of Activity.RESULT_OK, so the caller's
							// onActivityResult sees a success.
							setResult(-1, localIntent);
							finish();
						}
					} else {
						ToastUtils.showToastText(CardScannerActivity.this, "识别名片失败,请您重试!");
						finish();
					}
					break;
				}
				// 没有数据时按识别失败处理
			case 111:
				ToastUtils.showToastText(CardScannerActivity.this, "识别名片失败,请您重试!");
				finish();
				break;
			}
		};
	};

	/**
	 * Returns null for a null object, an empty key, a missing or non-array key, or an empty array,
	 * because getJSONArray throws on a missing key and the catch turns that into null. Otherwise
	 * every element is returned as a string. Callers treat null as "field absent".
	 */
	public static String[] getJsonStrings(JSONObject temp, String key) {
		String[] temr = null;
		if (temp == null) {
			return null;
		}
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		try {
			JSONArray JSONArray = temp.getJSONArray(key);
			int length = JSONArray.length();
			if (length == 0)
				return null;
			if (length == 1) {
				return new String[] { JSONArray.getString(0) };
			}
			temr = new String[length];
			for (int i = 0; i < length; i++) {
				temr[i] = JSONArray.getString(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return temr;
	}

	/**
	 * Parses every card in the stream and logs each one when AppLogger.enabled is set. Returns the
	 * first card's JSON, or null when no BEGIN/END pair was found; in that case the caller's
	 * toString throws, and its catch reports message 111.
	 */
	private static JSONObject parseVcardJson(InputStreamReader reader) throws Exception {// 名片解析vCard
		VcardParser parser = new VcardParser(reader);
		parser.readCards();
		List<VcardParser.VcardEntry> cards = parser.getVcards();
		if (AppLogger.enabled) {
			for (VcardParser.VcardEntry v : cards) {
				System.out.println(v.toString());
			}
		}
		return (cards != null && cards.size() > 0) ? cards.get(0).toJson() : null;
	}
	
	/**
	 * Accepts only a JSON object whose "code" is 0; anything else, including text that is not an
	 * object (a ClassCastException), yields null. count tallies which of the 11 looked-up keys are
	 * absent, and if all 11 are missing the card counts as unrecognized and null is returned.
	 */
	public static BusinessCard parseCardJson(String content) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		try {
			JSONObject obj = (JSONObject) new JSONTokener(content).nextValue();
			if (obj.getInt("code") == 0) {
				BusinessCard businessCard = new BusinessCard();
				int count = 0;
				String[] name = getJsonStrings(obj, "name");//姓名
				if (name != null) {
					businessCard.setName(name[0]);
				}else
					count++;
				
				String[] title = getJsonStrings(obj, "title");//头衔
				if (title != null) {
					int len = title.length;
					if (len == 1) {
						businessCard.setVacancy(title[0]);
					}else {
						// Joins several titles with commas and no trailing comma, for example
						// ["A","B","C"] gives "A,B,C".
						String titleAll = "";
						for (int j = 0; j < len; j++) {
							if (j == len - 1) {
								titleAll += title[j];
							}else
								titleAll += title[j] + ",";
						}
						businessCard.setVacancy(titleAll);
					}
				}else
					count++;
				
				String[] tel = getJsonStrings(obj, "tel"); //固话
				if (tel != null) {
					int length = tel.length;
					for (int i = 0; i < length; i++) {
						String repalTel = tel[i];
						// For example, "+86 10-1234p5" becomes "+86 10-1234-5", then "+86
						// 1012345", then "+861012345", and finally "1012345" after the prefix is
						// removed.
						repalTel = repalTel.replace("p", "-")
								.replaceAll("-", "")
								.replaceAll(" ", "");
						if(repalTel.startsWith("+86")){
							repalTel = repalTel.substring(3);
						}
						if(i == 0)
							businessCard.setLandline(repalTel);//第一个固话存入客户
					}
				}
				else
					count++;
				
				String[] mobile = getJsonStrings(obj, "mobile");//手机
				if (mobile != null) {
					int len = mobile.length;
					for (int j = 0; j < len; j++) {
						if(j == 0){
							// Only the first mobile is used; it loses a leading +86 but, unlike
							// tel, keeps its spaces and dashes.
							String repalmobile = mobile[j];
							if(repalmobile.startsWith("+86")){
								repalmobile = repalmobile.substring(3);
							}
							businessCard.setPhone(repalmobile);
						}
					}
				}
				else
					count++;
				
				String[] fax = getJsonStrings(obj, "fax");//传真
				if (fax != null) {
					businessCard.setFax(fax[0]);
				}else
					count++;
				
				String[] email = getJsonStrings(obj, "email");//邮箱
				if (email != null) {
					businessCard.setEmail(email[0]);
				}else
					count++;
				
				String[] qq = getJsonStrings(obj, "im");//QQ
				if (qq != null) {
					businessCard.setQQ(qq[0]);
				}else
					count++;
				
				String[] web = getJsonStrings(obj, "web");//网址
				if (web != null) {
					businessCard.setWebsite(web[0]);
				}else
					count++;
				
				String[] dept = getJsonStrings(obj, "dept");//部门
				// dept only affects the all-missing count; it is never stored in the card.
				if (dept==null) {
					count++;
				}
				
				String[] ins = getJsonStrings(obj, "comp");//公司名称
				if (ins != null) {
					businessCard.setCompanyName(ins[0]);
				}else
					count++;
				
				String[] addr = getJsonStrings(obj, "addr");
				if (addr != null) {
					businessCard.setAddress(addr[0]);
				}else
					count++;
				
				return count == 11 ? null : businessCard;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}
	
	/**
	 * 调用相机图片
	 */
	public void takePhoto() {
		// Deletes any earlier photo so that a stale file cannot be read if the camera writes
		// nothing. The file URI goes in EXTRA_OUTPUT so the full image is written there, and
		// request code 101 is the one onActivityResult checks.
		try {
			AppLogger.logInfo("---------------takePhoto");
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			photoFile = new File(FileUtils.getCacheDir(), "/zh_card.jpg");
			if (photoFile.exists()) {
				photoFile.delete();
			}
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(camera, 101);
		} catch (Exception e) {
			ToastUtils.showToastText(self(), "调用相机失败,请查看相机是否被占用");
			finish();
			e.printStackTrace();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent Data) {
		// Any other request code, or a cancelled capture, closes the activity.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			if (photoFile != null) {
				String cardJSON = SettingsPrefs.getCardJson();
				AppLogger.logInfo(photoFile.length() + "----------" + photoFile.getAbsolutePath());
				// A non-empty card-account setting selects the upload path; otherwise the
				// cloudManager recognizer is used. cloudManager is created lazily and reused after
				// that.
				if (!StringUtils.isEmpty(cardJSON)) {
					MediaScanUtils.scan(photoFile.getPath());
					new Thread(new CardUploadTask()).start();
				} else {
					if (cloudManager == null) {
						cloudManager = new HWCloudManager(self(), "YOUR_GARDANEX_API_KEY");
					}
					ConnectionDetector cd = new ConnectionDetector(getApplication());
					boolean isInternetPresent = cd.isConnectingTOInternet();
					// Without a connection the activity stays open and no task starts.
					if (!isInternetPresent) {
						Toast.makeText(getApplication(), "网络连接失败，请检查网络后重试！", Toast.LENGTH_LONG).show();
						return;
					}
					if (photoFile != null) {
						CardRecognizeTask cardRecognizeTask = new CardRecognizeTask();
						Thread thread = new Thread(cardRecognizeTask);
						thread.start();
					} else {
						Toast.makeText(getApplication(), "请选择图片后再试", Toast.LENGTH_LONG)
								.show();
					}
				}
			}else{
				ToastUtils.showToastText(CardScannerActivity.this, "识别名片失败,请您稍后重试!");
				finish();
			}
		} else {
			finish();
			super.onActivityResult(requestCode, resultCode, Data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_scanner_layout);
		// On a recreated activity this is skipped, so the camera is not launched twice; photoFile
		// and businessId come back from onRestoreInstanceState instead.
		if (savedInstanceState == null) {
			takePhoto();
			businessId = BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_CUSTOMER);
		}
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Serializable serializable = savedInstanceState.getSerializable("photoFile");
		// getInt returns 0 when the key is absent, which happens when photoFile was null at save
		// time.
		businessId = savedInstanceState.getInt("businessId");
		if (serializable != null) {
			photoFile = (File) serializable;
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// businessId is saved only together with a photo file.
		if (photoFile != null) {
			outState.putSerializable("photoFile", photoFile);
			outState.putInt("businessId", businessId);
		}
	}
	public class CardRecognizeTask implements Runnable {
		public CardRecognizeTask() {}
		public void run() {
			try {
				// Runs on a worker thread and depends on cloudManager and photoFile already being
				// set by onActivityResult. An empty result or any exception is reported as 111.
				String str = cloudManager.cardLanguage("chns", photoFile.getPath());// 汉王名片识别
				if (!StringUtils.isEmpty(str)) {
					Bundle localBundle = new Bundle();
					localBundle.putString("responce", str);
					android.os.Message localMessage = new android.os.Message();
					localMessage.setData(localBundle);
					localMessage.what = 999;
					handler.sendMessage(localMessage);
					AppLogger.logInfo("---------汉王----" + str);
				} else {
					handler.sendEmptyMessage(111);
				}
			} catch (Exception localException) {
				localException.printStackTrace();
				handler.sendEmptyMessage(111);
			}				
		}
	}
	
	public class CardUploadTask implements Runnable {
		public CardUploadTask() {}
		public void run() {
			FileInputStream fin = null;
			HttpURLConnection conn = null;
			InputStreamReader reader = null;
			try {
				// Reads the fixed cache photo path that takePhoto wrote, instead of using
				// photoFile. available() is taken as the file size and used both in the query and
				// as the request body length.
				fin = new FileInputStream(new File(FileUtils.getCacheDir(),"/zh_card.jpg"));
				
				int length=fin.available();
				String str = SettingsPrefs.getCardJson();
				String[] cardAccount = null; // 名片通账号
				String[] cardPassword = null; // 名片通密码
				int code = 0;

				if (!TextUtils.isEmpty(str)) {
					// The stored setting is kept enciphered; after decipher it must be a JSON
					// array of objects with "account" and "pwd". An empty or malformed value makes
					// the JSONArray constructor throw, and the catch reports 111.
					str = decipher(str, "zhanghuCard");
				}
				JSONArray json = new JSONArray(str);
				if (json != null && json.length() > 0) {
					cardAccount = new String[json.length()];
					cardPassword = new String[json.length()];
					for (int i = 0; i < json.length(); i++) {
						JSONObject jb = json.getJSONObject(i);
						cardAccount[i] = jb.getString("account");
						cardPassword[i] = jb.getString("pwd");
					}
				}
				if (cardAccount == null || cardAccount.length == 0) {
					handler.sendEmptyMessage(111);
					return;
				}
				// 随机选用一组账号和密码
				int index = new Random().nextInt(cardAccount.length);
				String api = "https://bcr2.intsig.net/BCRService/BCR_VCF2?PIN=123456789&";
				api = api + "user=" + cardAccount[index]
						+ "&pass="+ cardPassword[index]
						+ "&lang=15&size=" + length;
				// The assembled query is passed through WorkH5Urls.server before the connection
				// opens.
				URL url = new URL(WorkH5Urls.server(api));
				conn = (HttpURLConnection)url.openConnection();	
				conn.setConnectTimeout(60000);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type","");
				conn.setRequestProperty("User-Agent","Apache-HttpClient/UNAVAILABLE (java 1.4)");
				conn.setRequestProperty("Accept-Encoding","");
				conn.setRequestProperty("Content-Length", "" + length);
				conn.setDoOutput(true);
				OutputStream output = conn.getOutputStream();
				// The whole image is read in a single call into a buffer sized from available(),
				// then written as the POST body.
				byte[] b = new byte[length];
				fin.read(b);
				fin.close();
				output.write(b);	
				output.flush();
				AppLogger.logDebug("扫描名片结果:"+length/1024+"KB----"+conn.getResponseCode() + "----------responseCode   " 
						+ conn.getResponseMessage());
				code = conn.getResponseCode();
				// A 200 response body is vCard text; it is converted into the same JSON layout
				// that parseCardJson expects, so both recognizer paths share the handler code.
				if(code==200){
					String stringBuilder = "";
					reader = new InputStreamReader(conn.getInputStream());
					stringBuilder = parseVcardJson(reader).toString();
					reader.close();
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("responce", stringBuilder);
					msg.what = 999;
					msg.setData(data);
					handler.sendMessage(msg);
				}else{
					handler.sendEmptyMessage(111);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(111);
			} finally {
				try {
					if (fin != null) fin.close();
				} catch (Exception ignored) {}
				try {
					if (reader != null) reader.close();
				} catch (Exception ignored) {}
				if (conn != null) conn.disconnect();
			}
		}
	}
}
