package app.implant.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.i0;
import c.l.d.b_2;

import cn.jmessage.support.google.gson.Gson;
import cn.jmessage.support.google.gson.reflect.TypeToken;

import app.ui.decoration.DividerItemDecoration;
import app.ui.permission.ShopcartResources;

import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity;
import com.quatetix.common.entity.shopcart.quantum.ImplantationOrderNumberEntity;

import f.h.a.c.a.c_2;
import f.h.a.c.a.e_2;

import java.util.List;

/**
 * Order rows with a nested ProductSpecAdapter list parsed from the product info JSON.
 */
public class ImplantOrderWithDetailAdapter
        extends c_2<ImplantationOrderNumberEntity.QueryOrderListBean, e_2> {

    public int mode;
    public ImplantOrderWithDetailAdapter(int mode, int layoutResId, @i0 List<ImplantationOrderNumberEntity.QueryOrderListBean> data) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    public void a(e_2 helper, ImplantationOrderNumberEntity.QueryOrderListBean item) {
        try {

            // Both branches call b, so the result depends only on mode.
            if (mode == 0) {
                helper.b(ShopcartResources.IdRes.tv_implant_completion,true);
            }
            else {
                helper.b(ShopcartResources.IdRes.tv_implant_completion,false);
            }

            RecyclerView mRecyclerView = (RecyclerView) helper.c(ShopcartResources.IdRes.rv_implant_order);

            helper.a(ShopcartResources.IdRes.tv_order_number, TextUtils.isEmpty(item.getId()) ? "":item.getId())
                    .a(ShopcartResources.IdRes.tv_member_code, TextUtils.isEmpty(item.getMemberAuroraCode()) ? "":item.getMemberAuroraCode())
                    .a(ShopcartResources.IdRes.tv_member_name, TextUtils.isEmpty(item.getRealName()) ? "":item.getRealName())
                    .a(ShopcartResources.IdRes.tv_order_time,!TextUtils.isEmpty(item.getCreateTimeStr()) ? item.getCreateTimeStr():"")
                    .a(ShopcartResources.IdRes.tv_total,String.valueOf(item.getOrderPrice()))
                    .a(ShopcartResources.IdRes.tv_implant_completion);

            // Gson returns null for null or empty input. Malformed JSON throws, and the catch
            // below prints it before any nested adapter is set.
            Gson mGson = new Gson();
            List<EntryOrderDetailEntity> mList =
                    mGson.fromJson(item.getProductInfo(),
                    new TypeToken<List<EntryOrderDetailEntity>>(){}.getType());

            // Mode 0 makes ProductSpecAdapter bind the price columns, goods number and discount.
            ProductSpecAdapter mProductSpecAdapter =
                    new ProductSpecAdapter(0,ShopcartResources.LayoutRes.item_implant_record_detail,mList);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(x));
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(mProductSpecAdapter);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(x, 1, 2, b_2.a(x, ShopcartResources.ColorRes.whitegrey)));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
