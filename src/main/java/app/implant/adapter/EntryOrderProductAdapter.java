/*
 * Binds entry-order product rows. Name and remark go in as text, blank when empty, and the count
 * and price are shown with the units 件 and 元 appended. There is no mode and no click handling, so
 * each row depends only on its own item.
 */
package app.implant.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ui.permission.ShopcartResources;

import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EntryOrderProductAdapter extends BaseQuickAdapter<EntryOrderDetailEntity, BaseViewHolder> {

    public EntryOrderProductAdapter(int layoutResId, @Nullable List<EntryOrderDetailEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, EntryOrderDetailEntity item) {
        // String concatenation turns the numbers into text, so a count of 3 shows as 3件.
        helper.setText(ShopcartResources.IdRes.tv_goods_name,TextUtils.isEmpty(item.getProductName()) ? "":item.getProductName())
                .setText(ShopcartResources.IdRes.tv_number,item.getProductNumber()+"件")
                .setText(ShopcartResources.IdRes.tv_amount,item.getProductPrice()+"元")
                .setText(ShopcartResources.IdRes.tv_remark,!TextUtils.isEmpty(item.getProductRemark()) ? item.getProductRemark():"");
    }
}
