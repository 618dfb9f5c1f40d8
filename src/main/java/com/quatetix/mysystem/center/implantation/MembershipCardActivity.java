/*
 * Shows the member's card details on one screen: a member card, an experience card, a
 * bulk-customer block and the shipping warehouse contact. onCreate sets and binds the layout and
 * shows a loading indicator. Every onResume then posts the member code as JSON to the
 * warehouse-member endpoint, and the callback fills the screen from the returned
 * MemberShipCardEntity and keeps it in memberShipCard. Click handling reads that stored entity and
 * the displayed phone text, so record screens and dialing depend on an earlier successful
 * response. Dialing asks for the call permission at runtime on API 23 and up.
 */
package com.quatetix.mysystem.center.implantation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.annotation.Nullable;

import com.quatetix.common.entity.shopcart.quantum.MemberShipCardEntity;
import com.quatetix.common.mysystem.base.AppBaseActivity;
import com.quatetix.shopcart.ui.health.activity.QuantumSpaceRecodedActivity;

import app.api.ApiUrls2;
import app.api.BaseConfig;
import app.net.callback.ResponseCallback;
import app.net.observer.SilentErrorObserver;
import app.core.res.R;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lzy.okgo.request.PostRequest;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import com.lzy.okgo.OkGo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.core.content.ContextCompat;

/**
 * 会员卡、体验卡、大客户信息
 */
public class MembershipCardActivity extends AppBaseActivity {

    /**
     * Each annotated field is filled from the layout by ButterKnife.bind in onCreate and set back
     * to null by the binding's unbind, so none may be used before bind or after unbind.
     */
    @BindView(R.id.tv_system_prompt)
    public TextView mTvSystemPrompt;
    @BindView(R.id.tv_member_level)
    public TextView mTvMemberLevel;
    @BindView(R.id.tv_implant_name)
    public TextView mTvImplantName;
    @BindView(R.id.tv_implant_apply_time)
    public TextView mTvImplantApplyTime;
    @BindView(R.id.tv_implant_number)
    public TextView mTvImplantNumber;
    @BindView(R.id.tv_implant_balance)
    public TextView mTvImplantBalance;
    @BindView(R.id.tv_yet)
    public TextView mTvYet;
    @BindView(R.id.tv_member_name)
    public TextView mTvMemberName;
    @BindView(R.id.tv_member_apply_time)
    public TextView mTvMemberApplyTime;
    @BindView(R.id.tv_member_number)
    public TextView mTvMemberNumber;
    @BindView(R.id.tv_due_time)
    public TextView mTvDueTime;
    @BindView(R.id.tv_residue_number)
    public TextView mTvResidueNumber;
    @BindView(R.id.tv_bulk_member_name)
    public TextView mTvBulkMemberName;
    @BindView(R.id.tv_bulk_member_phone)
    public TextView mTvBulkMemberPhone;
    @BindView(R.id.tv_bulk_member_number)
    public TextView mTvBulkMemberNumber;
    @BindView(R.id.tv_bulk_due_time)
    public TextView mTvBulkDueTime;
    @BindView(R.id.tv_bulk_company_name)
    public TextView mTvBulkCompanyName;
    @BindView(R.id.tv_custodian)
    public TextView mTvCustodian;
    @BindView(R.id.tv_custodian_phone)
    public TextView mTvCustodianPhone;
    @BindView(R.id.tv_custodian_address)
    public TextView mTvCustodianAddress;
    @BindView(R.id.rl_pick_up_goods)
    public RelativeLayout mRlPickUpGoods;
    @BindView(R.id.ll_implant_card)
    public LinearLayout mLlImplantCard;
    @BindView(R.id.ll_experience_card)
    public LinearLayout llExperienceCard;
    @BindView(R.id.ll_bulk_member_information)
    public LinearLayout mLlBulkMemberInformation;
    @BindView(R.id.tv_implant_record)
    public TextView mTvImplantRecord;
    @BindView(R.id.tv_experience_record)
    public TextView mTvExperienceRecord;
    @BindView(R.id.tv_bulk_record)
    public TextView mTvBulkRecord;
    /**
     * Latest detail response; null until the first success and replaced on every resume. The
     * experience-record click reads it, so that click needs a loaded response.
     */
    public MemberShipCardEntity memberShipCard;

    /**
     * Only shows the loading indicator. It is called once from onCreate, and both detail callbacks
     * dismiss it, so the request started in onResume is what ends it.
     */
    private void initTitleView() {
        showLoading();
    }

    /**
     * 详情接口
     */

