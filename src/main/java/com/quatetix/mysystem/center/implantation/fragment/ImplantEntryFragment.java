/*
 * Lists members in one of two modes chosen by the State argument: 0 shows member cards from the
 * card-list endpoint, and 1 shows warehouse members from the warehouse-member endpoint. onCreate
 * reads the mode. onCreateView binds the views and calls initViews, which picks the URL, list and
 * adapter for that mode and wires the item buttons to other screens. Refresh, load-more, search
 * and a child screen returning OK all feed pageNo and searchKeyword into requestMembers. Its
 * callback replaces the list on page 1 and appends on later pages. Only the list and adapter of
 * the active mode are created.
 */
package com.quatetix.mysystem.center.implantation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jmessage.support.google.gson.Gson;

import com.quatetix.app.R;
import com.quatetix.common.entity.shopcart.res.WarehouseMemberEntity;
import com.quatetix.common.entity.shopcart.res.WarehouseMemberListRes;
import app.api.ApiUrls2;
import app.base.ui.BaseFragment;
import app.net.callback.ResponseCallback;
import app.implant.adapter.WarehouseMemberBalanceAdapter;
import app.implant.adapter.WarehouseMemberListAdapter;
import com.quatetix.mysystem.center.implantation.AddConsumptionRecordActivity;
import com.quatetix.shopcart.ui.health.activity.EntryMemberCardOrderActivity;
import com.quatetix.shopcart.ui.health.activity.HealthCenterOrderRecordActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImplantEntryFragment extends BaseFragment {
    @BindView(R.id.et_search)
    public EditText mEtSearch;
    /**
     * pageNo starts at 1 and is shared by refresh, load-more, search and both callbacks; state
     * holds the mode read in onCreate.
     */
    public int pageNo = 1, state;
    public Unbinder unbinder;
    @BindView(R.id.trl_common)
    public SmartRefreshLayout mTrlCommon;
    @BindView(R.id.rv_common)
    public RecyclerView mRvCommon;

    public List<WarehouseMemberEntity> warehouseMembers;
    public WarehouseMemberListAdapter memberAdapter;
    public List<WarehouseMemberEntity> cardMembers;
    public WarehouseMemberBalanceAdapter cardAdapter;
    public String requestUrl;
    /**
     * The keyword starts empty and is sent as the card or member code filter; because search
     * compares against it, searching with an empty box does nothing until a keyword has been used.
     */
    public String searchKeyword = "";

    /**
     * The mode is stored in the arguments under "State", which is the key onCreate reads back.
     */
    public static ImplantEntryFragment newInstance(int state) {
        ImplantEntryFragment fragment = new ImplantEntryFragment();
        Bundle args = new Bundle();
        args.putInt("State", state);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews() {
        // Any exception in setup is only printed, and the remaining steps after the failing one,
        // such as attaching the listeners, are skipped.
        try {
            if (state == 0) {
                requestUrl = ApiUrls2.QUERY_MEMBER_CARD_LIST_URL;
                cardMembers = new ArrayList<>();
                cardAdapter = new WarehouseMemberBalanceAdapter(1, R.layout.item_implant_card_member, cardMembers);
                mRvCommon.setLayoutManager(new LinearLayoutManager(host));
                mRvCommon.setNestedScrollingEnabled(false);
                mRvCommon.setAdapter(cardAdapter);
                // tv_entry_order opens order entry with the card's code, level name and warehouse;
                // tv_look_record opens the record screen with TYPE 1 and the card's code.
                cardAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
                    int id = view.getId();
                    if (id == R.id.tv_entry_order) {
                        Intent intent = new Intent(getActivity(), EntryMemberCardOrderActivity.class);
                        intent.putExtra("IS_EDIT", false);
                        intent.putExtra("PARAMS", cardMembers.get(position).getAuroraCode());
                        intent.putExtra("cardName", cardMembers.get(position).getLevelName());
                        intent.putExtra("WAREHOUSE_ID", cardMembers.get(position).getWarehouseId());
                        startActivity(intent);
                    } else if (id == R.id.tv_look_record) {
                        Intent intent = new Intent(getActivity(), HealthCenterOrderRecordActivity.class);
                        intent.putExtra("TYPE", 1);
                        intent.putExtra("MEMBER_NO", cardMembers.get(position).getAuroraCode());
                        startActivity(intent);
                    }
                });
            } else if (state == 1) {
                requestUrl = ApiUrls2.QUERY_WAREHOUSE_MEMBER_LIST_URL;
                warehouseMembers = new ArrayList<>();
                memberAdapter = new WarehouseMemberListAdapter(1, R.layout.item_implantation_member, warehouseMembers);
                mRvCommon.setLayoutManager(new LinearLayoutManager(host));
                mRvCommon.setNestedScrollingEnabled(false);
                mRvCommon.setAdapter(memberAdapter);
                memberAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
                    int id = view.getId();
                    if (id == R.id.tv_operation) {
                        // Both buttons depend on runStatus being 1; any other value shows a toast
                        // and opens nothing.
                        if (warehouseMembers.get(position).getRunStatus() == 1) {
                            Intent intent = new Intent(getActivity(), AddConsumptionRecordActivity.class);
                            intent.putExtra("State", 1);
                            intent.putExtra("MemberName", warehouseMembers.get(position).getRealName());
                            intent.putExtra("MemberNumber", warehouseMembers.get(position).getAuroraCode());
                            intent.putExtra("ResidueNumber", warehouseMembers.get(position).getRemainCount());
                            intent.putExtra("WAREHOUSE_ID", warehouseMembers.get(position).getWarehouseId());
                            // If this screen returns RESULT_OK, onActivityResult reloads the list
                            // from page 1.
                            startActivityForResult(intent, 200);
                        } else {
                            showShortToast("暂未开通服务");
                        }
                    } else if (id == R.id.tv_look_record) {
                        if (warehouseMembers.get(position).getRunStatus() == 1) {
                            Intent intent = new Intent(getActivity(), HealthCenterOrderRecordActivity.class);
                            // Member records use TYPE 0 and also pass the whole member entity as
                            // DATA, while card records use TYPE 1 and pass only the code.
                            intent.putExtra("TYPE", 0);
                            intent.putExtra("MEMBER_NO", warehouseMembers.get(position).getAuroraCode());
                            intent.putExtra("DATA", warehouseMembers.get(position));
                            startActivity(intent);
                        } else {
                            showShortToast("暂未开通服务");
                        }
                    }
                });
            }
            mTrlCommon.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Load-more requests the next page; handleFailure steps pageNo back, so a
                    // failed load-more retries the same page.
                    pageNo++;
                    lazyLoad();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    pageNo = 1;
                    lazyLoad();
                }
            });
            mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false leaves the editor action unconsumed, so the default handling of
                // the key still runs after the search.
                return false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestMembers() {
        Map<String, String> map = new HashMap<>();
        // The filter key depends on the mode: cardAuroraCode for mode 0 and memberAuroraCode for
        // mode 1. codeType and a page size of 10 are fixed.
        map.put("auroraCode", memberNo);
        if (state == 0) {
            map.put("cardAuroraCode", searchKeyword);
        } else if (state == 1) {
            map.put("memberAuroraCode", searchKeyword);
        }
        map.put("codeType", "2");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", "10");

        ((PostRequest) OkGo.post(requestUrl)
                .upJson(new Gson().toJson(map)))
                .execute(new ResponseCallback<WarehouseMemberListRes>() {
                    @Override
                    public void handleResult(WarehouseMemberListRes result, String msg) {
                        try {
                            hideProgress();
                            // This stops the refresh animation when pageNo is 1 and the load-more
                            // animation otherwise.
                            tryLazyLoad();
                            if (state == 0) {
                                if (result.getMemberCardDTOList() != null && result.getMemberCardDTOList().size() > 0) {
                                    if (pageNo == 1) {
                                        cardMembers.clear();
                                    }
                                    cardMembers.addAll(result.getMemberCardDTOList());
                                } else {
                                    if (pageNo == 1) {
                                        cardMembers.clear();
                                        showMessage("暂无数据");
                                    } else {
                                        showMessage("暂无更多数据");
                                    }
                                }
                                cardAdapter.notifyDataSetChanged();
                            } else if (state == 1) {
                                if (result.getWarehouseMemberDTOList() != null && result.getWarehouseMemberDTOList().size() > 0) {
                                    if (pageNo == 1) {
                                        warehouseMembers.clear();
                                    }
                                    warehouseMembers.addAll(result.getWarehouseMemberDTOList());
                                } else {
                                    if (pageNo == 1) {
                                        warehouseMembers.clear();
                                        showMessage("暂无数据");
                                    } else {
                                        showMessage("暂无更多数据");
                                    }
                                }
                                memberAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(String msg) {
                        hideProgress();
                        // After onDestroyView the unbind nulls mTrlCommon, so a failure that
                        // arrives late skips stopping the animation.
                        if (mTrlCommon != null) tryLazyLoad();
                        // The step-back comes after tryLazyLoad, so the animation that matches the
                        // failed page is the one that gets stopped.
                        if (pageNo > 1) pageNo--;
                    }
                });
    }

    private void search() {
        // If the box text equals the last searched keyword, nothing is requested; for example,
        // pressing search twice with the same text sends only one request.
        if (searchKeyword.equals(getTrimmedText(mEtSearch))) {
            return;
        }
        setKeyboardVisible(false);
        searchKeyword = getTrimmedText(mEtSearch);
        showProgress();
        // The page is reset so that results for the new keyword replace the current list instead
        // of being appended to it.
        pageNo = 1;
        requestMembers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child screen that returns RESULT_OK triggers a
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            // The reload starts again from page 1 with the current keyword.
            pageNo = 1;
            lazyLoad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This expects the fragment to have been built with arguments, as newInstance does; if
        // getArguments returns null, this line throws.
        state = getArguments().getInt("State");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_entry, container, false);
        // The unbinder is kept for onDestroyView, and initViews runs only after binding because it
        // uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        search();
    }

    /**
     * Page 1 means the request came from the first load, a refresh, a search or a reload, so the
     * refresh animation is stopped; higher pages stop load-more.
     */
    private void tryLazyLoad() {
        if (pageNo == 1) {
            mTrlCommon.finishRefresh();
        } else {
            mTrlCommon.finishLoadMore();
        }
    }

    /**
     * Shows progress, then requests the current pageNo; refresh, load-more and the result reload
     * all call this after setting pageNo.
     */
    @Override
    public void lazyLoad() {
        showProgress();
        requestMembers();
    }
}
