/*
 * Binds member card rows into a list. Each row shows name, phone, member number and join time, and
 * any empty value is shown as blank text. The mode fixed at construction adds extras: mode 4
 * reveals the company name, and any other mode replaces the join time with 暂无数据 when the item's
 * run status is not 1.
 */
package app.implant.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ui.permission.ShopcartResources;

import com.quatetix.common.entity.shopcart.quantum.MemberCardEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BulkOrderMemberAdapter extends BaseQuickAdapter<MemberCardEntity.DataBean.CardListDTOListBean, BaseViewHolder> {

    /**
     * Read on every bind and never changed by this class, so all rows of one adapter follow the
     * same branches.
     */
    public int mode;
    public BulkOrderMemberAdapter(int mode, int layoutResId, @Nullable List<MemberCardEntity.DataBean.CardListDTOListBean> data) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, MemberCardEntity.DataBean.CardListDTOListBean item) {
        helper.setText(ShopcartResources.IdRes.tv_member_name, TextUtils.isEmpty(item.getRealName()) ? "":item.getRealName())
                .setText(ShopcartResources.IdRes.tv_member_phone, TextUtils.isEmpty(item.getMemberMobile()) ? "":item.getMemberMobile())
                .setText(ShopcartResources.IdRes.tv_member_number, TextUtils.isEmpty(item.getAuroraCode()) ? "":item.getAuroraCode())
                .setText(ShopcartResources.IdRes.tv_join_time, TextUtils.isEmpty(item.getCreateTime()) ? "":item.getCreateTime());

        // This only makes the company views visible; in other modes they keep the visibility the
        // layout gives them.
        if (mode == 4) {
            helper.setVisible(ShopcartResources.IdRes.company_name, true)
                    .setVisible(ShopcartResources.IdRes.tv_company_name,true)
                    .setText(ShopcartResources.IdRes.tv_company_name,!TextUtils.isEmpty(item.getCompanyName()) ? item.getCompanyName():"");
        }

        // This runs after the join time is set, so it overwrites it; for example, mode 2 with run
        // status 0 shows 暂无数据.
        if (item.getRunStatus() != 1 && mode != 4) {
            helper.setText(ShopcartResources.IdRes.tv_join_time,"暂无数据");
        }
    }
}
