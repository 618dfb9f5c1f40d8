/*
 * Lets a user add a member consumption record or edit an existing one, then posts it as JSON to
 * the server. onCreate binds the views and calls initTitleView, which reads the launching intent's
 * extras and uses the State extra to pick the endpoint, the title and which fields are prefilled
 * or limited. In add mode a text watcher keeps the typed count between 1 and the remaining count.
 * Tapping the time view opens a date picker bounded by the Time extra. Tapping complete runs
 * isEmpty, and only when every field is filled does initToolbarStyle send the request and finish
 * with RESULT_OK on success.
 */
package com.quatetix.mysystem.center.implantation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatetix.common.mysystem.base.AppBaseActivity;

import app.api.ApiUrls2;
import app.api.BaseConfig;
import app.common.helper.PickerHelper;
import app.net.callback.ResponseCallback;
import app.util.SpannedText;
import app.module.mysystem.R;
import app.module.mysystem.R2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName : AddConsumptionRecordActivity
 * @Description :新增/修改会员消费记录
 */

public class AddConsumptionRecordActivity extends AppBaseActivity {

    @BindView(R2.id.tv_choose_time)
    public TextView mTvChooseTime;
    @BindView(R2.id.et_goods_number)
    public EditText mEtGoodsNumber;
    @BindView(R2.id.et_goods_note)
    public EditText mEtGoodsNote;
    @BindView(R2.id.ll_member)
    public LinearLayout mLlMember;
    /**
     * Last count that passed the watcher's range check, restored when a later entry is over the
     * limit; 0 while the field is empty.
     */
    public int goodsNumber;
    /**
     * Upper bound for the typed count in add mode, read from the ResidueNumber extra.
     */
    public int residueNumber;
    /**
     * Mode from the State extra: 2 edits an existing order and any other value adds; 0 and 1 also
     * decide which extra key initToolbarStyle sends.
     */
    public int state;
    public String time, memberNumber, warehouseAuroraCode, warehouseId,orderId;
    public String apiPath;


