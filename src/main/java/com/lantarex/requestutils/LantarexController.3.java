package com.lantarex.requestutils;

import android.text.TextUtils;
import com.lantarex.background.TaskExecuter;
import com.lantarex.events.AddTagCollectionEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetNotificationEvent;
import com.lantarex.events.GetStatusKYCEvent;
import com.lantarex.events.KardEvent;
import com.lantarex.events.KonnectFriendEvent;
import com.lantarex.events.MyKardEvent;
import com.lantarex.events.NotiNumberUnreadEvent;
import com.lantarex.events.NotiPendingConnectionRequestsEvent;
import com.lantarex.events.SaveTagKollectionsEvent;
import com.lantarex.events.TagKollectionEvent;
import com.lantarex.events.TemplateEvent;
import com.lantarex.events.TradePeopleEvent;
import com.lantarex.events.UploadInfoKYCEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.APIResultObject;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemTagsDeck;
import com.lantarex.item.KonnectFriend;
import com.lantarex.item.VSKard;
import com.lantarex.parseutils.PeopleParseUtils;
import com.lantarex.system.LantarexConnects;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.Utils;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Static helpers that run network requests on a background task and post the outcome as events on the event bus,
 * covering friends, templates, notifications, KYC, kards, tag collections and connection requests.
 */
public class LantarexController {
	/**
	 * Captured once when the class loads, so every task below shares the same application instance
	 * for the executor, string resources and broadcasts.
	 */
	private static MyApplication app = MyApplication.getInstance();

