/*
 * Shows up to three pending orders (card, member and bulk) for the current member and lets the
 * user act on each one. The "State" argument is sent as the query's typeCode and decides what the
 * buttons do: under state 1 they pay for or complete an order, and under state 2 they confirm
 * pickup. loadOrders fills the three cards and stores the order ids and the last response, and the
 * click handlers depend on those. Each successful action calls loadOrders again, and a local
 * "REFRESH_BALANCE" broadcast reloads through lazyLoad while the view exists.
 */
package com.quatetix.mysystem.center.implantation.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jmessage.support.google.gson.Gson;
import cn.jmessage.support.google.gson.reflect.TypeToken;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quatetix.common.entity.req.OrderPayInfoParams;
import com.quatetix.common.entity.req.OrderPayInfoReq;
import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity;
import com.quatetix.common.entity.shopcart.quantum.PickUpGoodsEntity;
import com.quatetix.common.entity.shopcart.req.CreateCashOrderReq;
import com.quatetix.common.entity.shopcart.res.CreateCashOrderRes;

import app.api.ApiCreate;
import app.api.ApiUrls2;
import app.api2.ShopService;
import app.base.ui.BaseFragment;
import app.implant.adapter.EntryOrderProductAdapter;
import app.implant.adapter.ProductSpecAdapter;
import app.net.callback.ResponseCallback;
import app.net.observer.ApiException;
import app.net.observer.ResponseDataObserver;
import app.net.observer.RxSchedulers;
import app.ui.decoration.DividerItemDecoration;
import app.ui.permission.ShopcartResources;
import app.util.ScreenUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.OkGo;

public class OrderProcessFragment extends BaseFragment {

    @BindView(R.id.tv_order_number)
    public TextView mTvOrderNumber;
    @BindView(R.id.tv_order_time)
    public TextView mTvOrderTime;
    @BindView(R.id.rv_implant_order)
    public RecyclerView mRvImplantOrder;
    @BindView(R.id.tv_total)
    public TextView mTvTotal;
    @BindView(R.id.tv_completion)
    public TextView mTvCompletion;
    @BindView(R.id.ll_implant_card)
    public LinearLayout mLlImplantCard;
    @BindView(R.id.tv_experience_order_number)
    public TextView mTvExperienceOrderNumber;
    @BindView(R.id.tv_experience_order_time)
    public TextView mTvExperienceOrderTime;
    @BindView(R.id.tv_note)
    public TextView mTvNote;
    @BindView(R.id.tv_number)
    public TextView mTvNumber;
    @BindView(R.id.tv_experience_completion)
    public TextView mTvExperienceCompletion;
    @BindView(R.id.ll_experience_card)
    public LinearLayout mLlExperienceCard;
    @BindView(R.id.tv_bulk_order_number)
    public TextView mTvBulkOrderNumber;
    @BindView(R.id.tv_bulk_order_time)
    public TextView mTvBulkOrderTime;
    @BindView(R.id.rv_bulk_order)
    public RecyclerView mRvBulkOrder;
    @BindView(R.id.tv_bulk_completion)
    public TextView mTvBulkCompletion;
    @BindView(R.id.ll_bulk_order)
    public LinearLayout mLlBulkOrder;
    /**
     * Set in onCreateView and released in onDestroyView, after which every bound view field is
     * null.
     */
    public Unbinder unbinder;

    /**
     * Last non-null query result; tryLazyLoad reads its card order, so the card button under state
     * 1 needs at least one earlier successful load.
     */
    public PickUpGoodsEntity pickUpGoods;
    /**
     * Null until a load returns a card order; onViewClicked checks it before any request for that
     * card.
     */
    public String implantOrderId;
    /**
     * Backing list shared by reference with implantAdapter, so loadOrders changes it in place
     * instead of replacing it.
     */
    public List<EntryOrderDetailEntity> implantOrders;
    public ProductSpecAdapter implantAdapter;

    public String experienceOrderId;

    public String bulkOrderId;

    public List<EntryOrderDetailEntity> bulkOrders;
    public EntryOrderProductAdapter bulkAdapter;