    private void initToolbarStyle() {
        // The request body is a one-key JSON object serialized with gson, such as {"auroraCode":
        // memberNo}, sent as a POST with no other parameters.
        Map<String, String> map = new HashMap<>();
        map.put("auroraCode", memberNo);
        ((PostRequest) OkGo.post(ApiUrls2.QUERY_WAREHOUSE_MEMBER_URL)
                .upJson(gson.toJson(map)))
                .execute(new ResponseCallback<MemberShipCardEntity>() {
                    @Override
                    public void handleResult(MemberShipCardEntity result, String msg) {
                        dismissLoading();
                        memberShipCard = result;
                        // The shop id written to BaseConfig is global state, so each successful
                        // load points it at this member's warehouse before any view is filled.
                        BaseConfig.Companion.setShopId(memberShipCard.getWarehouseId());
                        // A non-empty prompt shows the pick-up bar with that text. An empty one
                        // hides the bar, and with it the pick-up button handled in onViewClicked.
                        if (!isEmpty(memberShipCard.getPromptMsg())) {
                            mRlPickUpGoods.setVisibility(View.VISIBLE);
                            mTvSystemPrompt.setText(memberShipCard.getPromptMsg());
                        } else {
                            mRlPickUpGoods.setVisibility(View.GONE);
                        }

                        //会员卡
                        if (!isEmpty(memberShipCard.getCardAuroraCode())) {
                            mLlImplantCard.setVisibility(View.VISIBLE);
                            mTvMemberLevel.setText(isEmpty(memberShipCard.getLevelName()) ? "" : memberShipCard.getLevelName());
                            mTvImplantName.setText(isEmpty(memberShipCard.getCardRealName()) ? "" : memberShipCard.getCardRealName());
                            mTvImplantApplyTime.setText(isEmpty(memberShipCard.getCardCreateTime()) ? "" : memberShipCard.getCardCreateTime());
                            mTvImplantNumber.setText(isEmpty(memberShipCard.getCardAuroraCode()) ? "" : memberShipCard.getCardAuroraCode());
                            // The balance always shows two decimals: an account price of 12.5
                            // shows as 会员卡余额：￥12.50元, and 0 shows as ￥0.00.
                            mTvImplantBalance.setText("会员卡余额：￥" + new DecimalFormat("0.00").format(memberShipCard.getAccountPrice()) + "元");
                            mTvImplantRecord.setVisibility(View.VISIBLE);
                        }
                        //体验卡
                        if (!isEmpty(memberShipCard.getAuroraCode())) {
                            llExperienceCard.setVisibility(View.VISIBLE);
                            mTvMemberName.setText(isEmpty(memberShipCard.getRealName()) ? "" : memberShipCard.getRealName());
                            mTvMemberNumber.setText(isEmpty(memberShipCard.getAuroraCode()) ? "" : memberShipCard.getAuroraCode());
                            // Run status 1 shows the real dates and the remaining count, so
                            // remainNum 3 gives 本周期剩余消费件数：3件. Any other status shows the tv_yet
                            // label and puts 暂无数据 in all three fields.
                            if (memberShipCard.getRunStatus() == 1) {
                                mTvYet.setVisibility(View.GONE);
                                mTvMemberApplyTime.setText(isEmpty(memberShipCard.getCreateTime()) ? "" : memberShipCard.getCreateTime());
                                mTvDueTime.setText(isEmpty(memberShipCard.getDuoToTime()) ? "" : memberShipCard.getDuoToTime());
                                mTvResidueNumber.setText("本周期剩余消费件数：" + memberShipCard.getRemainNum() + "件");
                            } else {
                                mTvYet.setVisibility(View.VISIBLE);
                                mTvMemberApplyTime.setText("暂无数据");
                                mTvDueTime.setText("暂无数据");
                                mTvResidueNumber.setText("本周期剩余消费件数：暂无数据");
                            }
                            mTvExperienceRecord.setVisibility(View.VISIBLE);
                        }
                        //大客户
                        if (!isEmpty(memberShipCard.getBulkAuroraCode())) {
                            mLlBulkMemberInformation.setVisibility(View.VISIBLE);
                            mTvBulkMemberName.setText(isEmpty(memberShipCard.getBulkRealName()) ? "" : memberShipCard.getBulkRealName());
                            mTvBulkMemberPhone.setText(isEmpty(memberShipCard.getBulkPhone()) ? "" : memberShipCard.getBulkPhone());
                            mTvBulkMemberNumber.setText(isEmpty(memberShipCard.getBulkAuroraCode()) ? "" : memberShipCard.getBulkAuroraCode());
                            mTvBulkDueTime.setText(isEmpty(memberShipCard.getBulkCreateTime()) ? "" : memberShipCard.getBulkCreateTime());
                            // The partner-name prefix is added only when the name is present, so
                            // an empty name leaves the line blank instead of showing a bare label.
                            mTvBulkCompanyName.setText(isEmpty(memberShipCard.getBulkCompanyName()) ? "" : "合作方名称：" + memberShipCard.getBulkCompanyName());
                            mTvBulkRecord.setVisibility(View.VISIBLE);
                        }
                        //发货仓
                        mTvCustodian.setText(isEmpty(memberShipCard.getWarehouseRealName()) ? "" : memberShipCard.getWarehouseRealName());
                        mTvCustodianPhone.setText(isEmpty(memberShipCard.getWarehouseMobile()) ? "" : memberShipCard.getWarehouseMobile());
                        // The address is shown only when the street part is non-empty. Province,
                        // city, area and street are then joined with no separator, and an empty
                        // street blanks the whole line even when the other parts exist.
                        mTvCustodianAddress.setText(isEmpty(memberShipCard.getStreetAddress()) ? "" : ( memberShipCard.getProvinceName()  + memberShipCard.getCityName()  + memberShipCard.getAreaName()  + memberShipCard.getStreetAddress()));
                    }

                    @Override
                    public void handleFailure(String errorMsg) {
                        // On failure the error text is toasted and the loading view closed.
                        // memberShipCard and all views keep their previous values.
                        showShortToast(errorMsg);
                        dismissLoading();
                    }
                });
    }

