/*
 * Binds flat order rows: order number, member code and name, creation time, the raw productInfo
 * text in the note view and the product count, each blank when empty. Clicks on the completion
 * button go to the adapter's child-click listener, and mode 1 hides that button.
 */
package app.implant.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ui.permission.ShopcartResources;

import com.quatetix.common.entity.shopcart.quantum.ImplantationOrderNumberEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImplantOrderListAdapter extends BaseQuickAdapter<ImplantationOrderNumberEntity.QueryOrderListBean, BaseViewHolder> {

    public int mode;
    public ImplantOrderListAdapter(int mode,int layoutResId, @Nullable List<ImplantationOrderNumberEntity.QueryOrderListBean> data) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, ImplantationOrderNumberEntity.QueryOrderListBean item) {
        // tv_note shows productInfo exactly as stored, without the JSON parsing the detail
        // adapters do. The count goes through String.valueOf, so it is shown as text and not taken
        // as a resource id.
        helper.setText(ShopcartResources.IdRes.tv_order_number, TextUtils.isEmpty(item.getId()) ? "":item.getId())
                .setText(ShopcartResources.IdRes.tv_member_code, TextUtils.isEmpty(item.getMemberAuroraCode()) ? "":item.getMemberAuroraCode())
                .setText(ShopcartResources.IdRes.tv_member_name, TextUtils.isEmpty(item.getRealName()) ? "":item.getRealName())
                .setText(ShopcartResources.IdRes.tv_order_time,TextUtils.isEmpty(item.getCreateTimeStr()) ? "":item.getCreateTimeStr())
                .setText(ShopcartResources.IdRes.tv_note,!TextUtils.isEmpty(item.getProductInfo()) ? item.getProductInfo():"")
                .setText(ShopcartResources.IdRes.tv_number,String.valueOf(item.getProductNum()))
                .addOnClickListener(ShopcartResources.IdRes.tv_implant_completion);

        // This only hides the button; other modes leave the layout's visibility, and the listener
        // stays registered either way.
        if (mode == 1) {
            helper.setVisible(ShopcartResources.IdRes.tv_implant_completion,false);
        }
    }
}
