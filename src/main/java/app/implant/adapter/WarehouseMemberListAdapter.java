/*
 * Binds warehouse member rows with name, phone, number, join time and service name, and wires the
 * operation and record buttons to the child-click listener. A run status other than 1 replaces the
 * join time with 暂无数据. Mode 0 also makes the service name clickable, while other modes clear its
 * compound drawables instead. Failures are printed and end the bind for that row.
 */
package app.implant.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.permission.ShopcartResources;

import com.quatetix.common.entity.shopcart.res.WarehouseMemberEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WarehouseMemberListAdapter extends BaseQuickAdapter<WarehouseMemberEntity, BaseViewHolder> {

    public int mode;
    public WarehouseMemberListAdapter(int mode,int layoutResId, @Nullable List<WarehouseMemberEntity> data) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, WarehouseMemberEntity item) {

        try {

            helper.setText(ShopcartResources.IdRes.tv_member_name, TextUtils.isEmpty(item.getRealName()) ? "":item.getRealName())
                    .setText(ShopcartResources.IdRes.tv_member_phone, TextUtils.isEmpty(item.getMemberMobile()) ? "":item.getMemberMobile())
                    .setText(ShopcartResources.IdRes.tv_member_number, TextUtils.isEmpty(item.getAuroraCode()) ? "":item.getAuroraCode())
                    .setText(ShopcartResources.IdRes.tv_join_time, TextUtils.isEmpty(item.getCreateTime()) ? "":item.getCreateTime())
                    .setText(ShopcartResources.IdRes.tv_service_name, !TextUtils.isEmpty(item.getServiceName()) ? item.getServiceName():"")
                    .addOnClickListener(ShopcartResources.IdRes.tv_operation)
                    .addOnClickListener(ShopcartResources.IdRes.tv_look_record);

            // Placed after the join time is set so that it overrides it; for example, run status 0
            // shows 暂无数据 even when a create time exists.
            if (item.getRunStatus() != 1) {
                helper.setText(ShopcartResources.IdRes.tv_join_time,"暂无数据");
            }

            // Outside mode 0 the service name gets no listener, and clearing its drawables removes
            // any icon the layout gave it.
            if (mode == 0) {
                helper.addOnClickListener(ShopcartResources.IdRes.tv_service_name);
            }
            else {
                ((TextView) helper.getView(ShopcartResources.IdRes.tv_service_name)).setCompoundDrawables(null,null,null,null);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
