/*
 * Shows a paged list of account records for one member and warehouse, both taken from the
 * launching intent. onCreate reads the extras, then builds the list and the refresh listeners,
 * then starts the first request. Pull-to-refresh resets pageNo to 1 and load-more increments it,
 * and both then call requestRecords. The response callback replaces the list on page 1 and appends
 * on later pages, and it stops whichever refresh or load-more animation matches the current page.
 */
package com.quatetix.mysystem.center.implantation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quatetix.app.R;
import com.quatetix.common.entity.AccountRecordEntity;
import com.quatetix.common.entity.AccountRecordListEntity;
import com.quatetix.common.entity.req.AccountRecordReq;
import com.quatetix.common.mysystem.base.AppBaseActivity;
import app.api.ApiUrls2;
import app.net.callback.ResponseCallback;
import app.util.DensityUtils;
import app.ui.decoration.DividerItemDecoration;
import com.quatetix.module.center.implant.adapter.TopUpRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 */
public class TopUpRecordActivity extends AppBaseActivity {

    @BindView(R.id.refresh)
    public SmartRefreshLayout mTrlCommon;
    @BindView(R.id.rv_record)
    public RecyclerView mRvCommon;
    public TopUpRecordAdapter adapter;
    public List<AccountRecordEntity> records;

    /**
     * Both values are read from intent extras in onCreate; when auroraCode is missing or empty,
     * the request sends an empty string in its place.
     */
    public String auroraCode, warehouseId;

    private void initViews() {
        records = new ArrayList<>();
        adapter = new TopUpRecordAdapter(R.layout.item_top_up_record, records);
        mRvCommon.setPadding(DensityUtils.dpToPx(mActivity, 12), 0, DensityUtils.dpToPx(mActivity, 12), 0);
        mRvCommon.setBackgroundColor(getColorCompat(R.color.white));
        mRvCommon.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvCommon.setNestedScrollingEnabled(false);
        mRvCommon.setAdapter(adapter);
        mRvCommon.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL,
                2, getColorCompat(R.color.floralwhite)));
        // pageNo is shared by both gestures and the callbacks; starting at 1 makes the first
        // response replace the list rather than append to it.
        pageNo = 1;
        mTrlCommon.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and handleFailure steps it back, so a
                // failed load-more asks for the same page next time.
                pageNo++;
                requestRecords();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                requestRecords();
            }
        });
    }

    private void initToolbar() {
        showLoading();
        requestRecords();
    }

    private void requestRecords() {
        List<Integer> accountTypes = new ArrayList<>();
        // The request always carries this single account type in a one-element list.
        accountTypes.add(602);
        // 固定的宽时间范围
        AccountRecordReq req = new AccountRecordReq(isEmpty(auroraCode) ?
                "" : auroraCode, "74", warehouseId, accountTypes, 2,
                "2100-12-31 23:59:59", "1901-09-01 11:21:57", pageNo, pageSize);
        ((PostRequest) OkGo.post(ApiUrls2.GET_ACCOUNT_RECORD_PAGE_URL)
                .upJson(gson.toJson(req))).execute(new ResponseCallback<AccountRecordListEntity>() {
            @Override
            public void handleResult(AccountRecordListEntity result, String msg) {
                dismissLoading();
                endLoading();
                // On page 1 the list is replaced; for example, after pages 1 to 3 are loaded, a
                // refresh clears all three pages and shows only the new page 1.
                if (pageNo == 1) {
                    records.clear();
                }
                records.addAll(result.getAccountRecordList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void handleFailure(String msg) {
                showShortToast(msg);
                dismissLoading();
                endLoading();
                // The step-back comes after endLoading so that endLoading still sees the failed
                // page; for example, if load-more from 2 to 3 fails, finishLoadMore runs and then
                // pageNo goes back to 2.
                if (pageNo > 1) pageNo--;
            }
        });
    }

    /**
     * Page 1 means the request came from the first load or a refresh, so the refresh animation is
     * stopped; any higher page came from load-more.
     */
    private void endLoading() {
        if (pageNo == 1) {
            mTrlCommon.finishRefresh();
        } else {
            mTrlCommon.finishLoadMore();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_record);
        setDisplayHomeAsUpEnabled(true);
        setTitle("充值记录");
        auroraCode = getIntent().getStringExtra("AuroraCode");
        warehouseId = getIntent().getStringExtra("WarehouseId");
        // initViews must run first, because requestRecords' callback uses records and adapter and
        // relies on pageNo being set to 1 there.
        initViews();
        initToolbar();
    }
}
