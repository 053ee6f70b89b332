/*
 * Lets the user search records of one business type: with an empty box it lists saved search
 * history, and otherwise it queries the server by keyword once typing pauses. Text changes pass
 * through a 700 ms debounced subscription into onSearchTextChanged, which either reloads history
 * into the shared results list or calls searchRemote. Both paths fill the same list that backs the
 * adapter, and searchType records which source is showing so the row icons and the clear button
 * follow it. Clicking a remote result appends it to this business's stored history and opens its
 * details; the clear button wipes that history.
 */
package com.obnefen.volafox.ui.crm.customer.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.account.AppCachePrefs;
import com.obnefen.volafox.utils.device.KeyboardUtils;
import com.obnefen.volafox.utils.text.RxTextView;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.utils.voice.VoiceInputController;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CommonSearchActivity extends JYActivity {
    /**
     * Read from the BUSINESS_ID extra, with -1 meaning the extra was missing; it keys both the
     * stored history and the remote search.
     */
    private int businessId;
    private int searchType = 0;// 0--本地搜索历史   1--远程搜索结果

    /**
     * Shared by both search paths and passed to the adapter when the adapter is built, so each
     * path clears and refills this same list in place.
     */
    private List<JSONObject> results = new ArrayList<>();
    private EditText searchEditText;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private LinearLayout listLayout;
    private TextView clearButton;
    private CommonAdapter<JSONObject> adapter;

    private VoiceInputController searchHelper;
    /**
     * Kept so onDestroy can stop the debounced text listener.
     */
    private Subscription searchSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_search);

        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        // Without a business id the screen stops before initViews, so no views, adapter or text
        // subscription are set up; the null checks in onDestroy cover that case.
        if (businessId == -1) {
            AppLogger.logInfo("------------------搜索找不到关联类型");
            return;
        }
        initViews();
        searchHelper = new VoiceInputController(searchEditText, self(), false);
        searchHelper.attachToActivity(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchHelper != null)
            searchHelper.release();
        if (searchSubscription != null)
            searchSubscription.unsubscribe();
    }

    @OnClick(R.id.search_cancel)
    public void searchCancel() {
        KeyboardUtils.hideKeyboard(searchEditText, this);
        finish();
    }

    /**
     * Created on the main thread, so its messages run on the main looper, and only what == 0 is
     * handled. The clear button shows only for non-empty history: three saved entries with
     * searchType 0 show it, while remote results or an empty history hide it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                listLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);

                if (searchType == 0 && results.size() > 0)
                    clearButton.setVisibility(View.VISIBLE);
                else
                    clearButton.setVisibility(View.GONE);

                adapter.notifyDataSetChanged();
            }
        }
    };

    private void initViews() {
        searchEditText = (EditText) findTypedView(R.id.et_search);
        recyclerView = (RecyclerView) findTypedView(R.id.recycler);
        noDataLayout = (LinearLayout) findTypedView(R.id.no_data_layout);
        listLayout = (LinearLayout) findTypedView(R.id.lin_list);
        clearButton = (TextView) findTypedView(R.id.tv_clear);
        // The clear button wipes the saved history for this business; it does not navigate back.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });

        // The row icon follows the current searchType, not the item, so every visible row switches
        // icon when the source changes; the label is the item's name field, or empty if that field
        // is absent.
        adapter = new CommonAdapter<JSONObject>(this, R.layout.item_customer_search, results) {
            @Override
            protected void convert(final ViewHolder viewHolder, JSONObject item, final int position) {
                ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_type);
                TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);

                if (searchType == 0) {
                    imageView.setImageResource(R.drawable.customer_search_time);
                } else {
                    imageView.setImageResource(R.drawable.customer_search_btn);
                }

                tvName.setText(item.optString("name"));
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object item, int position) {
                onResultClick(view, viewHolder, (JSONObject) item, position);
            }
        });

        // Calls onSearchTextChanged only after the text has stayed unchanged for 700 ms, so typing
        // four letters quickly causes one search; delivery is on the main thread because the
        // handlers touch views.
        searchSubscription = RxTextView.observeText(searchEditText)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(700L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object content) {
                        onSearchTextChanged((CharSequence) content);
                    }
                });
    }

    private void onSearchTextChanged(CharSequence text) {
        // Reads the box's current text rather than the emitted value; an empty box switches to
        // history mode, and any other text starts a remote search.
        if (StringUtils.isEmpty((CharSequence) searchEditText.getText().toString())) {
            String history = AppCachePrefs.getHistory(businessId);
            try {
                searchType = 0;
                // Cleared before parsing so earlier remote results never mix with history; a null
                // or empty history leaves the list empty, and the handler still shows the list
                // layout.
                results.clear();

                if (!StringUtils.isEmpty((CharSequence) history)) {
                    JSONArray jsonArray = new JSONArray(history);
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        results.add(jsonArray.optJSONObject(i));
                    }
                }
                handler.sendEmptyMessage(0);
            } catch (JSONException e) {
                // On malformed history the list stays cleared but no update message is sent, so
                // the views are not refreshed.
                e.printStackTrace();
            }
        } else {
            searchRemote();
        }
    }

    private void onResultClick(View view, RecyclerView.ViewHolder viewHolder, JSONObject item, int position) {
        // Only remote results are saved, and tapping a history row just opens it again. The item
        // goes to the end of the stored array with no duplicate check, so tapping the same result
        // twice stores it twice.
        if (searchType == 1) {
            // 保存搜索历史
            String history = AppCachePrefs.getHistory(businessId);
            try {
                JSONArray jsonArray;
                if (!StringUtils.isEmpty((CharSequence) history)) {
                    jsonArray = new JSONArray(history);
                    jsonArray.put(item);
                } else {
                    jsonArray = new JSONArray();
                    jsonArray.put(0, item);
                }
                AppLogger.logInfo("----------" + jsonArray.toString());
                AppCachePrefs.saveHistory(jsonArray.toString(), businessId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Details are opened by the item's "id" field under this business's registered type.
        if (item != null)
            BusinessNavigator.startDetailsActivityByName(self(), BusinessRegistry.getEntryById(businessId).getBusinessType(), businessId, item.optString("id"));
    }

    private void onBackClick(View v) {
        // An empty string is what onSearchTextChanged treats as no history.
        AppCachePrefs.saveHistory("", businessId);
        results.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 远程搜索
     */
    private void searchRemote() {
        // Final so the success callback can compare the keyword it sent with the box's current
        // text.
        final Map<String, String> map = new HashMap<>();
        map.put("businessId", businessId + "");
        map.put("keyword", searchEditText.getText().toString());
        RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().getDataByKeyword(map), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                AppLogger.logInfo(result);
                // Drops stale replies: if "ab" was sent but the box now reads "abc", this reply is
                // ignored and the "abc" reply fills the list.
                if (!map.get("keyword").equals(searchEditText.getText().toString()))
                    return;
                // Resets to an empty no-data state first, so an empty body or a JSON error leaves
                // the no-data view showing.
                searchType = 1;
                clearButton.setVisibility(View.GONE);
                results.clear();
                adapter.notifyDataSetChanged();
                listLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                try {
                    if (!StringUtils.isEmpty((CharSequence) result)) {
                        JSONArray jsonArray = new JSONArray(result);
                        int len = jsonArray.length();
                        // Only a non-empty array switches back to the list; an empty array keeps
                        // the no-data view.
                        if (len > 0) {
                            for (int i = 0; i < len; i++) {
                                results.add(jsonArray.optJSONObject(i));
                            }
                            adapter.notifyDataSetChanged();
                            listLayout.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            listLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
