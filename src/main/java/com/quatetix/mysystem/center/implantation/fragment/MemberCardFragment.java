/*
 * Lists the cards of one card type for the current memberNo, 20 per page, optionally filtered by a
 * searched member code. newInstance stores the card type, onCreate reads it into state, and
 * setupViews picks an adapter by it and wires refresh, load-more and the keyboard search action.
 * lazyLoad, refresh, load-more and search all lead to loadCards, which posts the page and search
 * code, parses the raw JSON reply and refills cardList in place before notifying the adapter.
 * tryLazyLoad then closes the pull indicator.
 */
package com.quatetix.mysystem.center.implantation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jmessage.support.google.gson.Gson;

import com.quatetix.common.entity.shopcart.quantum.MemberCardEntity;
import com.quatetix.mysystem.center.implantation.TopUpRecordActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.api.ApiUrls2;
import app.net.callback.PlainCallback;
import app.base.ui.BaseFragment;
import app.implant.adapter.BulkOrderMemberAdapter;
import app.implant.adapter.MemberCardListAdapter;
import app.core.res.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des: 会员卡界面
 */

public class MemberCardFragment extends BaseFragment {

    @BindView(R.id.trl_common)
    public SmartRefreshLayout mTrlCommon;
    @BindView(R.id.rv_common)
    public RecyclerView mRvCommon;
    @BindView(R.id.et_search)
    public EditText mEtSearch;

    public Unbinder unbinder;

    /**
     * The card type from the arguments; it is sent as cardType and picks the adapter, with 1, 2
     * and 4 the only values handled.
     */
    public int state;
    /**
     * One-based page sent with each request: load-more raises it first, refresh and search reset
     * it, and a failed, rejected or empty later page lowers it again.
     */
    public int pageNo = 1;
    /**
     * The last searched member code, empty at first; search compares the field with it to skip
     * repeats, and every request sends it, so refresh and load-more keep the current filter.
     */
    public String searchCode = "";

    public List<MemberCardEntity.DataBean.CardListDTOListBean> cardList;

    public MemberCardListAdapter memberCardAdapter;
    public BulkOrderMemberAdapter bulkOrderAdapter;

    /**
     * fragment的实例化方法
     *
     * @return fragment对象
     */
    public static MemberCardFragment newInstance(int type) {
        MemberCardFragment targetFragment = new MemberCardFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("State", type);
        targetFragment.setArguments(bundle);

        return targetFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only when arguments were set, as newInstance does, so the
        // fragment has to be created that way.
        state = getArguments().getInt("State");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_entry, container, false);

        unbinder = ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    private void setupViews() {
        try {
            cardList = new ArrayList<>();

            // For 1 the adapter also offers a top-up action; 2 and 4 share one adapter and layout
            // but pass their own state. Any other value sets neither a layout manager nor an
            // adapter.
            if (state == 1) {
                memberCardAdapter = new MemberCardListAdapter(R.layout.item_service_member, cardList);
                mRvCommon.setLayoutManager(new LinearLayoutManager(host));
                mRvCommon.setNestedScrollingEnabled(false);
                mRvCommon.setAdapter(memberCardAdapter);

                memberCardAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    if (view.getId() == R.id.tv_top_up) {
                        // Opens the top-up record screen for the tapped card, passing that card's
                        // AuroraCode and WarehouseId as extras.
                        startActivity(new Intent(host, TopUpRecordActivity.class)
                                .putExtra("AuroraCode", cardList.get(position).getAuroraCode())
                                .putExtra("WarehouseId", cardList.get(position).getWarehouseId()));
                    }
                });
            } else if (state == 2) {
                bulkOrderAdapter = new BulkOrderMemberAdapter(state, R.layout.item_service_family_member, cardList);
                mRvCommon.setLayoutManager(new LinearLayoutManager(host));
                mRvCommon.setNestedScrollingEnabled(false);
                mRvCommon.setAdapter(bulkOrderAdapter);
            } else if (state == 4) {
                bulkOrderAdapter = new BulkOrderMemberAdapter(state, R.layout.item_service_family_member, cardList);
                mRvCommon.setLayoutManager(new LinearLayoutManager(host));
                mRvCommon.setNestedScrollingEnabled(false);
                mRvCommon.setAdapter(bulkOrderAdapter);
            }

