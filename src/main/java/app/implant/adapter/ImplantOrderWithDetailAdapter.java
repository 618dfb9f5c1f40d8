/*
 * Binds order rows that each hold a nested spec list, always using ProductSpecAdapter in mode 0 so
 * the price columns appear. Each row fills the member and order fields plus the order total,
 * parses productInfo JSON into detail entities, and shows the completion button only when mode is
 * 0. The whole bind sits in one try block, so any failure is printed and the row keeps whatever
 * was set before the failure.
 */
package app.implant.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.jmessage.support.google.gson.Gson;
import cn.jmessage.support.google.gson.reflect.TypeToken;

import app.ui.decoration.DividerItemDecoration;
import app.ui.permission.ShopcartResources;

import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity;
import com.quatetix.common.entity.shopcart.quantum.ImplantationOrderNumberEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImplantOrderWithDetailAdapter
        extends BaseQuickAdapter<ImplantationOrderNumberEntity.QueryOrderListBean, BaseViewHolder> {

    /**
     * Only 0 shows the completion button; any other value hides it.
     */
    public int mode;
    public ImplantOrderWithDetailAdapter(int mode, int layoutResId, @Nullable List<ImplantationOrderNumberEntity.QueryOrderListBean> data) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, ImplantationOrderNumberEntity.QueryOrderListBean item) {
        try {

            if (mode == 0) {
                helper.setVisible(ShopcartResources.IdRes.tv_implant_completion,true);
            }
            else {
                helper.setVisible(ShopcartResources.IdRes.tv_implant_completion,false);
            }

            RecyclerView mRecyclerView = (RecyclerView) helper.getView(ShopcartResources.IdRes.rv_implant_order);

            // tv_total shows getOrderPrice() unformatted through String.valueOf.
            helper.setText(ShopcartResources.IdRes.tv_order_number, TextUtils.isEmpty(item.getId()) ? "":item.getId())
                    .setText(ShopcartResources.IdRes.tv_member_code, TextUtils.isEmpty(item.getMemberAuroraCode()) ? "":item.getMemberAuroraCode())
                    .setText(ShopcartResources.IdRes.tv_member_name, TextUtils.isEmpty(item.getRealName()) ? "":item.getRealName())
                    .setText(ShopcartResources.IdRes.tv_order_time,!TextUtils.isEmpty(item.getCreateTimeStr()) ? item.getCreateTimeStr():"")
                    .setText(ShopcartResources.IdRes.tv_total,String.valueOf(item.getOrderPrice()))
                    .addOnClickListener(ShopcartResources.IdRes.tv_implant_completion);

            // A parse failure here jumps to the outer catch and skips the adapter and divider
            // setup for this row, unlike ImplantOrderDetailAdapter, which carries on with a null
            // list.
            Gson mGson = new Gson();
            List<EntryOrderDetailEntity> mList =
                    mGson.fromJson(item.getProductInfo(),
                    new TypeToken<List<EntryOrderDetailEntity>>(){}.getType());

            // Mode 0 makes each nested row show the texture, length, weight and frequency prices,
            // the count and the discount.
            ProductSpecAdapter mProductSpecAdapter =
                    new ProductSpecAdapter(0,ShopcartResources.LayoutRes.item_implant_record_detail,mList);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(mProductSpecAdapter);
            // Checked so that reused rows do not gain one more divider per bind; the height here
            // is a plain 2, not a value run through DensityUtils.
            if (mRecyclerView.getItemDecorationCount() == 0) {
                mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1, 2, ContextCompat.getColor(mContext, ShopcartResources.ColorRes.whitegrey)));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