	// Lấy profile bạn bè của konnect, phân trang
	public static void getFriendHomePage(Long fkMerchant, Long idKardMerchant, String filterName, int index, int pageSize) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String result = KonnectRequestUtils.getFriendHomePage(fkMerchant, idKardMerchant, index, pageSize);
					if (!TextUtils.isEmpty(result)) {
						APIResultObject resultAPI = new APIResultObject(result);
						// Only "Success" or "OK", in any case, count as success; any other status
						// code posts a failure with the generic message.
						if ("Success".equalsIgnoreCase(resultAPI.getStatusCode())
								|| "OK".equalsIgnoreCase(resultAPI.getStatusCode())) {
							ArrayList<KonnectFriend> items = new ArrayList<>();
							// A missing "listKonnectCategory" key throws JSONException, and the
							// catch reports it as a failure.
							JSONArray array = new JSONObject(resultAPI.getResult()).getJSONArray("listKonnectCategory");
							for(int i = 0 ; i < array.length(); i++){
								items.add(new KonnectFriend(array.getJSONObject(i)));
							}
							// filterName travels with every event so subscribers can tell which
							// caller a result belongs to.
							EventBus.getInstance().post(new KonnectFriendEvent(true, "", "", items, filterName));
						}else{
							EventBus.getInstance().post(new KonnectFriendEvent(false, app.getString(R.string.error_message),"", null, filterName));
						}
					}else{
						EventBus.getInstance().post(new KonnectFriendEvent(false, app.getString(R.string.error_message),"", null, filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new KonnectFriendEvent(false, Utils.getErrorMessage(app, e),"", null, filterName));
				}
			}
		});
	}

	// Lấy template
	public static void getTemplate(String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String result = KonnectRequestUtils.getTemplate();
					if (!TextUtils.isEmpty(result)) {
						// Only the first template is used. An empty "template" array throws into
						// the catch, which posts the fallback "A" with idZoneG -1.
						JSONObject obj = new JSONObject(result).getJSONArray("template").getJSONObject(0);
						String template = obj.optString("template");
						int idZoneG = obj.optInt("idZoneG");
						EventBus.getInstance().post(new TemplateEvent(true, "", "", template, idZoneG, filterName));
					}else{
						// The same fallback template "A" with idZoneG -1 is posted for an empty
						// response and for an exception.
						EventBus.getInstance().post(new TemplateEvent(false, app.getString(R.string.error_message), "", "A", -1, filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new TemplateEvent(false, Utils.getErrorMessage(app, e), "", "A", -1, filterName));
				}
			}
		});
	}

	public static void getNotification(String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Constant.uid is read when the task runs on the worker thread, not when this
					// method is called.
					String result = HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp() + "accounts/user/profile/default/" + Constant.uid);
					if (!TextUtils.isEmpty(result)) {
						// This endpoint returns a bare JSON array rather than an APIResultObject,
						// and the count comes from its first element. optInt gives 0 when
						// "notification" is absent, so 0 cannot be told apart from a missing
						// field.
						JSONObject obj = new JSONArray(result).getJSONObject(0);
						EventBus.getInstance().post(new GetNotificationEvent(true, "", "",
								obj.optInt("notification"), filterName));
					}else {
						EventBus.getInstance().post(new GetNotificationEvent(false, app.getString(R.string.error_message),
								"", 0, filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new GetNotificationEvent(false, Utils.getErrorMessage(app, e),
							"", 0, filterName));
				}
			}
		});
	}

	public static void getNotiNumberUnread(String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String result = NotificationRequestUtils.getNumberUnread();
					// There is no empty check here, so an empty or unparseable response is left to
					// APIResultObject and, if it throws, to the catch below.
					APIResultObject resultAPI = new APIResultObject(result);
					if ("Success".equalsIgnoreCase(resultAPI.getStatusCode())
							|| "OK".equalsIgnoreCase(resultAPI.getStatusCode())) {
						// The result must be plain integer text, e.g. "12" gives 12. Non-numeric
						// text throws NumberFormatException, and the catch posts a failure with a
						// count of 0.
						int number = Integer.parseInt(resultAPI.getResult());
						EventBus.getInstance().post(new NotiNumberUnreadEvent(true, "", "", number, filterName));
					}else {
						// Unlike the other calls, a failure message here is derived from the
						// status code rather than the generic error text.
						EventBus.getInstance().post(new NotiNumberUnreadEvent(false, Utils.getStatusCodeAsMessage(resultAPI.getStatusCode()), "", 0, filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new NotiNumberUnreadEvent(false, Utils.getErrorMessage(app, e), "", 0, filterName));
				}
			}
		});
	}

	public static void uploadInfoKYC(final long userId, String scanPreference, String documentType, long timeStamps, String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String response = KYCRequestUtils.uploadInfoKYC(userId, scanPreference, documentType, timeStamps);
					if (!TextUtils.isEmpty(response)) {
						APIResultObject resultObject = new APIResultObject(response);
						if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) || "OK".equalsIgnoreCase(resultObject.getStatusCode())) {
							EventBus.getInstance().post(new UploadInfoKYCEvent(true, "", "", filterName));
						}else {
							EventBus.getInstance().post(new UploadInfoKYCEvent(false, app.getString(R.string.error_message), "", filterName));
						}
					}else {
						EventBus.getInstance().post(new UploadInfoKYCEvent(false, app.getString(R.string.error_message), "", filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new UploadInfoKYCEvent(false, Utils.getErrorMessage(app, e), "", filterName));
				}
			}
		});
	}

	public static void getStatusKYC(final long userId, String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String result = KYCRequestUtils.getStatusKYC(userId);
					if (!TextUtils.isEmpty(result)) {
						APIResultObject resultObject = new APIResultObject(result);
						if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) || "OK".equalsIgnoreCase(resultObject.getStatusCode())) {
							JSONObject obj = null;
							// The result may be either an array or a single object. For an array
							// only the first element is read, and an empty array throws into the
							// catch.
							if(RequestUtils.isValidJsonArray(resultObject.getResult())){
								obj = new JSONArray(resultObject.getResult()).getJSONObject(0);
							}else{
								obj = new JSONObject(resultObject.getResult());
							}
							// optString yields "" when kycStatus is missing, so an empty status
							// can still come with success = true.
							EventBus.getInstance().post(new GetStatusKYCEvent(true, "", "", obj.optString("kycStatus"), filterName));
						}else {
							EventBus.getInstance().post(new GetStatusKYCEvent(false, app.getString(R.string.error_message), "", "",filterName));
						}
					}else {
						EventBus.getInstance().post(new GetStatusKYCEvent(false, app.getString(R.string.error_message), "", "",filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new GetStatusKYCEvent(false, Utils.getErrorMessage(app, e), "", "",filterName));
				}
			}
		});
	}

	public static void getMyKard(String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String result = MyKardRequestUtils.getMyKardList(1, true);
					ArrayList<VSKard> myKardItems = new ArrayList<>();
					// A null result makes isEmpty throw NullPointerException, so that case is
					// reported through the catch rather than the else branch.
					if(!result.isEmpty()){
						if(PeopleParseUtils.isValidJsonArray(result)){
							JSONArray arr = new JSONArray(result);
							if(arr.length() > 0){
								for(int i=0 ; i < arr.length(); i++){
									ItemFullProperKard item = new ItemFullProperKard(arr.getJSONObject(i));
									// Duplicates are judged by the item's equals and the first
									// occurrence is kept in server order. Each contains scans the
									// list, so n items cost up to about n²/2 comparisons.
									if(!myKardItems.contains(item)){
										myKardItems.add(item);
									}
								}
							}
							// A valid but empty array still posts success, with an empty list
							// rather than null.
							EventBus.getInstance().post(new MyKardEvent(true, "", "", myKardItems, filterName));
						}else {
							EventBus.getInstance().post(new MyKardEvent(false, app.getString(R.string.error_message), "", null, filterName));
						}
					}else {
						EventBus.getInstance().post(new MyKardEvent(false, app.getString(R.string.error_message), "", null, filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new MyKardEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
				}
			}
		});
	}

	public static void loadKard(long fkKard, String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String result = MyKardRequestUtils.getFollowerRawImage(fkKard);
					ArrayList<VSKard> myKardItems = new ArrayList<>();
					if(!result.isEmpty()){
						if(PeopleParseUtils.isValidJsonArray(result)){
							JSONArray arr = new JSONArray(result);
							if(arr.length() > 0){
								for(int i=0 ; i < arr.length(); i++){
									ItemFullProperKard item = new ItemFullProperKard(arr.getJSONObject(i));
									if(!myKardItems.contains(item)){
										myKardItems.add(item);
									}
								}
							}
							EventBus.getInstance().post(new KardEvent(true, "", "", myKardItems, filterName));
						}else {
							EventBus.getInstance().post(new KardEvent(false, app.getString(R.string.error_message), "", null, filterName));
						}
					}else {
						EventBus.getInstance().post(new KardEvent(false, app.getString(R.string.error_message), "", null, filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new KardEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
				}
			}
		});
	}

	public static void tradePeople(VSKard tradeKard, String filterName) {
		TaskExecuter.getInstance(app).execute(() -> {
			// The event is built before the try so the finally block posts exactly one event on
			// every path, including exceptions; status is only ever set to true inside the success
			// branch.
			TradePeopleEvent postEvent = new TradePeopleEvent(filterName);
			try {
				String result = KonnectRequestUtils.tradePeople(Constant.uid,
						String.valueOf(Constant.idKard), tradeKard);
				if(!TextUtils.isEmpty(result)){
					APIResultObject resultAPI = new APIResultObject(result);
					if(resultAPI.isStatusSuccess()){
						JSONArray arr = new JSONArray(resultAPI.getResult());
						// A missing "message" key throws JSONException, which the catch turns into
						// an error message, and the finally still posts.
						String message = arr.getJSONObject(0).getString("message");
						// Both the API status and the first element's message must match; the
						// message check ignores case, so "accepted" also counts.
						if(message.equalsIgnoreCase("SUCCESS") || message.equalsIgnoreCase("ACCEPTED")){
							postEvent.setIdConnect(arr.getJSONObject(0).getLong("idKonect"));
							postEvent.setStatus(true);
						}
					}
					// Error text is cleared whenever the API status is a success, even if the
					// message was neither SUCCESS nor ACCEPTED and status stayed unset.
					postEvent.setErrorMessage(resultAPI.isStatusSuccess() ? "" : app.getString(R.string.trade_kard_failed));
				}else{
					postEvent.setErrorMessage(app.getString(R.string.error_message));
				}
			} catch (Exception e) {
				e.printStackTrace();
				postEvent.setErrorMessage(Utils.getErrorMessage(app, e));
			}finally {
				EventBus.getInstance().post(postEvent);
			}
		});
	}

	public static void countNumberUnreadConnectionRequests(String filterName) {
		TaskExecuter.getInstance(app).execute(() -> {
			NotiPendingConnectionRequestsEvent postEvent = new NotiPendingConnectionRequestsEvent(filterName);
			try {
				String result = KonnectRequestUtils.countConnectionRequestPendingFriend();
				if(!TextUtils.isEmpty(result)){
					APIResultObject resultAPI = new APIResultObject(result);
					if(resultAPI.isStatusSuccess()){
						postEvent.setStatus(true);
						postEvent.setNumberUnread(Integer.parseInt(resultAPI.getResult()));
					}else{
						String status = Utils.getStatusCodeConnectionText(resultAPI.getStatusCode());
						// A status text of the literal string "null" is treated like an empty one
						// and replaced with the trade failure text.
						status = TextUtils.isEmpty(status) || "null".equals(status)
								? app.getString(R.string.trade_kard_failed) : status;
						postEvent.setErrorMessage(status);
					}
				}else{
					postEvent.setErrorMessage(app.getString(R.string.error_message));
				}
			} catch (Exception e) {
				e.printStackTrace();
				postEvent.setErrorMessage(Utils.getErrorMessage(app, e));
			}finally {
				EventBus.getInstance().post(postEvent);
			}
		});
	}

	public static void cancelConnectionRequestFriend(long idKonect, String filterName, String buttonName) {
		TaskExecuter.getInstance(app).execute(() -> {
			// buttonName is carried in the event so the subscriber can tell which control started
			// the request.
			TradePeopleEvent postEvent = new TradePeopleEvent(filterName, buttonName);
			try {
				String result = KonnectRequestUtils.cancelConnectionRequestFriend(idKonect);
				if(!TextUtils.isEmpty(result)){
					APIResultObject resultAPI = new APIResultObject(result);
					if(resultAPI.isStatusSuccess()){
						postEvent.setStatus(true);
					}else{
						String status = Utils.getStatusCodeConnectionText(resultAPI.getStatusCode());
						status = TextUtils.isEmpty(status) || "null".equals(status)
								? app.getString(R.string.trade_kard_failed) : status;
						postEvent.setErrorMessage(status);
					}
				}else{
					postEvent.setErrorMessage(app.getString(R.string.error_message));
				}
			} catch (Exception e) {
				e.printStackTrace();
				postEvent.setErrorMessage(Utils.getErrorMessage(app, e));
			}finally {
				EventBus.getInstance().post(postEvent);
			}
		});
	}

	public static void acceptConnectionRequestFriend(long idKonect, String filterName, String buttonName) {
		TaskExecuter.getInstance(app).execute(() -> {
			TradePeopleEvent postEvent = new TradePeopleEvent(filterName, buttonName);
			try {
				String result = KonnectRequestUtils.acceptConnectionRequestFriend(idKonect);
				if(!TextUtils.isEmpty(result)){
					APIResultObject resultAPI = new APIResultObject(result);
					if(resultAPI.isStatusSuccess()){
						postEvent.setStatus(true);
						// Only accept and reject send this broadcast, so listeners can refresh the
						// pending request count; cancel does not send it.
						Utils.sendBroadcast(app,
								"update_pending_connection_request_unread");
					}else{
						String status = Utils.getStatusCodeConnectionText(resultAPI.getStatusCode());
						status = TextUtils.isEmpty(status) || "null".equals(status)
								? app.getString(R.string.trade_kard_failed) : status;
						postEvent.setErrorMessage(status);
					}
				}else{
					postEvent.setErrorMessage(app.getString(R.string.error_message));
				}
			} catch (Exception e) {
				e.printStackTrace();
				postEvent.setErrorMessage(Utils.getErrorMessage(app, e));
			}finally {
				EventBus.getInstance().post(postEvent);
			}
		});
	}

	public static void rejectConnectionRequestFriend(long idKonect, String filterName, String buttonName) {
		TaskExecuter.getInstance(app).execute(() -> {
			TradePeopleEvent postEvent = new TradePeopleEvent(filterName, buttonName);
			try {
				String result = KonnectRequestUtils.rejectConnectionRequestFriend(idKonect);
				if(!TextUtils.isEmpty(result)){
					APIResultObject resultAPI = new APIResultObject(result);
					if(resultAPI.isStatusSuccess()){
						postEvent.setStatus(true);
						Utils.sendBroadcast(app,
								"update_pending_connection_request_unread");
					}else{
						String status = Utils.getStatusCodeConnectionText(resultAPI.getStatusCode());
						status = TextUtils.isEmpty(status) || "null".equals(status)
								? app.getString(R.string.trade_kard_failed) : status;
						postEvent.setErrorMessage(status);
					}
				}else{
					postEvent.setErrorMessage(app.getString(R.string.error_message));
				}
			} catch (Exception e) {
				e.printStackTrace();
				postEvent.setErrorMessage(Utils.getErrorMessage(app, e));
			}finally {
				EventBus.getInstance().post(postEvent);
			}
		});
	}

	// LOAD KOLLECTION
	public static void getAllTagKollection(String filterName, boolean isIgnoreTagNamedAll) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					ArrayList<ItemTagsDeck> items = new ArrayList<>();
					String result = MyKardRequestUtils.getKollectionDeck();
					if(!TextUtils.isEmpty(result)){
						if (RequestUtils.isValidJsonArray(result)) {
							JSONArray arr = new JSONArray(result);
							for (int i = 0; i < arr.length(); i++) {
								ItemTagsDeck obj = new ItemTagsDeck(arr.getJSONObject(i));
								// With the flag set, the tag named "All Kards" in any letter case
								// is dropped. Without the flag every tag is kept.
								if(!isIgnoreTagNamedAll || !"All Kards".equalsIgnoreCase(obj.getTagsName())){
									items.add(obj);
								}
							}
							EventBus.getInstance().post(new TagKollectionEvent(true, app.getString(R.string.error_message), "", items, filterName));
						}else{
							EventBus.getInstance().post(new TagKollectionEvent(false, app.getString(R.string.error_message), "", null, filterName));
						}
					}else {
						EventBus.getInstance().post(new TagKollectionEvent(false, app.getString(R.string.error_message), "", null, filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new TagKollectionEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
				}
			}
		});
	}


	public static void saveTagKollectionsSelected(long fkKard,  ArrayList<Long> TagArray, String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Tag ids are sent as one semicolon-separated string, e.g. [3, 7, 12] becomes
					// "3;7;12". An empty list gives "" and a null list gives null.
					String strTagArray = StringUtils.join(TagArray, ";");
					String result = KonnectRequestUtils.saveTagKollectionSelected(Constant.uid, fkKard, strTagArray);
					if(!TextUtils.isEmpty(result)){
						APIResultObject resultAPI = new APIResultObject(result);
						if ("Success".equalsIgnoreCase(resultAPI.getStatusCode())
								|| "OK".equalsIgnoreCase(resultAPI.getStatusCode())){
							EventBus.getInstance().post(new SaveTagKollectionsEvent(true, "","", filterName));
						}else{
							EventBus.getInstance().post(new SaveTagKollectionsEvent(false, app.getString(R.string.error_message), "", filterName));
						}
					}else{
						EventBus.getInstance().post(new SaveTagKollectionsEvent(false, app.getString(R.string.error_message), "", filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new SaveTagKollectionsEvent(false, Utils.getErrorMessage(app, e), "", filterName));
				}
			}
		});

	}

	public static void addTagCollection(String tagName, String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String result = KollectionRequestUtils.addNewTagCollection(Constant.uid, tagName);
					if(!TextUtils.isEmpty(result)){
						APIResultObject resultAPI = new APIResultObject(result);
						if ("Success".equalsIgnoreCase(resultAPI.getStatusCode())
								|| "OK".equalsIgnoreCase(resultAPI.getStatusCode())){
							JSONObject object = new JSONArray(resultAPI.getResult()).getJSONObject(0);
							// The "messages" field carries either the word EXIST or the new tag's
							// id.
							if("EXIST".equalsIgnoreCase(object.optString("messages"))){
								// On any failure the event carries tagId -1 and an empty tag name.
								EventBus.getInstance().post(new AddTagCollectionEvent(false, app.getString(R.string.msg_add_tag_collection_exist),
										"", (long)-1, "", filterName));
							}else{
								// optLong parses numeric text, e.g. "42" gives 42, and yields 0
								// when the value is not a number.
								Long tagId = object.optLong("messages");
								EventBus.getInstance().post(new AddTagCollectionEvent(true, "","", tagId, tagName, filterName));
							}
						}else{
							EventBus.getInstance().post(new AddTagCollectionEvent(false, app.getString(R.string.error_message),
									"", (long)-1, "", filterName));
						}
					}else {
						EventBus.getInstance().post(new AddTagCollectionEvent(false, app.getString(R.string.error_message),
								"", (long)-1, "", filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new AddTagCollectionEvent(false, Utils.getErrorMessage(app, e), "", (long)-1, "", filterName));
				}
			}
		});
	}

}
