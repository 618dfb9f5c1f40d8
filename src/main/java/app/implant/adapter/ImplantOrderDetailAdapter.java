/*
 * Binds order rows that each hold a nested product list. For each order it fills the member, order
 * number and time fields, and shows the completion button only in mode 0. It then parses the
 * order's productInfo JSON into detail entities and feeds them to a nested adapter chosen by
 * orderType: 3 uses SpecDetailAdapter, 4 uses ImplantProductAdapter and 5 uses
 * SelfImplantSimpleDetailAdapter. Taps on the completion button go to the outer adapter's
 * child-click listener. mode and orderType are fixed per instance, so all rows take the same
 * branches.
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
import app.util.DensityUtils;

import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity;
import com.quatetix.common.entity.shopcart.quantum.ImplantationOrderNumberEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @类名称 种植订单详情集合适配器
 */
public class ImplantOrderDetailAdapter extends BaseQuickAdapter<ImplantationOrderNumberEntity.QueryOrderListBean, BaseViewHolder> {

    /**
     * Only 0 is tested: it shows the completion button, and any other value hides it.
     */
    public int mode;
    /**
     * Picks the nested adapter and its row layout; the value 5 also skips writing the member code
     * and name.
     */
    public int orderType;
    public ImplantOrderDetailAdapter(int mode, int orderType, int layoutResId,
                                     @Nullable List<ImplantationOrderNumberEntity.QueryOrderListBean> data) {
        super(layoutResId, data);
        this.mode = mode;
        this.orderType = orderType;
    }

    @Override
    public void convert(BaseViewHolder helper, ImplantationOrderNumberEntity.QueryOrderListBean item) {

        // Visibility is set on every bind in both branches, so the layout's own visibility of the
        // button never decides.
        if (mode == 0) {
            helper.setVisible(ShopcartResources.IdRes.tv_implant_completion,true);
        }
        else {
            helper.setVisible(ShopcartResources.IdRes.tv_implant_completion,false);
        }

        // The nested list inside the row, reconfigured on each bind below.
        RecyclerView mRecyclerView = (RecyclerView) helper.getView(ShopcartResources.IdRes.rv_implant_order);


        // Because orderType is fixed per adapter, with 5 these two views keep the layout's text on
        // every row.
        if (orderType != 5) {
            helper.setText(ShopcartResources.IdRes.tv_member_code, TextUtils.isEmpty(item.getMemberAuroraCode()) ? "":item.getMemberAuroraCode())
                    .setText(ShopcartResources.IdRes.tv_member_name, TextUtils.isEmpty(item.getRealName()) ? "":item.getRealName());
        }

        // ll_total is hidden for every order type, and the click listener is registered even when
        // mode hides the button.
        helper.setText(ShopcartResources.IdRes.tv_order_number, TextUtils.isEmpty(item.getId()) ? "":item.getId())
                .setText(ShopcartResources.IdRes.tv_order_time,!TextUtils.isEmpty(item.getCreateTimeStr()) ? item.getCreateTimeStr():"")
                .setVisible(ShopcartResources.IdRes.ll_total,false)
                .addOnClickListener(ShopcartResources.IdRes.tv_implant_completion);

        Gson mGson = new Gson();
        List<EntryOrderDetailEntity> mList = null;

        // productInfo is read as a JSON array of detail entities. A parse failure is swallowed and
        // leaves mList null, and that null is still handed to the nested adapter.
        try {
            mList = mGson.fromJson(item.getProductInfo(),
                            new TypeToken<List<EntryOrderDetailEntity>>(){}.getType());
        }catch (Exception e) {
            // unparsable product info leaves the list null
        }

        // The layout manager is set on every bind. Nested scrolling is turned off so the inner
        // list does not scroll on its own inside the outer one.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Row views are reused, so without this check each rebind would stack another divider on
        // the same RecyclerView.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1, DensityUtils.dp2px(mContext, 1), ContextCompat.getColor(mContext, ShopcartResources.ColorRes.whitegrey)));
        }

