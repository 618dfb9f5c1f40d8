/*
 * Binds member card rows with name, level, phone, member number, join time and total money, each
 * text blank when empty. Clicks on the top-up button go to the adapter's child-click listener,
 * which the list's owner has to set in order to react.
 */
package app.implant.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ui.permission.ShopcartResources;

import com.quatetix.common.entity.shopcart.quantum.MemberCardEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MemberCardListAdapter extends BaseQuickAdapter<MemberCardEntity.DataBean.CardListDTOListBean, BaseViewHolder> {
    public MemberCardListAdapter(int layoutResId, @Nullable List<MemberCardEntity.DataBean.CardListDTOListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MemberCardEntity.DataBean.CardListDTOListBean item) {
        // Total money is prefixed with ￥ and printed through String.valueOf with no fixed
        // decimals, unlike the 0.00 format in WarehouseMemberBalanceAdapter.
        helper.setText(ShopcartResources.IdRes.tv_member_name, TextUtils.isEmpty(item.getRealName()) ? "":item.getRealName())
                .setText(ShopcartResources.IdRes.tv_member_level, TextUtils.isEmpty(item.getLevelName()) ? "":item.getLevelName())
                .setText(ShopcartResources.IdRes.tv_member_phone, TextUtils.isEmpty(item.getMemberMobile()) ? "":item.getMemberMobile())
                .setText(ShopcartResources.IdRes.tv_member_number, TextUtils.isEmpty(item.getAuroraCode()) ? "":item.getAuroraCode())
                .setText(ShopcartResources.IdRes.tv_join_time, !TextUtils.isEmpty(item.getCreateTime()) ? item.getCreateTime():"")
                .setText(ShopcartResources.IdRes.tv_total_amount,"￥"+String.valueOf(item.getTotalMoney()))
                .addOnClickListener(ShopcartResources.IdRes.tv_top_up);
    }
}