    private void initTitleView() {
        Intent intent = getIntent();
        state = intent.getIntExtra("State", 0);
        memberNumber = intent.getStringExtra("MemberNumber");
        warehouseId = intent.getStringExtra("WAREHOUSE_ID");
        // With no WAREHOUSE_ID extra, the shop id from BaseConfig is used instead.
        if (warehouseId == null) {
            warehouseId = BaseConfig.Companion.getShopId();
        }
        // In edit mode the member row is hidden, the form is prefilled from extras and the time
        // view is disabled so the time cannot be re-picked; no count limit is attached.
        if (state == 2) {
            apiPath = ApiUrls2.UPDATE_MEMBER_ORDER_URL;
            setTitle("修改会员消费记录");
            mLlMember.setVisibility(View.GONE);
            mTvChooseTime.setText(isEmpty(intent.getStringExtra("ConsumptionTime")) ? "" : intent.getStringExtra("ConsumptionTime"));
            mEtGoodsNumber.setText(String.valueOf(intent.getIntExtra("ProductNumber", 1)));
            mEtGoodsNote.setText(isEmpty(intent.getStringExtra("ProductInfo")) ? "" : intent.getStringExtra("ProductInfo"));
            orderId = intent.getStringExtra("OrderId");
            mTvChooseTime.setEnabled(false);
        } else {
            // In add mode the member code, cap and end date are kept for the picker and the
            // request, and the top tip shows the remaining count in red.
            apiPath = ApiUrls2.ADD_WAREHOUSE_ORDER_URL;
            warehouseAuroraCode = intent.getStringExtra("WarehouseAuroraCode");
            residueNumber = intent.getIntExtra("ResidueNumber", 0);
            time = intent.getStringExtra("Time");
            String memberName = intent.getStringExtra("MemberName");
            memberName = isEmpty(memberName) ? "" : memberName;
            TextView toptip = (TextView) findViewById(R.id.tv_top_tip);
            SpannedText.create(this, "会员：" + memberName + "在" + time + "前的剩余消费件数为")
                    .append("" + residueNumber).setTextColor(ContextCompat.getColor(this, R.color.red))
                    .append("件！").into(toptip);

            mEtGoodsNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Worked case with residueNumber 5 and goodsNumber 3: typing 7 shows the toast
                    // and resets the text to "3", which re-enters this method, passes the check
                    // and keeps goodsNumber at 3. Typing 0 or a negative number clears the field,
                    // which re-enters with empty text and sets goodsNumber to 0.
                    if (!isEmpty(s.toString())) {
                        if (parseCount(s.toString()) > residueNumber || parseCount(s.toString()) <= 0) {
                            if (parseCount(s.toString()) <= 0) {
                                mEtGoodsNumber.setText("");
                            } else {
                                showLongToast("录入产品件数不能大于剩余消费机会件数");
                                if (goodsNumber > 0) {
                                    mEtGoodsNumber.setText(String.valueOf(goodsNumber));
                                } else {
                                    mEtGoodsNumber.setText("");
                                }
                            }
                        } else {
                            // Reading as an int cannot overflow here, because the parsed value is
                            // at most residueNumber, itself an int.
                            goodsNumber = Integer.valueOf(s.toString());
                        }
                    } else {
                        goodsNumber = 0;
                    }
                }
            });
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_consumption_record);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        // Default title, which initTitleView replaces in edit mode; initTitleView must run after
        // ButterKnife.bind because it writes to the bound views.
        setTitle("新增会员消费记录");
        initTitleView();
    }

    @OnClick({R2.id.tv_choose_time, R2.id.tv_complete_entry})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_choose_time) {
            Calendar now = Calendar.getInstance();//当前时间
            Calendar start = Calendar.getInstance();//开始时间
            Calendar end = Calendar.getInstance();//结束时间
            // Without a Time extra, or when it does not split into three dash-separated parts,
            // start and end both stay at the current moment. With a yyyy-MM-dd value the month is
            // lowered by one because Calendar months start at 0; end is that day and start is 30
            // days earlier.
            if (time != null) {//有结束时间的情况
                String[] split = time.split("-");
                if (split.length == 3) {
                    end.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
                    start.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
                    start.add(Calendar.DATE, -30);//开始时间为结束时间的前30天
                }
            }
            new PickerHelper().showTimePicker(this, start, end, now, (date -> {
                // The picked date is shown as yyyy-MM-dd, the same text that initToolbarStyle
                // later sends as entryTime.
                mTvChooseTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                return null;
            }));
        } else if (i == R.id.tv_complete_entry) {//验证信息
            // isEmpty returns true only when all fields are filled, so the request goes out only
            // then.
            if (isEmpty()) {
                initToolbarStyle();
            }
        }
    }

    /**
     * Checks time, count and note in that order, shows a message for the first empty one and
     * returns false; returns true when none is empty.
     */
    public boolean isEmpty() {
        if (isEmpty(getText(mTvChooseTime))) {
            showMessage("请选择完成时间");
            return false;
        } else if (isEmpty(getText(mEtGoodsNumber))) {
            showMessage("请输入产品件数");
            return false;
        } else if (isEmpty(getText(mEtGoodsNote))) {
            showMessage("请输入产品备注");
            return false;
        }
        return true;
    }

    /**
     * Parses a typed count; text that does not fit in a long counts as over any limit.
     */
    private static long parseCount(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /**
     * Shows a loading state, builds the body from the form and the mode, and posts it as JSON to
     * apiPath. Every mode sends the note, the count and the warehouse id.
     */
    private void initToolbarStyle() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("productInfo", getText(mEtGoodsNote));
        params.put("productNum", getText(mEtGoodsNumber));
        params.put("warehouseId", warehouseId);
        // Edit sends only the order id beyond the common keys. Add sends the member code and the
        // entry time, plus, for state 0 or 1, one more key filled from memberNo.
        if (state == 2) {
            params.put("orderId", orderId);
        } else {
            params.put("auroraCode", memberNumber);
            params.put("entryTime", getText(mTvChooseTime));
            if (state == 0) {
                params.put("warehouseAuroraCode", memberNo);
            } else if (state == 1) {
                params.put("entryCode", memberNo);
            }
        }

        ((PostRequest) OkGo.post(apiPath)
                .upJson(gson.toJson(params)))
                .execute(new ResponseCallback<Object>() {
                    @Override
                    public void handleResult(Object result, String msg) {
                        // Success closes the screen with RESULT_OK so the caller can react; the
                        // toast text depends on the mode.
                        dismissLoading();
                        if (state == 2) {
                            showShortToast("修改成功");
                        } else {
                            showShortToast("录入成功");
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void handleFailure(String msg) {
                        // On failure the loading state is cleared and the server message is shown,
                        // leaving the form open for another try.
                        dismissLoading();
                        showShortToast(msg);
                    }
                });
    }


}
