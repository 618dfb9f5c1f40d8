/*
 * Shows how many orders wait for implant in five categories and opens the order list for the
 * category tapped. All five counts come from one request keyed by the current member number.
 * Because it runs in onResume, the counts are fetched again each time the screen returns to the
 * foreground, for example after leaving an order list.
 */
package com.quatetix.mysystem.center.implantation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatetix.common.entity.shopcart.quantum.ImplantationOrderNumberEntity;
import com.quatetix.common.mysystem.base.AppBaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import app.api.ApiUrls2;
import app.net.callback.ResponseCallback;
import app.ui.permission.R2;
import app.ui.permission.ShopcartResources;

import java.util.HashMap;
import java.util.Map;

public class HealthOperationsCenterActivity extends AppBaseActivity {

    @BindView(R2.id.tv_family_order_number)
    public TextView mTvFamilyOrderNumber;
    @BindView(R2.id.tv_member_card_number)
    public TextView mTvMemberCardNumber;
    @BindView(R2.id.tv_proprietary_order_number)
    public TextView mTvProprietaryOrderNumber;
    @BindView(R2.id.tv_bulk_goods_number)
    public TextView mTvBulkGoodsNumber;
    @BindView(R2.id.tv_semi_finished_number)
    public TextView mTvSemiFinishedNumber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopcartResources.LayoutRes.activity_health_operations);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        setTitle("健康操作中心");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate keeps the counts current after work done in
        // ImplantOrderActivity.
        initToolbarStyle();
    }

    private void initToolbarStyle() {
        // showLoading is paired with dismissLoading in both callbacks below.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("operatorAuroraCode", memberNo);
        ((PostRequest) OkGo.post(ApiUrls2.COUNT_ORDER_NUM_URL).upJson(gson.toJson(params)))
                .execute(new ResponseCallback<ImplantationOrderNumberEntity>() {
                    @Override
                    public void handleResult(ImplantationOrderNumberEntity entity, String message) {
                        dismissLoading();
                        // Each count gets the same suffix, so a count of 3 reads "3个待植入订单".
                        mTvFamilyOrderNumber.setText(entity.getOrderListSize() + "个待植入订单");
                        mTvMemberCardNumber.setText(entity.getMemberOrderListSize() + "个待植入订单");
                        mTvProprietaryOrderNumber.setText(entity.getImplantOrderListSize() + "个待植入订单");
                        mTvBulkGoodsNumber.setText(entity.getBulkCardOrderSize() + "个待植入订单");
                        mTvSemiFinishedNumber.setText(entity.getHalfFinishOrderSize() + "个待植入订单");
                    }

                    @Override
                    public void handleFailure(String message) {
                        dismissLoading();
                        showShortToast(message);
                    }
                });
    }

    /**
     * Each row opens ImplantOrderActivity with a Type extra: family order 1, member card 2,
     * proprietary order 3, bulk goods 4 and semi-finished 5, in the same order as the count fields
     * above.
     */
    @OnClick({R2.id.rl_family_order_implant, R2.id.rl_member_card_implant, R2.id.rl_proprietary_order_implant, R2.id.rl_bulk_goods_implant, R2.id.rl_semi_finished_implant})
    public void onViewClicked(View view) {
        if (view.getId() == ShopcartResources.IdRes.rl_family_order_implant) {
            startActivity(new Intent(mActivity, ImplantOrderActivity.class).putExtra("Type", 1));
        } else if (view.getId() == ShopcartResources.IdRes.rl_member_card_implant) {
            startActivity(new Intent(mActivity, ImplantOrderActivity.class).putExtra("Type", 2));
        } else if (view.getId() == ShopcartResources.IdRes.rl_proprietary_order_implant) {
            startActivity(new Intent(mActivity, ImplantOrderActivity.class).putExtra("Type", 3));
        } else if (view.getId() == ShopcartResources.IdRes.rl_bulk_goods_implant) {
            startActivity(new Intent(mActivity, ImplantOrderActivity.class).putExtra("Type", 4));
        } else if (view.getId() == ShopcartResources.IdRes.rl_semi_finished_implant) {
            startActivity(new Intent(mActivity, ImplantOrderActivity.class).putExtra("Type", 5));
        }
    }
}
