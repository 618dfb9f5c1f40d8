/*
 * Binds semi-finished detail rows with name, property and quantity, always using the
 * item_semi_finished_detail layout, so callers pass only the data.
 */
package app.implant.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ui.permission.ShopcartResources;

import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelfImplantDetailAdapter extends BaseQuickAdapter<EntryOrderDetailEntity, BaseViewHolder> {

    public SelfImplantDetailAdapter(@Nullable List<EntryOrderDetailEntity> data) {
        super(ShopcartResources.LayoutRes.item_semi_finished_detail, data);
    }

    @Override
    public void convert(BaseViewHolder helper, EntryOrderDetailEntity item) {
        // Name and property fall back to blank when empty. Quantity goes through String.valueOf,
        // so it is shown as text and not taken as a string resource id.
        helper.setText(ShopcartResources.IdRes.tv_goods_name,TextUtils.isEmpty(item.getProductName()) ? "":item.getProductName())
                .setText(ShopcartResources.IdRes.tv_property,!TextUtils.isEmpty(item.getPropertyName()) ? item.getPropertyName():"")
                .setText(ShopcartResources.IdRes.tv_quantity,String.valueOf(item.getQuantity()));
    }
}