    /**
     * Read from the arguments in onCreate; only the values 1 and 2 change button behaviour, and it
     * is sent as typeCode, so state 2 queries with "2".
     */
    public int state;
    /**
     * Registered only for the lifetime of the view, so reloads triggered by it never touch unbound
     * fields.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("REFRESH_BALANCE")){
                lazyLoad();
            }
        }
    };

    /**
     * Stores state under "State" in the arguments, where onCreate reads it back; the framework
     * keeps arguments when it recreates the fragment.
     */
    public static OrderProcessFragment newInstance(int state){
        OrderProcessFragment orderProcessFragment = new OrderProcessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("State",state);
        orderProcessFragment.setArguments(bundle);
        return orderProcessFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here, so instances must come from newInstance.
        state = getArguments().getInt("State");
    }

    @Override
    public void lazyLoad() {
        // loadOrders hides this progress in both its success and failure callbacks.
        showProgress();
        loadOrders();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null; callbacks that arrive later must check getView()
        // before touching them.
        unbinder.unbind();
        // Pairs with the registration in onCreateView, so a recreated view registers exactly once
        // again.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ShopcartResources.LayoutRes.activity_pick_up_goods, container, false);
        // Binding must come before initRecyclerViews, because that method uses the bound
        // RecyclerViews and buttons.
        unbinder = ButterKnife.bind(this, view);
        initRecyclerViews();

        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_BALANCE");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, intentFilter);

        return view;
    }

    @OnClick({R.id.tv_completion, R.id.tv_experience_completion, R.id.tv_bulk_completion})
    public void onViewClicked(View view) {
        if (view.getId() == ShopcartResources.IdRes.tv_completion) {
            if (isEmpty(implantOrderId)){
                showShortToast("会员卡订单Id获取失败,请重新进入界面");
                return;
            }
            if (state == 1){
                tryLazyLoad();
            } else if (state == 2){
                pickUpOrder(implantOrderId,"2");
            }
        } else if (view.getId() == ShopcartResources.IdRes.tv_experience_completion) {
            if (isEmpty(experienceOrderId)){
                showShortToast("家庭健康礼包订单Id获取失败,请重新进入界面");
                return;
            }
            if (state == 1){
                completeOrder(experienceOrderId,"", "1");
            } else if (state == 2){
                pickUpOrder(experienceOrderId,"1");
            }
        } else if (view.getId() == ShopcartResources.IdRes.tv_bulk_completion) {
            if (isEmpty(bulkOrderId)){
                showShortToast("大宗会员订单Id获取失败,请重新进入界面");
                return;
            }
            if (state == 1){
                completeOrder(bulkOrderId,"", "4");
            } else if (state == 2){
                pickUpOrder(bulkOrderId,"4");
            }

        }
    }

    /**
     * Creates a cash order from the loaded card order's id and price through ShopService. On
     * success it wraps the returned cash code and the card order's warehouse id into an
     * OrderPayInfoReq and opens the pay screen through ARouter. It does not reload the orders
     * itself.
     */
    private void tryLazyLoad(){
        Map<String, String> memberCardPay = new HashMap<>();
        memberCardPay.put("warehouse.memberCardPay.whOrderCode", pickUpGoods.getCardOrderDTO().getOrderId());
        CreateCashOrderReq createCashOrderReq = new CreateCashOrderReq(memberNo, "WH_MEMBER_CARD_PAY", pickUpGoods.getCardOrderDTO().getOrderPrice(), null, memberCardPay);

        ApiCreate.createIicService(ShopService.class).createCashOrder(createCashOrderReq)
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .doOnSubscribe(mDisposable -> showProgress())
                .doFinally(this::hideProgress)
                .subscribe(new ResponseDataObserver<CreateCashOrderRes>(getDisposables()) {
                    @Override
                    public void onFailure(@NotNull ApiException e) {
                        showShortToast(e.getMessage());
                    }

                    @Override
                    public void onData(CreateCashOrderRes createCashOrderRes) {
                        // The warehouse id of the card order goes into the context map that is
                        // sent with the payment request.
                        Map<String, String> context = new HashMap<>();
                        context.put("74", pickUpGoods.getCardOrderDTO().getWarehouseId());
                        OrderPayInfoReq requestParams = new OrderPayInfoReq(memberNo, "PAYORDER_BYCODE", new OrderPayInfoParams("CASH", createCashOrderRes.getCashCode(), null), context);
                        ARouter.getInstance()
                                .build("/shopcart/OrderPayActivity")
                                .withParcelable("PARAMS", requestParams)
                                .navigation();
                    }
                });
    }

