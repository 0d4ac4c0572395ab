/*
 * Paged, filterable list of formations fetched over HTTP for the decoy tool. The constructor
 * builds two local label lists, town hall level and layout type, each with its first entry
 * checked, and passes them through setData, which creates the filter adapters once; it then calls
 * firstdata. Tapping a filter, pulling down, or tapping the empty or failed view reloads page 1,
 * while pulling up asks for the next page. Each request joins the checked level and type labels.
 * While the view is attached, a broadcast carrying a file path opens the paste view with that
 * file's contents.
 */
package com.zalrezo.gundam.coc.floatview.doubtful;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.adapter.CocDoubtfulLibListAdapter;
import com.zalrezo.gundam.coc.adapter.CocDoubtfulLibTypeAdapter;
import com.zalrezo.gundam.coc.base.CocHttpBaseFloat;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.coc.model.CocFormationInfo;
import com.zalrezo.gundam.coc.model.CocFormationResultInfo;
import com.zalrezo.gundam.coc.model.CocTypesInfo;
import com.zalrezo.gundam.coc.model.request.CocFormationRequestInfo;
import com.zalrezo.gundam.coc.uitl.CocLoadViewHelper;
import com.zalrezo.gundam.coc.view.CocCloseBtn;
import com.zalrezo.gundam.coc.view.MyToast;
import com.zalrezo.gundam.coc.view.recycler.BaseRecyclerView;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.util.FileUtils;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 疑兵工具阵库悬浮窗
 */

public class CocDoubtfulLibraryFv extends CocHttpBaseFloat{
    /**
     * 阵型的类型id
     */
    public static long funId = 10;
    /**
     * 分页信息
     */
    private PageInfo mPageInfo;
    /**
     * 阵型列表的适配器
     */
    private CocDoubtfulLibListAdapter mAdapter;
    /**
     * 布屏类型列表适配器
     */
    private CocDoubtfulLibTypeAdapter mTypeAdapter;
    /**
     * 大本营等级列表适配器
     */
    private CocDoubtfulLibTypeAdapter mLevelAdapter;
    /**
     * Looked up from the layout in initView.
     */
    private CocCloseBtn mCloseBtn;
    private ReDefaultSwipeRefreshLayout mView;
    private BaseRecyclerView mTypeView;
    private BaseRecyclerView mLevelView;
    /**
     * Label views inside the empty-state view; getEmptyView sets them and setEmptyText writes to
     * them.
     */
    private TextView mTypeTv;
    private TextView mlevelTv;
    /**
     * The same two labels inside the failed-state view; getLoadFailedView sets them.
     */
    private TextView mFaildTypeTv;
    private TextView mFaildLevelTv;