    /**
     * Places a direct call (ACTION_CALL, not the dialer screen) to the given number as a "tel:"
     * URI. Any exception while building or starting the call is caught and only printed, so the
     * user sees no message for it.
     */
    private void callPhone(final String phoneNumber) {
        try {
            // From API 23 (M) the CALL_PHONE permission goes through a runtime request first.
            // Below that the call is placed without a request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final RxPermissions permissionHelper = new RxPermissions(this);
                // The request result arrives asynchronously and is observed on the main thread, so
                // the toast and startActivity run on the UI thread. Stream errors go to
                // SilentErrorObserver instead of onNext.
                permissionHelper.request(Manifest.permission.CALL_PHONE).observeOn(AndroidSchedulers.mainThread()).subscribe(new SilentErrorObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // A second grant check after the request returned true. If it fails,
                            // the method returns without dialing or showing a toast.
                            if (ContextCompat.checkSelfPermission(MembershipCardActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(intent);
                        } else {
                            // A denied request shows the no-permission message and does not dial.
                            showShortToast(getString(R.string.no_permission_call));
                        }
                    }
                });
            } else {
                //直接拨打
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Same grant check as the M+ path. If it is not granted, nothing is dialed and no
                // message is shown.
                if (ContextCompat.checkSelfPermission(MembershipCardActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here: the layout must be set before ButterKnife.bind looks up the views,
        // and bind must run before any bound field is used.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_card);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        setTitle("我的健康会员卡信息");
        initTitleView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail request runs on every resume, not once, so returning from a record or order
        // screen reloads the card data.
        initToolbarStyle();
    }

    @OnClick({R.id.tv_pick_up_goods, R.id.iv_phone, R.id.tv_implant_record, R.id.tv_experience_record, R.id.tv_bulk_record})
    public void onViewClicked(View view) {
        // One handler serves all five clickable views and branches on the view id.
        int id = view.getId();
        if (id == R.id.tv_pick_up_goods) {
            startActivity(new Intent(mActivity, OrderProcessActivity.class));
        } else if (id == R.id.iv_phone) {
            // The number dialed is whatever the custodian phone view shows, so an empty warehouse
            // mobile dials an empty "tel:" number.
            callPhone(getText(mTvCustodianPhone));
        } else if (id == R.id.tv_implant_record) {
            // Each record screen gets a TYPE by card section (1 here, 0 for experience, 3 for
            // bulk), together with the member number and isOneself true.
            startActivity(new Intent(mActivity, QuantumSpaceRecodedActivity.class)
                    .putExtra("TYPE", 1)
                    .putExtra("MEMBER_NO", memberNo)
                    .putExtra("isOneself", true));
        } else if (id == R.id.tv_experience_record) {
            // Besides the common extras, this screen gets the name, remaining count and flush time
            // from memberShipCard, which must already hold a response.
            startActivity(new Intent(mActivity, QuantumSpaceRecodedActivity.class)
                    .putExtra("TYPE", 0)
                    .putExtra("MemberName", memberShipCard.getRealName())
                    .putExtra("ResidueNumber", memberShipCard.getRemainNum())
                    .putExtra("Deadline", memberShipCard.getFlushTime())
                    .putExtra("MEMBER_NO", memberNo)
                    .putExtra("isOneself", true));
        } else if (id == R.id.tv_bulk_record) {
            startActivity(new Intent(mActivity, QuantumSpaceRecodedActivity.class).putExtra("TYPE", 3).putExtra("MEMBER_NO", memberNo).putExtra("isOneself", true));
        }
    }
}
