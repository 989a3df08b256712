// Stand-in for the host's FastjsonNextPageLoader: pages through a backend list (functionId + JSON params with
// the page number and size), turning each answer into rows with toList and feeding one adapter from
// createAdapter; the next page loads when the list is scrolled to its end and the last page was full. A list has
// one loader: a newer loader made for the same list takes it over, and the older one's answers are dropped.
package com.weltetia.common.utils;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class FastjsonNextPageLoader {
    private static final Map<AdapterView, WeakReference<FastjsonNextPageLoader>> OWNERS =
            new WeakHashMap<AdapterView, WeakReference<FastjsonNextPageLoader>>();

    protected String pageNumParamKey = "page";
    protected String pageSizeParamKey = "pagesize";
    protected int pageNum = 1;
    protected int pageSize = 10;

    private final BaseActivity activity;
    private final AdapterView listView;
    private final View footerView;
    private final String functionId;
    private final JSONObject params;
    private final String noDataText;
    private final ArrayList<Object> items = new ArrayList<Object>();
    private MySimpleAdapter adapter;
    private TextView noDataView;
    private boolean footerShown;
    private String host;
    private boolean effect;
    private boolean httpNotifyUser = true;
    private boolean needNoDataView = true;
    private boolean loading;
    private boolean hasMore = true;
    private int generation;

    public FastjsonNextPageLoader(BaseActivity activity, AdapterView listView, View footerView, String functionId,
            JSONObject params, String noDataText) {
        this.activity = activity;
        this.listView = listView;
        this.footerView = footerView;
        this.functionId = functionId;
        this.params = params == null ? new JSONObject() : params;
        this.noDataText = noDataText;
        OWNERS.put(listView, new WeakReference<FastjsonNextPageLoader>(this));
        if (listView instanceof AbsListView) {
            ((AbsListView) listView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (adapter != null && total > 0 && first + visible >= total && hasMore && !loading) {
                        pageNum++;
                        load();
                    }
                }
            });
        }
    }

    protected abstract ArrayList<?> toList(HttpResponse httpResponse);

    protected abstract void showError();

    protected abstract MySimpleAdapter createAdapter(IMyActivity activity, AdapterView listView, ArrayList<?> list);

    /** Called before each page is requested, to put the page number and size into the params. */
    protected void handleParamsBeforeLoading() {
    }

    public JSONObject getParams() {
        return params;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setEffect(boolean effect) {
        this.effect = effect;
    }

    public void setHttpNotifyUser(boolean httpNotifyUser) {
        this.httpNotifyUser = httpNotifyUser;
    }

    public void setNeedNoDateView(boolean needNoDataView) {
        this.needNoDataView = needNoDataView;
    }

    public void showPageOne() {
        showPageOne(true);
    }

    /** Loads page one again; with clear, the rows shown so far are dropped first. */
    public void showPageOne(boolean clear) {
        pageNum = 1;
        hasMore = true;
        if (clear && adapter != null) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
        load();
    }

    private void load() {
        loading = true;
        final int page = pageNum;
        final int request = ++generation;
        if (page > 1) {
            showFooter(true);
        }
        handleParamsBeforeLoading();
        HttpSetting setting = new HttpSetting();
        setting.setHost(host);
        setting.setFunctionId(functionId);
        setting.setJsonParams(params);
        setting.setUseFastJsonParser(true);
        setting.setEffect(effect ? 1 : 0);
        setting.setNotifyUser(httpNotifyUser);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                final ArrayList<?> list = toList(response);
                if (list == null && page == 1) {
                    showError();
                }
                activity.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request == generation && OWNERS.get(listView).get() == FastjsonNextPageLoader.this) {
                            showPage(page, list);
                        }
                    }
                });
            }

            @Override
            public void onError(HttpError error) {
                showError();
                activity.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request == generation) {
                            loading = false;
                            showFooter(false);
                        }
                    }
                });
            }
        });
        activity.getHttpGroupaAsynPool().add(setting);
    }

    private void showPage(int page, ArrayList<?> list) {
        loading = false;
        showFooter(false);
        if (page == 1) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
        hasMore = list != null && list.size() >= pageSize;
        if (adapter == null) {
            adapter = createAdapter(activity, listView, items);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (page == 1 && listView instanceof ListView) {
            if (noDataView != null) {
                ((ListView) listView).removeFooterView(noDataView);
                noDataView = null;
            }
            if (items.isEmpty() && needNoDataView) {
                noDataView = new TextView(activity);
                noDataView.setText(noDataText);
                ((ListView) listView).addFooterView(noDataView, null, false);
            }
        }
    }

    private void showFooter(boolean show) {
        if (footerView == null || !(listView instanceof ListView)) {
            return;
        }
        if (show != footerShown) {
            footerShown = show;
            if (show) {
                ((ListView) listView).addFooterView(footerView, null, false);
            } else {
                ((ListView) listView).removeFooterView(footerView);
            }
        }
    }
}
