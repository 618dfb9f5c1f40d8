package app.implant.adapter;

import android.text.TextUtils;

import c.b.i0;

import app.ui.permission.ShopcartResources;

import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity;

import f.h.a.c.a.c_2;
import f.h.a.c.a.e_2;

import java.util.List;

/**
 * Entry order product rows.
 */
public class EntryOrderProductAdapter extends c_2<EntryOrderDetailEntity, e_2> {

    public EntryOrderProductAdapter(int layoutResId, @i0 List<EntryOrderDetailEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void a(e_2 helper, EntryOrderDetailEntity item) {
        // Count and price are appended as given with the units 件 and 元, so 3 becomes "3件". They
        // get no empty fallback like the text fields.
        helper.a(ShopcartResources.IdRes.tv_goods_name,TextUtils.isEmpty(item.getProductName()) ? "":item.getProductName())
                .a(ShopcartResources.IdRes.tv_number,item.getProductNumber()+"件")
                .a(ShopcartResources.IdRes.tv_amount,item.getProductPrice()+"元")
                .a(ShopcartResources.IdRes.tv_remark,!TextUtils.isEmpty(item.getProductRemark()) ? item.getProductRemark():"");
    }
}