        // An orderType other than 3, 4 or 5 sets no adapter here, so the nested list keeps
        // whatever adapter it had, if any.
        switch (orderType) {
            case 3:
                // orderType 3 is passed on as the nested mode, which is what makes
                // SpecDetailAdapter show the count.
                mRecyclerView.setAdapter(new SpecDetailAdapter(orderType, ShopcartResources.LayoutRes.item_self_implant_order_detail,mList));
                break;

            case 4:
                mRecyclerView.setAdapter(new ImplantProductAdapter(ShopcartResources.LayoutRes.item_bulk_order_record, mList));
                break;

            case 5:
                mRecyclerView.setAdapter(new SelfImplantSimpleDetailAdapter(ShopcartResources.LayoutRes.item_semi_finished_detail,mList));
                break;
        }
    }

    /**
     * 种植规格适配器
     */
    public static class SpecDetailAdapter extends BaseQuickAdapter<EntryOrderDetailEntity, BaseViewHolder> {

        /**
         * Only 3 changes anything: it fills tv_number and shows ll_number.
         */
        public int mode;
        public SpecDetailAdapter(int mode,int layoutResId, @Nullable List<EntryOrderDetailEntity> data) {
            super(layoutResId, data);
            this.mode = mode;
        }

        @Override
        public void convert(BaseViewHolder helper, EntryOrderDetailEntity item) {
            helper.setText(ShopcartResources.IdRes.tv_goods_name,TextUtils.isEmpty(item.getProductName()) ? "":item.getProductName())
                    .setText(ShopcartResources.IdRes.tv_texture,TextUtils.isEmpty(item.getProductTexture()) ? "":item.getProductTexture())
                    .setText(ShopcartResources.IdRes.tv_length,TextUtils.isEmpty(item.getProductLength()) ? "":item.getProductLength())
                    .setText(ShopcartResources.IdRes.tv_weight,TextUtils.isEmpty(item.getProductWeight()) ? "":item.getProductWeight())
                    .setText(ShopcartResources.IdRes.tv_frequency,!TextUtils.isEmpty(item.getProductFrequency()) ? item.getProductFrequency():"");

            // This only shows ll_number and never hides it; in other modes the layout's visibility
            // stands.
            if (mode == 3) {
                helper.setText(ShopcartResources.IdRes.tv_number,item.getProductNumber()+"件")
                        .setVisible(ShopcartResources.IdRes.ll_number,true);
            }
        }
    }

    /**
     * 半成品物料简单适配器
     */
    public static class SelfImplantSimpleDetailAdapter extends BaseQuickAdapter<EntryOrderDetailEntity, BaseViewHolder> {

        /**
         * Same fields and binding as SelfImplantDetailAdapter, but here the caller supplies the
         * row layout.
         */
        public SelfImplantSimpleDetailAdapter(int layoutResId, @Nullable List<EntryOrderDetailEntity> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, EntryOrderDetailEntity item) {
            // String.valueOf keeps the quantity as text; BaseViewHolder.setText given a bare int
            // would look it up as a string resource id.
            helper.setText(ShopcartResources.IdRes.tv_goods_name, TextUtils.isEmpty(item.getProductName()) ? "":item.getProductName())
                    .setText(ShopcartResources.IdRes.tv_property, !TextUtils.isEmpty(item.getPropertyName()) ? item.getPropertyName():"")
                    .setText(ShopcartResources.IdRes.tv_quantity,String.valueOf(item.getQuantity()));
        }
    }

    /**
     * 种植商品适配器
     */
    public static class ImplantProductAdapter extends BaseQuickAdapter<EntryOrderDetailEntity, BaseViewHolder> {

        /**
         * Binds the same four fields, units and blank fallbacks as EntryOrderProductAdapter.
         */
        public ImplantProductAdapter(int layoutResId, @Nullable List<EntryOrderDetailEntity> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, EntryOrderDetailEntity item) {
            helper.setText(ShopcartResources.IdRes.tv_goods_name,TextUtils.isEmpty(item.getProductName()) ? "":item.getProductName())
                    .setText(ShopcartResources.IdRes.tv_number,item.getProductNumber()+"件")
                    .setText(ShopcartResources.IdRes.tv_amount,item.getProductPrice()+"元")
                    .setText(ShopcartResources.IdRes.tv_remark,!TextUtils.isEmpty(item.getProductRemark()) ? item.getProductRemark():"");
        }
    }
}
