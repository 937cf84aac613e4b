/*
 * Lets the user search by typed keyword, the keyboard's search key, the search button, a hot word
 * or a history entry, and shows the results as a web page loaded by the base web view activity.
 * Hot words come from an intent extra or, failing that, from a network request; history is read
 * and saved per type through SearchHistoryHelper. While the field is empty, a text watcher shows
 * the hot-word and history panels; once any text is typed, it hides them along with the results.
 * The shared lists historyWords and hotWords are replaced by refreshHistory and the hot-word
 * callback, and read by the click handlers and the visibility checks.
 */
package com.ralrara.framework.activity.find;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.adapter.SearchHistoryAdapter;
import com.ralrara.framework.adapter.SearchHotWordsAdapter;
import com.ralrara.framework.model.HotSearchBean;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.LogUtils;
import com.ralrara.framework.util.SearchHistoryHelper;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.ApiEndpoints;

import okhttp3.Call;

import com.ralrara.framework.callback.WebViewCallback;

public class SearchActivity extends BaseWebViewActivity implements View.OnClickListener, WebViewCallback {
    @BindView(R.id.et_serch)
    EditText etSerch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.gv_hot_words_search)
    GridView gvHotWordsSearch;
    @BindView(R.id.rl_hot_words)
    LinearLayout rlHotWords;
    @BindView(R.id.history_words_container)
    RecyclerView historyWordsContainer;
    @BindView(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.layout_webview)
    RelativeLayout layoutWebview;
    private SearchHotWordsAdapter hotWordsAdapter;
    SearchHistoryAdapter historyAdapter;
    /**
     * Set in initHistoryList and used as the context for every history load and save.
     */
    private Context context3;
    private String keyword;
    /**
     * Read from the intent with default 1; it selects the history bucket and is sent as the
     * searchType parameter.
     */
    int type;
    private List<java.lang.String> historyWords = new ArrayList<>();
    private ArrayList<java.lang.String> hotWords = new ArrayList<>();
    /**
     * Read from the intent with default 0 and sent as the searchCategory parameter.
     */
    int searchCategory;
    /**
     * The hot-word request, kept so onDestroy can cancel it.
     */
    private Call searchCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 1);
        searchCategory  = getIntent().getIntExtra("searchCategory", 0);
        // initHistoryList must run before initData, because refreshHistory inside initData uses
        // historyAdapter and context3.
        initHistoryList();
        initListeners();
        initData();
        ShareStatistics.reportCode(StatisticalCode.top_search);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(searchCall!=null){
            searchCall.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatHelper.getInstance().onPageEnd(this, "SearchActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(this, "SearchActivity");
    }

    private void initHotWords() {
        // Can run twice, once from the intent extra and again after a network response; each call
        // builds a new adapter over whatever hotWords holds at that moment.
        hotWordsAdapter = new SearchHotWordsAdapter(SearchActivity.this, hotWords);
        gvHotWordsSearch.setAdapter(hotWordsAdapter);
        gvHotWordsSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                etSerch.setText(hotWords.get(position));
                doSearch();
            }
        });
    }

    private void refreshHistory() {
        // Reloads the list from storage and replaces the field. The history panel shows only when
        // that list is non-empty, and the divider line only when both hot words and history are
        // non-empty.
        historyWords = SearchHistoryHelper.getSearchHistory(context3, type);
        if (historyWords != null && historyWords.size() > 0) {
            rlSearchHistory.setVisibility(View.VISIBLE);
        } else {
            rlSearchHistory.setVisibility(View.GONE);
        }
        if (hotWords != null && hotWords.size() > 0 && historyWords != null && historyWords.size() > 0) {
            ivLine.setVisibility(View.VISIBLE);
        } else {
            ivLine.setVisibility(View.GONE);
        }
        historyAdapter.setNewInstance(historyWords);
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            String newsTitle = getIntent().getStringExtra("newsTitle");
            // The hint is replaced only when a title was passed that is neither empty nor the
            // default search hint string.
            if (!StringUtils.isEmpty(newsTitle) && !newsTitle.equals(getString(R.string.search_something))) {
                etSerch.setHint(newsTitle);
            }
            hotWords = getIntent().getStringArrayListExtra("hotWordsList");
            // When the extra is missing or empty, hot words are fetched and the panel stays hidden
            // until the response decides. With no extras at all, no fetch happens here; emptying
            // the field later starts one through the text watcher.
            if (hotWords != null && hotWords.size() > 0) {
                rlHotWords.setVisibility(View.VISIBLE);
                initHotWords();
            } else {
                loadHotWords();
                rlHotWords.setVisibility(View.GONE);
            }
        }
        refreshHistory();
        setOrientationListener(this);
    }

    private void initListeners() {
        etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                // Only the keyboard's search action is handled: it hides the keyboard using the
                // focused view's window token, then searches. Other actions return false and keep
                // their default handling.
                if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSerch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        etSerch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text brings back the hot words, or fetches them, reloads history and hides
                // the web results. Any other text hides every panel and the results, so results
                // show only after an explicit search.
                if (s.length() == 0) {
                    if (hotWords != null && hotWords.size() > 0) {
                        rlHotWords.setVisibility(View.VISIBLE);
                    } else {
                        loadHotWords();
                        rlHotWords.setVisibility(View.GONE);
                    }
                    refreshHistory();
                    layoutWebview.setVisibility(View.GONE);
                    if (historyWords.size() > 0) {
                        rlSearchHistory.setVisibility(View.VISIBLE);
                    } else {
                        rlSearchHistory.setVisibility(View.GONE);
                    }
                    if (hotWords != null && hotWords.size() > 0 && historyWords.size() > 0) {
                        ivLine.setVisibility(View.VISIBLE);
                    } else {
                        ivLine.setVisibility(View.GONE);
                    }
                } else {
                    ivLine.setVisibility(View.GONE);
                    rlSearchHistory.setVisibility(View.GONE);
                    rlHotWords.setVisibility(View.GONE);
                    layoutWebview.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        etSerch.requestFocus();
    }

    @Override
    public void onPageFinished() {
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void setHeadLayoutVisible(Boolean status) {
    }

    private void initHistoryList() {
        context3 = this;
        historyWordsContainer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        historyAdapter = new SearchHistoryAdapter(SearchActivity.this, historyWords);//加载历史搜索记录
        historyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Deletes the entry at the tapped position from the shared list, saves the whole
                // list under type and rebinds. Any exception, such as an index outside the list,
                // is printed and ignored.
                try {
                    if (historyWords == null){
                        return;
                    }
                    historyWords.remove(position);
                    SearchHistoryHelper.saveSearchHistory(context3, historyWords, type);
                    historyAdapter.setNewInstance(historyWords);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        historyWordsContainer.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The field is filled before searching because doSearch reads its text. Setting
                // the text also fires the text watcher, which hides the panels before doSearch
                // shows the results.
                etSerch.setText(historyWords.get(position));
                doSearch();
            }
        });
        historyWordsContainer.setAdapter(historyAdapter);
    }

    private void loadHotWords() {
        HashMap<String, String> maps = new HashMap<>();
        // Requests hot words with an empty query map; the call is kept in searchCall so it can be
        // cancelled.
        searchCall = HttpClient.getInstance(NyApplication.getInstance()).getWithQueryDefault(UrlConfig.getApiUrl(ApiEndpoints.HOTSPOTS_INDEX_PATH), maps, new HttpClient.ResultCallback<String>() {
            @Override
            public void onError(String response, int errorCode) {
                LogUtils.log("Constant.HOT_SEARCH", response);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    HotSearchBean hotSearchBean = HttpClient.getInstance(NyApplication.getInstance()).getGson()
                            .fromJson(response, HotSearchBean.class);
                    // Only a response with code 0 and data is used, and hotWords is replaced by
                    // its arr. The panel appears only if the field is still empty when the reply
                    // arrives, and the divider only if history is also non-empty.
                    if (hotSearchBean != null && hotSearchBean.code == 0 && hotSearchBean.data != null) {
                        hotWords = hotSearchBean.data.arr;
                        if (hotWords != null && hotWords.size() > 0) {
                            if (etSerch.getText().length() == 0) {
                                rlHotWords.setVisibility(View.VISIBLE);
                                if (historyWords != null && historyWords.size() > 0) {
                                    ivLine.setVisibility(View.VISIBLE);
                                }
                            }
                            initHotWords();
                        }
                    } else {
                        LogUtils.log("Constant.HOT_SEARCH", getString(R.string.dataError));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.tv_search, R.id.iv_clear_history, R.id.rl_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                doSearch();
                break;
            case R.id.iv_clear_history:
                clearHistory();
                break;
            case R.id.rl_btn:
                // The back button hides the keyboard before closing the screen.
                CommonUtils.hideKeyboard(SearchActivity.this);
                finish();
                break;
            case R.id.tv_no_network:
                reloadUrl(UrlConfig.getBaseUrl()+ ApiEndpoints.SEARCH_LIST_PREFIX
                        + Uri.encode(keyword)+"&searchType="+type+"&searchCategory="+searchCategory);
                break;
        }
    }

    private void doSearch() {
        // An empty field does nothing; beyond that point the results container is shown before the
        // keyword is checked.
        if (etSerch.getText().length() <= 0) {
            return;
        }
        rlSearchHistory.setVisibility(View.GONE);
        layoutWebview.setVisibility(View.VISIBLE);
        keyword = etSerch.getText().toString();
        // The statistics event is sent before the blank check, so a keyword that is then rejected
        // is still recorded.
        StatHelper.getInstance().onEvent("keyword_search_visit", keyword);
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils2.showLongToastResId(R.string.search_cannot_empty);
            return;
        }
        CommonUtils.hideKeyboard(SearchActivity.this);
        // Adds the keyword to the history stored for type, passing the current in-memory list.
        SearchHistoryHelper.addSearchHistory(context3, keyword, historyWords, type);
        rlSearchHistory.setVisibility(View.GONE);
        // The URL is the base URL plus the search prefix, the encoded keyword and both parameters:
        // keyword "a b" with type 1 and category 0 ends in "a%20b&searchType=1&searchCategory=0".
        super.loadUrlWithCookies(UrlConfig.getBaseUrl()+ ApiEndpoints.SEARCH_LIST_PREFIX
                + Uri.encode(keyword)+"&searchType="+type+"&searchCategory="+searchCategory);
        // Moves the base class's rootLayout into the results container after removing any earlier
        // children.
        layoutWebview.removeAllViews();
        layoutWebview.addView(rootLayout);
    }

    public void clearHistory() {
        // Writes an empty string under a key built from type, for example
        // "key_search_history_keyword_1" for type 1, then clears the in-memory list and reloads.
        // The explicit hides that follow keep both the panel and the divider hidden whatever the
        // reload returns.
        UserPrefs.getInstance().putString("key_search_history_keyword" + "_" + type, "");
        historyWords.clear();
        refreshHistory();
        rlSearchHistory.setVisibility(View.GONE);
        ivLine.setVisibility(View.GONE);
        Toast.makeText(SearchActivity.this, R.string.clear_history_record, Toast.LENGTH_SHORT).show();
    }
}