    /**
     * 确认完成订单
     *
     * @param orderId   订单Id
     */
    private void completeOrder(String orderId, String payPassword, String orderType) {
        // Posts the member number, user id, order id and type as JSON. The payment password is
        // added only when the type is "2", and on success the orders are reloaded.
        showProgress();

        Map<String, Object> params = new HashMap<>();
        params.put("auroraCode", memberNo);
        params.put("memberId", userId);
        params.put("orderId", orderId);
        params.put("orderType", orderType);
        if (orderType.equals("2")) {
            params.put("payPwd", payPassword);
        }
        ((PostRequest) OkGo.post(ApiUrls2.PAY_MEMBER_CARD_ORDER_URL).upJson(new Gson().toJson(params))).execute(new ResponseCallback<Object>() {
            @Override
            public void handleResult(Object result, String msg) {
                // Each callback hides the progress shown at the start, so a failed request does
                // not leave the spinner running.
                hideProgress();
                showShortToast("确认完成");
                // Reloading shows the server's updated state for the finished order rather than
                // changing the views locally.
                loadOrders();
            }

            @Override
            public void handleFailure(String msg) {
                hideProgress();
                showShortToast(msg);
            }
        });
    }


    /**
     * 确认提货
     *
     * @param orderId   订单Id
     * @param orderType 订单类型
     */
    private void pickUpOrder(String orderId, String orderType) {
        // Confirms pickup by posting the member number, order id and type as JSON. Unlike
        // completeOrder it sends no member id and no password, and it reloads on success.
        showProgress();

        Map<String, Object> params = new HashMap<>();
        params.put("auroraCode", memberNo);
        params.put("orderId", orderId);
        params.put("orderType", orderType);
        ((PostRequest) OkGo.post(ApiUrls2.CONFIRM_ORDER_SELF_URL).upJson(new Gson().toJson(params))).execute(new ResponseCallback<Object>() {
            @Override
            public void handleResult(Object result, String msg) {
                hideProgress();
                showShortToast("提货成功");
                loadOrders();
            }

            @Override
            public void handleFailure(String msg) {
                hideProgress();
                showShortToast(msg);
            }
        });

    }

