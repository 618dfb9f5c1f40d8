/*
 * Binds one product's spec row. Name, texture, length, weight and frequency are always written,
 * each blank when empty. mode then adds columns: 0 adds the four spec prices, the count and the
 * discount; 1 adds only the count in tv_number; other values add nothing. Any exception during
 * binding is printed, and the row keeps what was set before it.
 */
package app.implant.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ui.permission.ShopcartResources;

import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProductSpecAdapter extends BaseQuickAdapter<EntryOrderDetailEntity, BaseViewHolder> {

    /**
     * Fixed per instance; ImplantOrderWithDetailAdapter passes 0.
     */
    public int mode;
    public ProductSpecAdapter(int mode, int layoutResId, @Nullable List<EntryOrderDetailEntity> data) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, EntryOrderDetailEntity item) {
        try {
            helper.setText(ShopcartResources.IdRes.tv_name, TextUtils.isEmpty(item.getProductName()) ? "":item.getProductName())
                    .setText(ShopcartResources.IdRes.tv_texture, TextUtils.isEmpty(item.getProductTexture()) ? "":item.getProductTexture())
                    .setText(ShopcartResources.IdRes.tv_length, TextUtils.isEmpty(item.getProductLength()) ? "":item.getProductLength())
                    .setText(ShopcartResources.IdRes.tv_weight, TextUtils.isEmpty(item.getProductWeight()) ? "":item.getProductWeight())
                    .setText(ShopcartResources.IdRes.tv_frequency, TextUtils.isEmpty(item.getProductFrequency()) ? "":item.getProductFrequency());

            // Modes 0 and 1 write different view ids, tv_goods_number versus tv_number, so the
            // layout passed in has to match the mode.
            if (mode == 0) {
                helper.setText(ShopcartResources.IdRes.tv_texture_price, TextUtils.isEmpty(item.getProductTexturePrice()) ? "":item.getProductTexturePrice())
                        .setText(ShopcartResources.IdRes.tv_length_price, TextUtils.isEmpty(item.getProductLengthPrice()) ? "":item.getProductLengthPrice())
                        .setText(ShopcartResources.IdRes.tv_weight_price, TextUtils.isEmpty(item.getProductWeightPrice()) ? "":item.getProductWeightPrice())
                        .setText(ShopcartResources.IdRes.tv_frequency_price, TextUtils.isEmpty(item.getProductFrequencyPrice()) ? "":item.getProductFrequencyPrice())
                        .setText(ShopcartResources.IdRes.tv_goods_number,String.valueOf(item.getProductNumber()))
                        .setText(ShopcartResources.IdRes.tv_goods_discount,!TextUtils.isEmpty(item.getProductDiscount()) ? item.getProductDiscount():"");
            }else if (mode == 1) {
                // String.valueOf keeps the count as text rather than letting it be read as a
                // string resource id.
                helper.setText(ShopcartResources.IdRes.tv_number,String.valueOf(item.getProductNumber()));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
