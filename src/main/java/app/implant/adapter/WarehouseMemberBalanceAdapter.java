/*
 * Binds warehouse member rows showing name, card balance, level, number, phone, join time and
 * service name, and wires the entry-order and record buttons to the child-click listener on every
 * row. In mode 0 the top-up button and the service name are also clickable. In any other mode the
 * service name loses its compound drawables, and the top-up button and v_top_up are hidden. The
 * bind runs in a try block, so a failure is printed and stops the rest of that row.
 */
package app.implant.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.permission.ShopcartResources;

import com.quatetix.common.entity.shopcart.res.WarehouseMemberEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class WarehouseMemberBalanceAdapter extends BaseQuickAdapter<WarehouseMemberEntity, BaseViewHolder> {

    public int mode;
    public WarehouseMemberBalanceAdapter(int mode,int layoutResId, @Nullable List<WarehouseMemberEntity> data) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, WarehouseMemberEntity item) {
        try {

            // The balance is formatted with DecimalFormat 0.00 after ￥, so 5 shows as ￥5.00 and
            // 0.5 as ￥0.50.
            helper.setText(ShopcartResources.IdRes.tv_member_name, TextUtils.isEmpty(item.getRealName()) ? "":item.getRealName())
                    .setText(ShopcartResources.IdRes.tv_implant_card_balance,"￥"+new DecimalFormat("0.00").format(item.getAccountPrice()))
                    .setText(ShopcartResources.IdRes.tv_level, TextUtils.isEmpty(item.getLevelName()) ? "":item.getLevelName())
                    .setText(ShopcartResources.IdRes.tv_member_number, TextUtils.isEmpty(item.getAuroraCode()) ? "":item.getAuroraCode())
                    .setText(ShopcartResources.IdRes.tv_member_phone, TextUtils.isEmpty(item.getMemberMobile()) ? "":item.getMemberMobile())
                    .setText(ShopcartResources.IdRes.tv_join_time, TextUtils.isEmpty(item.getCreateTime()) ? "":item.getCreateTime())
                    .setText(ShopcartResources.IdRes.tv_service_name, !TextUtils.isEmpty(item.getServiceName()) ? item.getServiceName():"")
                    .addOnClickListener(ShopcartResources.IdRes.tv_entry_order)
                    .addOnClickListener(ShopcartResources.IdRes.tv_look_record);

            // Mode 0 never sets the top-up views visible, so their visibility there comes from the
            // layout.
            if (mode == 0) {
                helper.addOnClickListener(ShopcartResources.IdRes.tv_top_up)
                        .addOnClickListener(ShopcartResources.IdRes.tv_service_name);
            }else {
                ((TextView) helper.getView(ShopcartResources.IdRes.tv_service_name)).setCompoundDrawables(null,null,null,null);
                // Outside mode 0 the top-up button and v_top_up are hidden together, and neither
                // the button nor the service name gets a click listener.
                helper.setVisible(ShopcartResources.IdRes.tv_top_up,false)
                .setVisible(ShopcartResources.IdRes.v_top_up,false);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