    /**
     * Reads the file named by the coc_doubtful_lib_path_key extra and, if the content is neither
     * null nor empty, opens a paste view holding that text and prompts the user to pick a base;
     * otherwise the broadcast is ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("coc_doubtful_lib_path_key");
            String data = FileUtils.readFileContent(path);
            if (data != null && !data.equals("")){
                CocFloatViewManager.getInstance().addFloatView(new CocDoubtfulPasteFv(CocDoubtfulLibraryFv.this.getContext(),data));
                MyToast.showToast(CocDoubtfulLibraryFv.this.getContext(),"获取成功，请选择要粘帖的基地");
            }
        }
    };

    /**
     * The result object is built locally with no page info, so it only carries the filter labels
     * into setData.
     */
    public CocDoubtfulLibraryFv(Context context) {
        super(context);
        CocFormationResultInfo info = new CocFormationResultInfo();

        //本地的筛选标签，第一项默认选中
        List<CocTypesInfo> listInfo = new ArrayList<>();

        // These labels go to the server exactly as written, so the preselected index 0, 全部, is the
        // default level filter.
        String[] levelTypes = new String[]{"全部","十一本","十本","九本","八本","七本","六本","五本"};
        for (int i = 0; i < levelTypes.length; i++) {
            CocTypesInfo typesInfo = new CocTypesInfo();
            typesInfo.setLableName(levelTypes[i]);
            if (i == 0){
                typesInfo.setIsCheck(true);
            }
            listInfo.add(typesInfo);
        }
        info.setLevels(listInfo);

        List<CocTypesInfo> listInfo2 = new ArrayList<>();
        // Layout type labels; index 0 is preselected the same way as the levels.
        String[] types = new String[]{"全部","神阵","娱乐阵","Farm","引导阵"," 对称阵","护本","护黑","护资源"};
        for (int i = 0; i < types.length; i++) {
            CocTypesInfo typesInfo = new CocTypesInfo();
            typesInfo.setLableName(types[i]);
            if (i == 0){
                typesInfo.setIsCheck(true);
            }
            listInfo2.add(typesInfo);
        }
        info.setTypes(listInfo2);
        // Because info has no pages, setData treats it as a first page, and because both filter
        // adapters are still null, it builds them from these two lists.
        setData(info);
        firstdata();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.coc_doubtful_lib_fv, this);
        mCloseBtn = (CocCloseBtn) findViewById(R.id.tv_close);
        mView = (ReDefaultSwipeRefreshLayout) findViewById(R.id.comm_swipe_refresh_ly);
        mTypeView = (BaseRecyclerView) findViewById(R.id.recycler_type_view);
        mLevelView = (BaseRecyclerView) findViewById(R.id.recycler_level_view);
    }

    @Override
    public void initData() {
        super.initData();
        mView.init();
        //列表视图排列顺序横着
        LinearLayoutManager allGoodLayoutManager = new LinearLayoutManager(getContext());
        // Both filter rows scroll horizontally, and each RecyclerView gets its own LayoutManager
        // because one manager cannot be attached to two views.
        allGoodLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTypeView.setLayoutManager(allGoodLayoutManager);

        LinearLayoutManager allGoodLayoutManager2 = new LinearLayoutManager(getContext());
        allGoodLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLevelView.setLayoutManager(allGoodLayoutManager2);
    }

    @Override
    public void initListener() {
        mTypeView.setOnItemClick(new BaseRecyclerView.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                // check marks the tapped label. The reload restarts at page 1, so setData's page-1
                // reset drops rows from the previous filter instead of appending to them.
                mTypeAdapter.check(position);
                onLoadStart();                  //加载数据  开始
                loadData(1);                    //初始化数据
            }
        });
        mLevelView.setOnItemClick(new BaseRecyclerView.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                // Same flow as the type row: mark the tapped level, then reload from page 1.
                mLevelAdapter.check(position);
                onLoadStart();                  //加载数据  开始
                loadData(1);                    //初始化数据
            }
        });
        //上拉下拉刷新
        mView.setUpAndDownRefresh(new RefreshListView.IListViewCallBack() {
            //上拉执行此方法
            @Override
            public void onUpLoad() {
                // The next page number comes from the last page info received; for example, after
                // page 2 this requests page 3. mPageInfo stays null until a response carries
                // pages, so this needs one successful load first.
                loadData(mPageInfo.getCurrentPage() + 1);
            }
        }, new SwipeRefreshLayout.OnRefreshListener() {
            //下拉执行此方法
            @Override
            public void onRefresh() {
                // Pull-down restarts from page 1, and setData replaces the list.
                loadData(1);
            }
        });
    }

    @Override
    public Object getData(String json) {
        // uiDataSuccess casts whatever this returns to ResultWrapper<CocFormationResultInfo>.
        return HttpUtil.dataSwitch(json,CocFormationResultInfo.class);
    }

    @Override
    public void loadData(int currentPage) {
        try {
            // Copies the current filters into the empty and failed labels before sending, so those
            // views name the filter that was queried; both views must already have been created.
            setEmptyText();

            CocFormationRequestInfo vo = new CocFormationRequestInfo();
            // Level first, then type, joined by a comma: the defaults give 全部,全部, and picking 十本
            // and 神阵 gives 十本,神阵.
            vo.setLableName(mLevelAdapter.getCheckTypeInfo().getLableName() + "," + mTypeAdapter.getCheckTypeInfo().getLableName());
            vo.setFID(funId);
            vo.setCurrentPage(currentPage);    //    分页的页码
            // Ten rows per page; page numbers start at 1.
            vo.setPageSize(10);             //    每页的数据量

            StringBuilder builder = new StringBuilder();
            builder.append("http://api.example")
                    .append("/api/GetFormationList")
                    .append("?")
                    .append(vo.toPrames());
            String url = builder.toString();
            mActivityHttpHelper.sendGetRequest(getContext(), url, MyValues.getInstance().TIME_OUT);

        } catch (Exception e) {
            // Any exception while building or sending the request is only logged, so no request
            // goes out for this call.
            e.printStackTrace();
        }
    }

    @Override
    public View getContentView() {
        return mView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void uiDataSuccess(Object obj) {
        List<CocFormationInfo> listUpDownYpes = null;
        try {
            ResultWrapper<CocFormationResultInfo> result = (ResultWrapper<CocFormationResultInfo>) obj;
            // A code other than 1 shows the server's message and returns early; the finally block
            // still runs with a null list.
            if (result.getCode() != 1) {
                MyToast.showToast(getContext(), result.getMsg());
                return;
            }
            // The list is read before setData so the finally block can pass it on even if setData
            // throws.
            listUpDownYpes = result.getData().getRdata();
            setData(result.getData());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return and any exception, passing null when
            // no list was read.
            CocLoadViewHelper.loadIsEmpty(listUpDownYpes, mAdapter, mPageInfo, mView, this);
        }
    }

    @Override
    public void uiDataError(VolleyError error) {
        // Network errors pass the current adapter and page info to the failed-state helper.
        CocLoadViewHelper.loadIsFailed(mAdapter, mPageInfo, mView, this);
    }

    /**
     * A result without pages, or on page 1, drops the list adapter and builds a new one, which
     * replaces the rows; later pages append to the existing adapter. The filter adapters are built
     * only once, from the constructor's local lists, so later server results never change the
     * filter labels. mPageInfo is overwritten only when a result carries pages.
     */
    private void setData(CocFormationResultInfo result) {
        if (result.getPages() == null || result.getPages().getCurrentPage() == 1) {
            mAdapter = null;
        }

        if (mAdapter == null) {
            mAdapter = new CocDoubtfulLibListAdapter(getContext(), result.getRdata());
            mView.setAdapter(mAdapter);
        } else {
            mAdapter.addNotifyDataSetChanged(result.getRdata());
        }
        if (mTypeAdapter == null){
            mTypeAdapter = new CocDoubtfulLibTypeAdapter(getContext(),result.getTypes());
            mTypeView.setAdapter(mTypeAdapter);
        }
        if (mLevelAdapter == null){
            mLevelAdapter = new CocDoubtfulLibTypeAdapter(getContext(),result.getLevels());
            mLevelView.setAdapter(mLevelAdapter);
        }
        if (result.getPages() != null) {
            mPageInfo = result.getPages();
        }
    }
    @Override
    public View getLoadingView() {
        return LoadstatueViewFactory.getCocLoadingView(getContext(), getContentView());
    }

    @Override
    public View getLoadFailedView() {
        // The failed and empty states share the same layout. Each keeps its own label references
        // so setEmptyText can fill both.
        View view = getLibEmptyView();
        mFaildTypeTv = (TextView) view.findViewById(R.id.tv_doubtful_lib_type);
        mFaildLevelTv = (TextView) view.findViewById(R.id.tv_doubtful_lib_level);
        return view;
    }
    @Override
    public View getEmptyView() {
        View view = getLibEmptyView();
        mTypeTv = (TextView) view.findViewById(R.id.tv_doubtful_lib_type);
        mlevelTv = (TextView) view.findViewById(R.id.tv_doubtful_lib_level);
        return view;
    }

    public View getLibEmptyView(){
        // Tapping the empty or failed view restarts loading from page 1 with the current filters.
        View view = LoadstatueViewFactory.getCocEmptyView(getContext(), getContentView(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadStart();
                loadData(1);
            }
        });
        return view;
    }

    /**
     * Writes the checked labels wrapped in 【】 into both state views; for example, the level 十本
     * shows as 【十本】.
     */
    public void setEmptyText(){
        CocTypesInfo type = mTypeAdapter.getCheckTypeInfo();
        CocTypesInfo level = mLevelAdapter.getCheckTypeInfo();
        mTypeTv.setText("【"+type.getLableName()+"】");
        mlevelTv.setText("【"+level.getLableName()+"】");

        mFaildTypeTv.setText("【"+type.getLableName()+"】");
        mFaildLevelTv.setText("【"+level.getLableName()+"】");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is registered only while the view is attached and unregistered on detach,
        // so a removed float no longer reacts to the path broadcast.
        IntentFilter intentFilter = new IntentFilter("coc_action_br_doubtful_lib_path");
        mBroadcastReceiver.registerReceiver(getContext(),intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mBroadcastReceiver.unregisterReceiver();
    }


}
