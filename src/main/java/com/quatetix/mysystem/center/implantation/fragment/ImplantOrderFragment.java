/*
 * Shows a paged list of implant orders for one fixed order status and order type, and lets the
 * user mark an order's implant as completed. newInstance stores the two numbers as arguments,
 * onCreate reads them into state and type, and setupViews builds one of three adapters by type.
 * All three adapters are given orderList, so filling that list and notifying the chosen adapter is
 * what updates the screen. Pull-to-refresh, load-more and lazyLoad all end in loadOrders, which
 * posts the current pageNo, merges the reply into orderList and then has tryLazyLoad close the
 * pull indicator.
 */
package com.quatetix.mysystem.center.implantation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jmessage.support.google.gson.Gson;

import com.quatetix.common.entity.shopcart.quantum.ImplantationOrderNumberEntity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.api.ApiUrls2;
import app.net.callback.ResponseCallback;
import app.base.ui.BaseFragment;
import app.util.DensityUtils;
import app.implant.adapter.ImplantOrderDetailAdapter;
import app.implant.adapter.ImplantOrderListAdapter;
import app.implant.adapter.ImplantOrderWithDetailAdapter;
import app.core.res.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des: 植入订单
 */

public class ImplantOrderFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView and set back to null by unbind in onDestroyView, which
     * is why tryLazyLoad checks it for null.
     */
    @BindView(R.id.trl_common)
    public SmartRefreshLayout mTrlCommon;
    @BindView(R.id.rv_common)
    public RecyclerView mRvCommon;

    public Unbinder unbinder;

    /**
     * Both are read from the arguments in onCreate and sent with every list request as orderStatus
     * and orderType; type also decides which adapter is built, so only that one adapter field is
     * non-null.
     */
    public int state;
    public int type;

    /**
     * Created once in setupViews and passed to whichever adapter is built; loadOrders only clears
     * and refills this same list and then notifies that adapter.
     */
    public List<ImplantationOrderNumberEntity.QueryOrderListBean> orderList;

    public ImplantOrderListAdapter orderListAdapter;
    public ImplantOrderWithDetailAdapter withDetailAdapter;
    public ImplantOrderDetailAdapter detailAdapter;
    /**
     * One-based page sent with each request: load-more raises it before loading, refresh and a
     * completed order reset it to 1, and an empty or failed later page lowers it again.
     */
    public int pageNo = 1;

    /**
     * fragment的实例化方法
     *
     * @return fragment对象
     */
    public static ImplantOrderFragment newInstance(int type, int state) {
        ImplantOrderFragment targetFragment = new ImplantOrderFragment();

        // Kept as fragment arguments so the values come back if the system recreates the fragment;
        // onCreate reads them by the same keys.
        Bundle bundle = new Bundle();
        bundle.putInt("State", type);
        bundle.putInt("Type", state);
        targetFragment.setArguments(bundle);

        return targetFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only when arguments were set, as newInstance does, so the
        // fragment has to be created that way.
        state = getArguments().getInt("State");
        type = getArguments().getInt("Type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_implant_order_list, container, false);

        // The Unbinder is kept for onDestroyView; setupViews must run after binding because it
        // uses mRvCommon and mTrlCommon.
        unbinder = ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    private void setupViews() {
        try {
            // Pads the list by 12 dp on every side, converted to pixels for the host's screen
            // density.
            mRvCommon.setPadding(DensityUtils.dp2px(host, 12), DensityUtils.dp2px(host, 12),
                    DensityUtils.dp2px(host, 12), DensityUtils.dp2px(host, 12));
            mRvCommon.setLayoutManager(new LinearLayoutManager(host));
            mRvCommon.setNestedScrollingEnabled(false);

            orderList = new ArrayList<>();

            // Types 1 and 2 each get their own adapter and item layout, while 3 to 5 share one
            // adapter that is also given the type; any other type leaves the list without an
            // adapter, and the notify step in loadOrders then does nothing.
            switch (type) {
                case 1:
                    orderListAdapter = new ImplantOrderListAdapter(state,
                            R.layout.item_family_implant,
                            orderList);
                    mRvCommon.setAdapter(orderListAdapter);

                    // A tap on a row's completion view sends that row's order id and the row's own
                    // order type, not the fragment's type field.
                    orderListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                        if (view.getId() == R.id.tv_implant_completion) {
                            markImplantCompleted(orderList.get(position).getId(), String.valueOf(orderList.get(position).getOrderType()));
                        }
                    });
                    break;
                case 2:
                    withDetailAdapter = new ImplantOrderWithDetailAdapter(state,
                            R.layout.item_implant_order,
                            orderList);
                    mRvCommon.setAdapter(withDetailAdapter);

                    withDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                        if (view.getId() == R.id.tv_implant_completion) {
                            markImplantCompleted(orderList.get(position).getId(), String.valueOf(orderList.get(position).getOrderType()));
                        }
                    });
                    break;
                case 3:
                case 4:
                case 5:
                    detailAdapter = new ImplantOrderDetailAdapter(state,
                            type,
                            R.layout.item_implant_order,
                            orderList);
                    mRvCommon.setAdapter(detailAdapter);

                    detailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                        if (view.getId() == R.id.tv_implant_completion) {
                            markImplantCompleted(orderList.get(position).getId(), String.valueOf(orderList.get(position).getOrderType()));
                        }
                    });
                    break;
            }

            mTrlCommon.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Asks for the next page; if it comes back empty or fails, loadOrders steps
                    // pageNo back.
                    pageNo++;
                    lazyLoad();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Starting over at page 1 makes the reply replace the whole list instead of
                    // appending to it.
                    pageNo = 1;
                    lazyLoad();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void lazyLoad() {
        // Shows the progress view, which both reply paths in loadOrders hide again.
        showProgress();

        loadOrders();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the bound view fields are null, and a request still in flight reaches
        // tryLazyLoad with them cleared.
        unbinder.unbind();
    }

    private void loadOrders() {
        // The body is posted as JSON: the operator's member code, state as orderStatus, type as
        // orderType, and the requested page with a fixed size of 20.
        Map<String, String> params = new HashMap<>();

        params.put("operatorAuroraCode", memberNo);
        params.put("orderStatus", String.valueOf(state));
        params.put("orderType", String.valueOf(type));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", "20");

        OkGo.<String>post(ApiUrls2.QUERY_LIST_ORDER)
                .upJson(new Gson().toJson(params))
                .execute(new ResponseCallback<ImplantationOrderNumberEntity>() {
                    @Override
                    public void handleResult(ImplantationOrderNumberEntity result, String msg) {
                        hideProgress();

                        // A non-empty page is appended, after clearing first when it is page 1; an
                        // empty page 1 empties the list, while an empty later page keeps what is
                        // shown and only shows a message. Example: pageNo 3 with no rows leaves
                        // pages 1 and 2 on screen.
                        if (result != null &&
                                result.getQueryOrderList() != null &&
                                result.getQueryOrderList().size() > 0) {
                            if (pageNo == 1) {
                                orderList.clear();
                            }

                            orderList.addAll(result.getQueryOrderList());
                        } else {
                            if (pageNo == 1) {
                                orderList.clear();
                            } else {
                                showMessage("暂无更多数据");
                            }
                        }

                        // Only the adapter chosen for this type in setupViews was created, so the
                        // same switch picks the one to notify.
                        switch (type) {
                            case 1:
                                orderListAdapter.notifyDataSetChanged();
                                break;
                            case 2:
                                withDetailAdapter.notifyDataSetChanged();
                                break;
                            case 3:
                            case 4:
                            case 5:
                                detailAdapter.notifyDataSetChanged();
                                break;
                        }

                        // Runs before pageNo is stepped back so it still sees the page that was
                        // asked for: an empty load-more of page 2 calls finishLoadMore, whereas
                        // lowering pageNo to 1 first would call finishRefresh instead.
                        tryLazyLoad();
                        // An empty later page steps back, so the next load-more asks for it again.
                        if (pageNo > 1 && (result == null || result.getQueryOrderList() == null
                                || result.getQueryOrderList().isEmpty())) pageNo--;
                    }

                    @Override
                    public void handleFailure(String msg) {
                        hideProgress();

                        tryLazyLoad();
                        // Same step back as for an empty page, so the page that failed is asked
                        // for again on the next load-more.
                        if (pageNo > 1) pageNo--;

                        showShortToast(msg);
                    }
                });
    }

    // 结束下拉刷新或上拉加载
    private void tryLazyLoad() {
        // A reply that comes after onDestroyView finds the bound views cleared.
        if (mTrlCommon == null) return;
        // pageNo 1 means the request came from the first load, a refresh or a reload after
        // completion, so the refresh indicator is closed; any higher page came from load-more.
        if (pageNo == 1) {
            mTrlCommon.finishRefresh();
        } else {
            mTrlCommon.finishLoadMore();
        }

    }

    /**
     * The type parameter is the tapped order's own order type as text and hides the int field of
     * the same name inside this method.
     */
    private void markImplantCompleted(String id, String type) {
        showProgress();

        final Map<String, String> params = new HashMap<>();
        params.put("orderId", id);
        params.put("orderType", type);
        params.put("operatorAuroraCode", memberNo);

        OkGo.<String>post(ApiUrls2.CONFIRM_MEMBER_CARD_ORDER)
                .upJson(new Gson().toJson(params))
                .execute(new ResponseCallback<Object>() {
                    @Override
                    public void handleResult(Object result, String msg) {
                        hideProgress();

                        showShortToast("植入完毕");

                        // Reloads through loadOrders rather than lazyLoad, so no second progress
                        // view appears; the list is fetched again from page 1 and pages beyond the
                        // first are dropped until the user loads more.
                        pageNo = 1;
                        loadOrders();
                    }

                    @Override
                    public void handleFailure(String msg) {
                        // On failure the list stays as it was and only the message is shown.
                        hideProgress();

                        showShortToast(msg);
                    }
                });
    }
}