            // Refresh and load-more call loadCards directly, so unlike lazyLoad and search they
            // show no progress view; only the pull indicator shows, and tryLazyLoad closes it.
            mTrlCommon.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    pageNo++;
                    loadCards();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    pageNo = 1;
                    loadCards();
                }
            });

            mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }

                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // of it still runs.
                return false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_search})
    public void onViewClicked() {
        search();
    }

    private void search() {
        // Nothing happens when the trimmed text equals the last search, so repeating the same
        // search makes no request.
        if (searchCode.equals(getTrimmedText(mEtSearch)))
            return;

        setKeyboardVisible(false);

        searchCode = getTrimmedText(mEtSearch);

        showProgress();

        // A new filter starts again at page 1 so the reply replaces the list.
        pageNo = 1;
        loadCards();
    }

    @Override
    public void lazyLoad() {
        showProgress();

        loadCards();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    private void loadCards() {
        Map<String, String> params = new HashMap<>();

        // The body holds the current member code, the searched code (empty until something is
        // searched), state as cardType, and the page with a fixed size of 20.
        params.put("auroraCode", memberNo);
        params.put("searchAuroraCode", searchCode);
        params.put("cardType", String.valueOf(state));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", "20");

        OkGo.<String>post(ApiUrls2.QUERY_CARD_LIST_BY_SERVICE_CODE)
                .upJson(new Gson().toJson(params))
                .execute(new PlainCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // On a failed request the message is shown and the indicator closed before
                        // pageNo is lowered, so a failed load-more still closes load-more rather
                        // than refresh.
                        super.onError(response);

                        showShortToast(response.message());

                        hideProgress();
                        tryLazyLoad();
                        if (pageNo > 1) pageNo--;
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String result = response.body();

                            // The progress view and indicator are closed before the reply is
                            // parsed, so they end whatever the parse and the code check lead to.
                            hideProgress();
                            tryLazyLoad();

                            MemberCardEntity entity =
                                    new Gson().fromJson(result, MemberCardEntity.class);

                            // Only the code "000000" counts as success; any other code shows the
                            // server's message and steps a later page back so it can be asked for
                            // again.
                            if (entity.getCode().equals("000000")) {
                                if (entity.getData().getCardListDTOList() != null &&
                                        entity.getData().getCardListDTOList().size() > 0) {
                                    // A non-empty page is appended, after clearing when it is page
                                    // 1. An empty page 1 clears the list and says there are no
                                    // members; an empty later page keeps the list, shows a message
                                    // and steps back. Example: asking for page 4 and getting
                                    // nothing leaves pageNo 3, so the next load-more asks for page
                                    // 4 again.
                                    if (pageNo == 1) {
                                        cardList.clear();
                                    }

                                    cardList.addAll(entity.getData().getCardListDTOList());
                                } else {
                                    if (pageNo == 1) {
                                        cardList.clear();

                                        showShortToast("您还没有相关会员!");
                                    } else {
                                        showMessage("暂无更多数据");
                                        pageNo--;
                                    }
                                }

                                // Only the adapter built for this state in setupViews exists, so
                                // the same test picks the one to notify; other states notify
                                // nothing.
                                if (state == 1) {
                                    memberCardAdapter.notifyDataSetChanged();
                                } else if (state == 2 ||
                                        state == 4) {
                                    bulkOrderAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showShortToast(entity.getMsg());
                                if (pageNo > 1) pageNo--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    // 结束下拉刷新或上拉加载
    private void tryLazyLoad() {
        // A reply that comes after onDestroyView finds the bound views cleared.
        if (mTrlCommon == null) return;
        // pageNo 1 means a first load, refresh or search, so the refresh indicator is closed;
        // higher pages came from load-more.
        if (pageNo == 1) {
            mTrlCommon.finishRefresh();
        } else {
            mTrlCommon.finishLoadMore();
        }

    }
}
