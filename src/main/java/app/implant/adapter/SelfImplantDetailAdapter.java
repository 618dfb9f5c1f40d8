package app.implant.adapter;

import android.text.TextUtils;

import c.b.i0;

import app.ui.permission.ShopcartResources;

import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity;

import f.h.a.c.a.c_2;
import f.h.a.c.a.e_2;

import java.util.List;

/**
 * Semi-finished item rows. The layout is fixed here rather than passed in.
 */
public class SelfImplantDetailAdapter extends c_2<EntryOrderDetailEntity, e_2> {

    public SelfImplantDetailAdapter(@i0 List<EntryOrderDetailEntity> data) {
        super(ShopcartResources.LayoutRes.item_semi_finished_detail, data);
    }

    @Override
    public void a(e_2 helper, EntryOrderDetailEntity item) {
        // Null or empty name and property show as "". Quantity goes through String.valueOf.
        helper.a(ShopcartResources.IdRes.tv_goods_name,TextUtils.isEmpty(item.getProductName()) ? "":item.getProductName())
                .a(ShopcartResources.IdRes.tv_property,!TextUtils.isEmpty(item.getPropertyName()) ? item.getPropertyName():"")
                .a(ShopcartResources.IdRes.tv_quantity,String.valueOf(item.getQuantity()));
    }
}