    /**
     * Queries the pending orders for this state and updates the three cards. Each card whose DTO
     * is null is hidden, and each card with a DTO is shown and its order id is stored.
     */
    private void loadOrders(){
        Map map = new HashMap();
        map.put("auroraCode", memberNo);
        map.put("typeCode", String.valueOf(state));
        ((PostRequest) OkGo.post(ApiUrls2.QUERY_CONFIRM_ORDER_LIST_URL).upJson(new Gson().toJson(map))).execute(new ResponseCallback<PickUpGoodsEntity>() {
            @Override
            public void handleResult(PickUpGoodsEntity pickUpGoodsEntity, String msg) {
                hideProgress();
                // The response can arrive after onDestroyView; the bound fields are null by then,
                // so the method stops after hiding the progress.
                if (getView() == null) {
                    return;
                }
               // A null result leaves the previous display and stored ids unchanged.
               if (pickUpGoodsEntity != null){
                   pickUpGoods = pickUpGoodsEntity;
                   if (pickUpGoodsEntity.getCardOrderDTO() != null){
                       mLlImplantCard.setVisibility(View.VISIBLE);
                       mTvOrderNumber.setText("订单编号："+pickUpGoodsEntity.getCardOrderDTO().getOrderId());
                       mTvOrderTime.setText(pickUpGoodsEntity.getCardOrderDTO().getCreateTime());
                       implantOrderId = pickUpGoodsEntity.getCardOrderDTO().getOrderId();
                       mTvTotal.setText(pickUpGoodsEntity.getCardOrderDTO().getOrderPrice().toString());
                       // Clearing before addAll keeps repeated loads from showing the same rows
                       // twice.
                       implantOrders.clear();
                       // productInfo holds a JSON array of product entries as a string, which is
                       // parsed here into the adapter's item type.
                       List<EntryOrderDetailEntity>  orderDetailEntities = new Gson().fromJson(pickUpGoodsEntity.getCardOrderDTO().getProductInfo(), new TypeToken<List<EntryOrderDetailEntity>>(){
                       }.getType());
                       implantOrders.addAll(orderDetailEntities);
                       implantAdapter.notifyDataSetChanged();
                   } else {
                       mLlImplantCard.setVisibility(View.GONE);
                   }


                   if (pickUpGoodsEntity.getMemberOrderDTO() != null){
                       mLlExperienceCard.setVisibility(View.VISIBLE);

                       experienceOrderId = pickUpGoodsEntity.getMemberOrderDTO().getOrderId();
                       mTvExperienceOrderNumber.setText("订单编号："+pickUpGoodsEntity.getMemberOrderDTO().getOrderId());
                       mTvExperienceOrderTime.setText(pickUpGoodsEntity.getMemberOrderDTO().getCreateTime());
                       // For the member order, productInfo is shown as plain text instead of being
                       // parsed; a productNum of 3 is shown as "3件".
                       mTvNote.setText(pickUpGoodsEntity.getMemberOrderDTO().getProductInfo());
                       mTvNumber.setText(pickUpGoodsEntity.getMemberOrderDTO().getProductNum()+"件");
                   } else {
                       mLlExperienceCard.setVisibility(View.GONE);
                   }

                   if (pickUpGoodsEntity.getBulkCardOrderDTO() != null){
                       mLlBulkOrder.setVisibility(View.VISIBLE);
                       mTvBulkOrderNumber.setText("订单编号："+pickUpGoodsEntity.getBulkCardOrderDTO().getOrderId());
                       mTvBulkOrderTime.setText(pickUpGoodsEntity.getBulkCardOrderDTO().getCreateTime());

                       bulkOrderId = pickUpGoodsEntity.getBulkCardOrderDTO().getOrderId();
                       // Same clear-then-refill pattern as the card list, for the same reason.
                       bulkOrders.clear();
                       List<EntryOrderDetailEntity>  orderDetailEntities = new Gson().fromJson(pickUpGoodsEntity.getBulkCardOrderDTO().getProductInfo(), new TypeToken<List<EntryOrderDetailEntity>>(){
                       }.getType());
                       bulkOrders.addAll(orderDetailEntities);
                       bulkAdapter.notifyDataSetChanged();
                   } else {
                       mLlBulkOrder.setVisibility(View.GONE);
                   }


                   if (mLlImplantCard.getVisibility() == View.GONE && mLlExperienceCard.getVisibility() == View.GONE && mLlBulkOrder.getVisibility() == View.GONE){
                   }
               }
            }

            @Override
            public void handleFailure(String msg) {
                hideProgress();
                showShortToast(msg);
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerViews() {
        try {
            implantOrders = new ArrayList<>();
            implantAdapter = new ProductSpecAdapter(0, ShopcartResources.LayoutRes.item_implant_record_detail, implantOrders);
            mRvImplantOrder.setLayoutManager(new LinearLayoutManager(host));
            mRvImplantOrder.setNestedScrollingEnabled(false);
            mRvImplantOrder.setAdapter(implantAdapter);

            bulkOrders = new ArrayList<>();
            bulkAdapter = new EntryOrderProductAdapter(ShopcartResources.LayoutRes.item_bulk_order_record, bulkOrders);
            mRvBulkOrder.setLayoutManager(new LinearLayoutManager(host));
            mRvBulkOrder.setNestedScrollingEnabled(false);
            mRvBulkOrder.setAdapter(bulkAdapter);

            // Only the bulk list gets a divider, one dp thick and converted to pixels for the
            // screen.
            mRvBulkOrder.addItemDecoration(new DividerItemDecoration(host, 1, ScreenUtils.dp2px(host, 1), ContextCompat.getColor(host, ShopcartResources.ColorRes.whitegrey)));

            // Under state 2 all three buttons are relabelled for pickup, which matches the
            // pickUpOrder branch in onViewClicked.
            if (state == 2){
                mTvCompletion.setText("确认提货");
                mTvExperienceCompletion.setText("确认提货");
                mTvBulkCompletion.setText("确认提货");
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
