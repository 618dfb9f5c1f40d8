/*
 * Runs one screen that adds or edits a kind of member record, chosen by the integer TYPE extra;
 * initData uses it to set the title, the visible rows and the endpoint kept in apiPath. The submit
 * button runs the checks in isEmpty(), then a confirmation dialog. For types 0, 1 and 5 it then
 * runs a fresh staff lookup in queryServiceStaff(1), and only after that does initToolbarStyle
 * build the JSON body and post it. The service-staff choice is held in serviceStaff and
 * serviceBound; it comes either from a binding that already exists on the server or from a picker
 * screen that returns through onActivityResult. Type 1 also loads level options for a popup and
 * runs an agent lookup that sets agentFlag, while type 4 first loads the current operator to
 * choose between add and edit.
 */
package com.quatetix.mysystem.center.implantation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.api.ApiUrls2;
import app.api.BaseConfig;
import app.net.callback.ResponseCallback;
import app.base.model.SearchMessage;
import app.base.recycler.BaseListAdapter2;
import app.base.recycler.BaseViewHolder;
import app.util.PasswordUtils;
import app.core.shop.R;
import app.core.shop.R2;
import app.widget.TipDialog;
import app.net.http.HttpUtils;

import com.quatetix.common.entity.ResponseSuccessEntity;
import com.quatetix.common.entity.shopcart.quantum.LevelConfigDTOListBean;
import com.quatetix.common.entity.shopcart.res.AgentInfo;
import com.quatetix.common.entity.shopcart.res.WareHouseInfoEntity;
import com.quatetix.common.entity.shopcart.res.WarehouseMemberEntity;
import com.quatetix.common.mysystem.base.AppBaseActivity;
import com.quatetix.shopcart.ui.health.activity.HealthCenterPersonManageActivity;
import com.quatetix.shopcart.widget.SendSmsTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加家庭健康礼包会员
 */
public class AddMemberActivity extends AppBaseActivity {

    /**
     * These bound views are used directly by initData right after setContentView in onCreate, so
     * they must be bound by then; which rows are visible depends on TYPE.
     */
    @BindView(R2.id.rl_service_name)
    public RelativeLayout mRlServiceName;
    @BindView(R2.id.btn_add)
    public Button mBtnAdd;
    @BindView(R2.id.ll_company_name)
    public LinearLayout mLlCompanyName;
    @BindView(R2.id.et_company_name)
    public EditText mEtCompanyName;
    @BindView(R2.id.ll_builder_information)
    public LinearLayout mLlBuilderInformation;
    @BindView(R2.id.et_builder_name)
    public EditText mEtBuilderName;
    @BindView(R2.id.et_builder_number)
    public EditText mEtBuilderNumber;
    @BindView(R2.id.et_builder_phone)
    public EditText mEtBuilderPhone;
    @BindView(R2.id.tv_service_name)
    public TextView mTvServiceName;
    @BindView(R2.id.tv_agent)
    public TextView mTvAgent;
    @BindView(R2.id.tv_address)
    public TextView mTvAddress;
    @BindView(R2.id.tv_no)
    public TextView mTvNo;
    @BindView(R2.id.et_member_name)
    public EditText mEtMemberName;
    @BindView(R2.id.et_member_number)
    public EditText mEtMemberNumber;
    @BindView(R2.id.et_member_phone)
    public EditText mEtMemberPhone;
    /**
     * The principal phone and SMS code rows are made visible only for the edit types 2, 3 and 6,
     * whose request body carries warehouseMobile and msgCode.
     */
    @BindView(R2.id.ll_principal_phone)
    public LinearLayout mLlPrincipalPhone;
    @BindView(R2.id.tv_principal_phone)
    public TextView mTvPrincipalPhone;
    @BindView(R2.id.ll_phone_code)
    public LinearLayout mLlPhoneCode;
    @BindView(R2.id.et_phone_code)
    public EditText mEtPhoneCode;
    /**
     * Tapping it asks the server to send an SMS code to the principal phone; its countdown starts
     * only after the server accepts that request.
     */
    @BindView(R2.id.sst_phone_code)
    public SendSmsTextView mSstPhoneCode;
    @BindView(R2.id.ll_shareholder)
    public LinearLayout mLlShareholder;
    /**
     * The shareholder and dealer choices are pairs of RadioButtons that onViewClicked keeps
     * mutually exclusive by hand, copying each choice into shareholderFlag or dealerFlag.
     */
    @BindView(R2.id.cb_shareholder)
    public RadioButton mCbShareholder;
    @BindView(R2.id.cb_not_shareholder)
    public RadioButton mCbNotShareholder;
    @BindView(R2.id.ll_dealer)
    public LinearLayout mLlDealer;
    @BindView(R2.id.cb_dealer)
    public RadioButton mCbDealer;
    @BindView(R2.id.cb_not_dealer)
    public RadioButton mCbNotDealer;
    @BindView(R2.id.rl_member_level)
    public RelativeLayout mRlMemberLevel;
    @BindView(R2.id.tv_member_level)
    public TextView mTvMemberLevel;
    @BindView(R2.id.rl_agent)
    public RelativeLayout mRlAgent;
    @BindView(R2.id.ll_top_up_amount)
    public LinearLayout mLlTopUpAmount;
    /**
     * Limited by decimalFilter to two fraction digits and cleared when it holds only a dot; its
     * text is sent as accountPrice for type 1 only.
     */
    @BindView(R2.id.et_top_up_amount)
    public EditText mEtTopUpAmount;

    // 会员是否已绑定专属服务人员
    public boolean serviceBound;
    // 添加方式
    public int memberType = 0;
    // 服务人员信息
    public WarehouseMemberEntity serviceStaff;
    /**
     * A new popup is built on each tap of the level row; it is kept in a field so the row click
     * handler can dismiss it.
     */
    public PopupWindow levelPopup;
    /**
     * Allocated and filled only for type 1 by initToolbar; showLevelPopup passes it to the adapter
     * as it stands when the popup opens, so a tap made before the request returns shows fewer rows
     * or none.
     */
    public List<LevelConfigDTOListBean.LevelConfigDTOBean> levelList;
    public Unbinder unbinder2;
    /**
     * Id of the record being edited, read from the MemberId extra for types 2, 3 and 6 and sent
     * back as id.
     */
    public String memberId;
    /**
     * Label of the level picked in the popup; this label is what gets submitted as levelLabel,
     * while the level name is only displayed.
     */
    public String selectedLevelLabel;
    /**
     * Endpoint chosen by initData from TYPE; initToolbarStyle posts the form body to it.
     */
    public String apiPath;
    /**
     * Y/N strings sent as isPartner, isDealers and isQuantum for type 1; each starts at N, so a
     * choice the user never touches is submitted as N.
     */
    public String shareholderFlag = "N";
    public String dealerFlag = "N";
    /**
     * Becomes Y only when initTitleView's lookup reports isRebuy() == 1; any other reply, a failed
     * request or an empty member number sets it back to N.
     */
    public String agentFlag = "N";

    /**
     * Reads TYPE, using 0 when the extra is absent, and configures the screen for that type; then
     * it attaches the amount filter and, for type 1 only, the focus listener on the member number.
     * A TYPE outside 0 to 8 matches no branch, so apiPath stays null and only the shared setup
     * after the chain runs.
     */
    private void initData() {
        // Starts with an empty staff entity so that the later setRealName/setAuroraCode calls and
        // the getAuroraCode checks have an object to work on.
        serviceStaff = new WarehouseMemberEntity();
        Intent intent = getIntent();

        memberType = intent.getIntExtra("TYPE", 0);
        if (memberType == 0) {
            setTitle("添加家庭健康礼包会员");
            apiPath = ApiUrls2.ADD_WAREHOUSE_MEMBER_URL;
        } else if (memberType == 1) {
            setTitle("添加会员卡会员");
            apiPath = ApiUrls2.INSERT_MEMBER_CARD_URL;

            mLlShareholder.setVisibility(View.VISIBLE);
            mLlDealer.setVisibility(View.VISIBLE);
            mLlTopUpAmount.setVisibility(View.VISIBLE);
            mRlMemberLevel.setVisibility(View.VISIBLE);
            mRlAgent.setVisibility(View.VISIBLE);

            // Only type 1 shows the level row, so only type 1 loads the level options.
            initToolbar();


        } else if (memberType == 2 || memberType == 3 || memberType == 6) { // 健康礼包修改会员详情  会员卡修改会员详情  大宗商家修改会员详情
            // The edit types 2, 3 and 6 share the prefill from extras and differ only in endpoint
            // and, for type 6, the company field; memberId is sent back as id when the form is
            // submitted.
            memberId = intent.getStringExtra("MemberId");

            // isEmpty turns a missing extra into empty text instead of passing null to setText;
            // the phone shown here is where sendVerifyCode sends the SMS code.
            mTvPrincipalPhone.setText(isEmpty(intent.getStringExtra("WarehouseMobile")) ? "" : intent.getStringExtra("WarehouseMobile"));
            setTitle("修改会员信息");
            mBtnAdd.setText("修改");

            mLlPrincipalPhone.setVisibility(View.VISIBLE);
            mLlPhoneCode.setVisibility(View.VISIBLE);

            if (memberType == 2) {
                apiPath = ApiUrls2.UPDATE_WAREHOUSE_MEMBER_URL;
            } else if (memberType == 3) {
                apiPath = ApiUrls2.UPDATE_MEMBER_CARD_URL;
            } else if (memberType == 6) {
                apiPath = ApiUrls2.UPDATE_BULK_CARD_URL;

                mLlCompanyName.setVisibility(View.VISIBLE);
                mEtCompanyName.setText(isEmpty(intent.getStringExtra("CompanyName")) ? "" : intent.getStringExtra("CompanyName"));
            }


            mEtMemberName.setText(isEmpty(intent.getStringExtra("MemberName")) ? "" : intent.getStringExtra("MemberName"));
            mEtMemberNumber.setText(isEmpty(intent.getStringExtra("MemberNumber")) ? "" : intent.getStringExtra("MemberNumber"));
            mEtMemberPhone.setText(isEmpty(intent.getStringExtra("MemberPhone")) ? "" : intent.getStringExtra("MemberPhone"));

            // The existing staff binding is taken from the extras, so an edit can submit
            // serviceCode without ever opening the picker.
            serviceStaff.setRealName(intent.getStringExtra("ServiceName"));
            serviceStaff.setAuroraCode(intent.getStringExtra("ServiceNumber"));
            mTvServiceName.setText(serviceStaff.getRealName());

        } else if (memberType == 4) { // 操作员管理
            setTitle("操作员管理");
            apiPath = ApiUrls2.INSERT_OR_UPDATE_OPERATOR_URL;

            // Operators have no service staff row; loadMemberInfo chooses between add and edit and
            // dismisses the loading indicator shown just before it.
            mRlServiceName.setVisibility(View.GONE);

            showLoading();
            loadMemberInfo();
        } else if (memberType == 5) {   // 大宗会员
            setTitle("添加大宗会员");
            apiPath = ApiUrls2.ADD_BULK_CARD_MEMBER_URL;

            mLlCompanyName.setVisibility(View.VISIBLE);
        } else if (memberType == 7) {   // 资深回馈会员

            setTitle("添加资深回馈会员");
            apiPath = ApiUrls2.ADD_REPAY_ACCOUNT_URL;

            mRlServiceName.setVisibility(View.GONE);
        } else if (memberType == 8) {   // 区域经销商

            setTitle("添加区域经销商");
            apiPath = ApiUrls2.INSERT_OR_UPDATE_DEALER_URL;

            mRlServiceName.setVisibility(View.GONE);
            // Only the dealer type shows the recommender fields, which isEmpty() checks and
            // initToolbarStyle sends for this type alone.
            mLlBuilderInformation.setVisibility(View.VISIBLE);
        }


        // decimalFilter is an instance field, so it already holds its filter when onCreate calls
        // this method, even though it is declared at the end of the class.
        mEtTopUpAmount.setFilters(new InputFilter[]{decimalFilter});
        mEtTopUpAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone dot is cleared; setText then runs this watcher again with empty text,
                // which fails the check, so the method does not recurse further.
                String str = s.toString();
                if (str.length() == 1 && str.equals(".")) {
                    mEtTopUpAmount.setText("");
                }
            }
        });

        if (memberType == 1) {

            mEtMemberNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The agent check runs when the member number field loses focus rather than on
                    // each keystroke, so each focus loss with a non-empty number sends one
                    // request.
                    if (!hasFocus) {
                        // An empty number skips the request and puts the agent display and flag
                        // into the no-agent state.
                        if (isEmpty(mEtMemberNumber.getText().toString())) {
                            mTvAgent.setText("");
                            mTvAddress.setText("");
                            mTvNo.setVisibility(View.VISIBLE);
                            // 无量子
                            agentFlag = "N";
                        } else {
                            initTitleView();
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取手机验证码
     */
    private void sendVerifyCode() {
        // Requests an SMS code for the principal phone shown on screen; the caller has already
        // checked the number and shown loading, and both callbacks dismiss that loading.
        Map<String, String> map = new HashMap<>();
        map.put("phone", getText(mTvPrincipalPhone));
        map.put("type", "15");
        HttpUtils.post(ApiUrls2.GET_MSG_NUMBER_URL)
                .upJson(gson.toJson(map))
                .execute(new ResponseCallback<ResponseSuccessEntity>() {

                    @Override
                    public void handleResult(ResponseSuccessEntity entity, String msg) {
                        dismissLoading();
                        // The countdown starts only on success, so after a failed request the
                        // button stays ready for another try.
                        mSstPhoneCode.startCountdown();

                        showShortToast("获取验证码成功");
                    }

                    @Override
                    public void handleFailure(String msg) {
                        dismissLoading();
                        showMessage(msg);
                    }
                });
    }


    /**
     * Shows a summary of the form for the current type that the user cannot cancel, and starts the
     * submit path when confirmed. If anything throws while the dialog is being built, the
     * exception is printed, no dialog appears and nothing is submitted.
     */
    private void showConfirmDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_dialog_member, null);
            TextView tv_status = view.findViewById(R.id.tv_status);
            TextView tv_identity = view.findViewById(R.id.tv_identity);
            TextView tv_member_name = view.findViewById(R.id.tv_member_name);
            TextView tv_member_number = view.findViewById(R.id.tv_member_number);
            TextView tv_member_phone = view.findViewById(R.id.tv_member_phone);
            TextView tv_service_name = view.findViewById(R.id.tv_service_name);
            TextView tv_sure = view.findViewById(R.id.tv_sure);
            TextView tv_cancle = view.findViewById(R.id.tv_cancle);

            if (memberType == 0) { // 健康礼包
                tv_identity.setText("家庭健康礼包会员信息如下：");

            } else if (memberType == 1) { // 会员卡
                tv_identity.setText("会员卡会员信息如下：");

                LinearLayout ll_member = view.findViewById(R.id.ll_member);
                ll_member.setVisibility(View.VISIBLE);
                TextView tv_shareholder = view.findViewById(R.id.tv_shareholder);
                TextView tv_agent = view.findViewById(R.id.tv_agent);
                TextView tv_top_up_amount = view.findViewById(R.id.tv_top_up_amount);
                TextView tv_member_level = view.findViewById(R.id.tv_member_level);

                // The flags are strings compared with equals, so only exactly "Y" is shown as yes.
                if (shareholderFlag.equals("Y"))
                    tv_shareholder.setText("是");
                else
                    tv_shareholder.setText("否");

                // When an agent was found, the line joins the agent name and the lookup's yes
                // text; otherwise it reads no.
                if (agentFlag.equals("Y"))
                    tv_agent.setText(getText(mTvAgent) + "   " + getText(mTvAddress));
                else
                    tv_agent.setText("否");

                tv_top_up_amount.setText(getText(mEtTopUpAmount));
                tv_member_level.setText(getText(mTvMemberLevel));
            } else if (memberType == 4) {
                tv_identity.setText("操作员信息如下：");

                LinearLayout ll_service = view.findViewById(R.id.ll_service);
                ll_service.setVisibility(View.GONE);
            } else if (memberType == 2 || memberType == 3 || memberType == 6) {

                // The edit types warn that the member data can be changed only once and relabel
                // the cancel button.
                tv_status.setText("您只有一次修改会员信息的机会，请仔细核对会员信息是否正确，确认提交之后将不能再次更改！");
                tv_identity.setText("修改后的会员信息如下：");
                tv_cancle.setText("取消");
            } else if (memberType == 5) {

                tv_identity.setText("大宗会员信息如下：");
                LinearLayout llPartnerName = view.findViewById(R.id.ll_partner_name);
                llPartnerName.setVisibility(View.VISIBLE);
                TextView tvPartnerName = view.findViewById(R.id.tv_partner_name);
                tvPartnerName.setText(getText(mEtCompanyName));
            } else if (memberType == 7) {

                tv_identity.setText("资深回馈会员信息如下：");

                LinearLayout ll_service = view.findViewById(R.id.ll_service);
                ll_service.setVisibility(View.GONE);
            } else if (memberType == 8) {

                tv_status.setText("您当前添加的经销商信息如下，请仔细核对完再提交，提交成功后不可再次修改！");

                tv_identity.setText("经销商信息如下：");

                LinearLayout ll_service = view.findViewById(R.id.ll_service);
                ll_service.setVisibility(View.GONE);
                LinearLayout llBuilderInformation = view.findViewById(R.id.ll_builder_information);
                llBuilderInformation.setVisibility(View.VISIBLE);
                TextView tvBuilderName = view.findViewById(R.id.tv_builder_name);
                TextView tvBuilderNumber = view.findViewById(R.id.tv_builder_number);
                TextView tvBuilderPhone = view.findViewById(R.id.tv_builder_phone);

                tvBuilderName.setText(getText(mEtBuilderName));
                tvBuilderNumber.setText(getText(mEtBuilderNumber));
                tvBuilderPhone.setText(getText(mEtBuilderPhone));
            }

            // These shared rows are filled for every type, after the rows specific to the type.
            tv_member_name.setText(getText(mEtMemberName));
            tv_member_number.setText(getText(mEtMemberNumber));
            tv_member_phone.setText(getText(mEtMemberPhone));
            tv_service_name.setText(getText(mTvServiceName));


            builder.setView(view);
            final AlertDialog dialog = builder.create();
            // Back presses and outside taps do not close it, so the user must choose sure or
            // cancel.
            dialog.setCancelable(false);
            tv_sure.setOnClickListener(v -> {
                if (dialog != null)
                    dialog.dismiss();
                // Types 0, 1 and 5 ask for the member's existing binding again before submitting,
                // because the member number may have changed since the staff was chosen; all other
                // types submit straight away.
                if (memberType == 0 || memberType == 1 || memberType == 5) {
                    queryServiceStaff(1);
                } else {
                    initToolbarStyle();
                }
            });
            tv_cancle.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示会员等级popup
     */
    @SuppressLint("InflateParams")
    private void showLevelPopup() {

        // The layout holds a single RecyclerView that fills the popup's full width and height.
        View converView = LayoutInflater.from(mActivity).inflate(R.layout.layout_recyclerview, null);
        // 构造一个PopupWindow，参数依次是加载的View，宽高
        levelPopup = new PopupWindow(converView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        levelPopup.setContentView(converView);// 设置要显示的view
        RecyclerView recyclerView = converView.findViewById(R.id.recyclerview);
        // A new adapter gets levelList on each opening, so the popup shows whatever initToolbar
        // has loaded by that moment.
        BaseListAdapter2<LevelConfigDTOListBean.LevelConfigDTOBean> adapter = new LevelAdapter();
        adapter.replaceItems(levelList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Picking a row shows its name and keeps its label for submission, then closes the popup;
        // until a row is picked, the level text stays empty and isEmpty() stops type 1 from
        // submitting.
        adapter.setOnItemClickListener((position, item) -> {

            mTvMemberLevel.setText(item.getLevelName());
            selectedLevelLabel = item.getLevelLabel();
            levelPopup.dismiss();
        });
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        levelPopup.setBackgroundDrawable(dw);
        levelPopup.setAnimationStyle(R.style.BottomPopupWindow);
        // 设置外部不可触摸
        levelPopup.setOutsideTouchable(false);
        // The keyboard is hidden again before the full-screen popup is shown at the bottom of
        // mBtnAdd's window.
        setKeyboardVisible(false);
        levelPopup.showAtLocation(mBtnAdd, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 判断提交数据是否为空
     */
    public boolean isEmpty() {
        // Checks the form for the current type and returns true only when every check passes; the
        // first failing check shows its message and returns false, so the user sees one problem at
        // a time. onViewClicked goes on to the confirmation dialog only when this returns true.
        if (isEmpty(getText(mEtMemberName))) {
            showMessage("请输入会员姓名");
            return false;
        } else if (isEmpty(getText(mEtMemberNumber))) {
            showMessage("请输入会员编号");
            return false;
        } else if (!PasswordUtils.isMobileNumber(getText(mEtMemberPhone))) {
            showMessage("请输入会员正确的联系电话");
            return false;
        } else if (memberType == 0 || memberType == 1 || memberType == 5) {
            if (serviceStaff == null || isEmpty(serviceStaff.getAuroraCode())) {
                showMessage("请选择绑定专属服务人员");
                return false;
            }
        }

        // These type checks run only when the shared checks above have passed; type 6 does not
        // require its company name.
        if (memberType == 1 && isEmpty(getText(mTvMemberLevel))) {
            showMessage("请选择会员等级");
            return false;
        }
        if (memberType == 5 && isEmpty(getText(mEtCompanyName))) {
            showMessage("请输入合作方名称");
            return false;
        }

        if (this.memberType == 8) {
            if (isEmpty(getText(mEtBuilderName))) {
                showMessage("请输入建设人姓名");
                return false;
            } else if (isEmpty(getText(mEtBuilderNumber))) {
                showMessage("请输入建设人编号");
                return false;
            } else if (!PasswordUtils.isMobileNumber(getText(mEtBuilderPhone))) {
                showMessage("请输入建设人正确的联系电话");
                return false;
            } else if (getText(mEtMemberNumber).equals(getText(mEtBuilderNumber))) {
                showMessage("系统提示：经销商与推荐人不可为同一人，请重新输入！");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by both staff-picker launches. A null
        // data throws and is caught.
        if (resultCode == RESULT_OK && requestCode == 100) {
            try {


                serviceStaff = data.getParcelableExtra("PARAMS");


                // Without a PARAMS entry, serviceStaff is left null and the old name stays on
                // screen; isEmpty() then reports that no staff is chosen until the user picks
                // again.
                if (serviceStaff == null) {
                    showShortToast("获取专属服务人员失败,请重新获取...");
                    return;
                }

                mTvServiceName.setText(serviceStaff.getRealName());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_health_center_member);
        setDisplayHomeAsUpEnabled(true);
        // initData runs after setContentView because it reads and changes the bound views
        // directly.
        initData();
    }

    @OnClick({R2.id.rl_service_name, R2.id.btn_add, R2.id.tv_member_level, R2.id.cb_shareholder, R2.id.cb_not_shareholder, R2.id.cb_dealer, R2.id.cb_not_dealer, R2.id.sst_phone_code})
    public void onViewClicked(View view) {
        // One handler serves every annotated id and branches on the id of the view that was
        // clicked.
        if (view.getId() == R.id.rl_service_name) {

            // The staff lookup is keyed on the member number, so the number has to be entered
            // first.
            if (isEmpty(getText(mEtMemberNumber))) {
                showMessage("请输入会员编号");
                return;
            }

            // Types 0, 1 and 5 first ask the server whether this member already has staff, and
            // queryServiceStaff(0) opens the picker only when there is none. The other types that
            // show this row (the edit types 2, 3 and 6) go straight to the picker, whose result
            // comes back to onActivityResult with request code 100.
            if (memberType == 0 || memberType == 1 || memberType == 5) {
                showLoading();
                queryServiceStaff(0);
            } else {
                startActivityForResult(new Intent(mActivity, HealthCenterPersonManageActivity.class).putExtra("TITLE", "绑定专属服务人员").putExtra("TYPE", 5), 100);
            }

        } else if (view.getId() == R.id.btn_add) {

            // When the checks pass, the confirmation dialog opens; the request itself is sent only
            // after the user confirms.
            if (isEmpty()) {
                showConfirmDialog();
            }

        } else if (view.getId() == R.id.tv_member_level) {

            setKeyboardVisible(false);
            showLevelPopup();
        } else if (view.getId() == R.id.cb_shareholder) {

            // Each click sets the flag and unchecks the opposite button, which keeps the pair
            // exclusive and in step with the flag.
            shareholderFlag = "Y";
            mCbNotShareholder.setChecked(false);
        } else if (view.getId() == R.id.cb_not_shareholder) {

            shareholderFlag = "N";
            mCbShareholder.setChecked(false);
        } else if (view.getId() == R.id.cb_dealer) {

            dealerFlag = "Y";
            mCbNotDealer.setChecked(false);
        } else if (view.getId() == R.id.cb_not_dealer) {

            dealerFlag = "N";
            mCbDealer.setChecked(false);
        } else if (view.getId() == R.id.sst_phone_code) {

            // The code goes to the principal phone filled in from the extras; an invalid number
            // only shows a toast and nothing is sent.
            if (!PasswordUtils.isMobileNumber(getText(mTvPrincipalPhone))) {
                showShortToast("请输入正确的手机号");
            } else {
                showLoading();
                sendVerifyCode();
            }
        }
    }

    /**
     * Builds the request body from the form for the current type and posts it to apiPath. Every
     * type sends name, mobile and shop id; each type block then adds its own codes, and memberNo
     * goes under warehouseAuroraCode for most types but under shareholderAuroraCode for type 7.
     */
    private void initToolbarStyle() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("realName", getText(mEtMemberName));
        map.put("memberMobile", getText(mEtMemberPhone));
        map.put("warehouseId", BaseConfig.Companion.getShopId());

        if (memberType == 0 || memberType == 1 || memberType == 2 || memberType == 3 || memberType == 5 || memberType == 6) {
            map.put("auroraCode", getText(mEtMemberNumber));
            // serviceStaff is expected to be non-null here: for types 0, 1 and 5,
            // queryServiceStaff has just filled or confirmed it, and the edit types fill it from
            // extras in initData.
            map.put("serviceCode", serviceStaff.getAuroraCode());
            map.put("warehouseAuroraCode", memberNo);
            // Edits also send the record id, the principal phone and the SMS code the user typed.
            if (memberType == 2 || memberType == 3 || memberType == 6) {
                map.put("id", memberId);
                map.put("warehouseMobile", getText(mTvPrincipalPhone));
                map.put("msgCode", getText(mEtPhoneCode));
            }
            if (memberType == 5 || memberType == 6) {
                map.put("companyName", getText(mEtCompanyName));
            }
        } else if (memberType == 4) { // 操作员
            map.put("warehouseAuroraCode", memberNo);
            map.put("operatorAuroraCode", getText(mEtMemberNumber));
        } else if (memberType == 7) { // 回馈会员
            map.put("auroraCode", getText(mEtMemberNumber));
            map.put("shareholderAuroraCode", memberNo);
        } else if (memberType == 8) { // 区域经销商
            map.put("auroraCode", getText(mEtMemberNumber));
            map.put("warehouseAuroraCode", memberNo);
            map.put("recommendAuroraCode", getText(mEtBuilderNumber));
            map.put("recommendMobile", getText(mEtBuilderPhone));
            map.put("recommendRealName", getText(mEtBuilderName));
        }

        // Card members also send the three flags, the chosen level label and the top-up amount as
        // typed text.
        if (memberType == 1) { // 是否是会员卡会员
            map.put("isPartner", shareholderFlag);
            map.put("isDealers", dealerFlag);
            map.put("isQuantum", agentFlag);
            map.put("levelLabel", selectedLevelLabel);
            map.put("accountPrice", getText(mEtTopUpAmount));
        }

        HttpUtils.post(apiPath)
                .upJson(gson.toJson(map))
                .execute(new ResponseCallback<Object>() {
                    @Override
                    public void handleResult(Object entity, String msg) {

                        dismissLoading();

                        Intent intent = new Intent();
                        // The add types post a refresh SearchMessage on EventBus for subscribers
                        // to reload; edits and type 4 do not post it.
                        if (memberType == 0 || memberType == 1 || memberType == 5 || memberType == 7 || memberType == 8) {
                            EventBus.getDefault().post(new SearchMessage("refresh"));

                            showShortToast("添加成功");
                        } else if (memberType == 2 || memberType == 3 || memberType == 6) {
                            showShortToast("修改成功");
                        } else {
                            // Type 4 tells an add from an edit by the button text; loadMemberInfo
                            // sets "添加" when no operator is found and "确定" otherwise.
                            if (mBtnAdd.getText().equals("添加")) {
                                showShortToast("添加成功");
                            } else if (mBtnAdd.getText().equals("确定")) {
                                showShortToast("修改成功");
                            }
                        }

                        // Every success returns RESULT_OK with an empty intent and closes the
                        // screen.
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void handleFailure(String msg) {
                        dismissLoading();
                        // A failed edit shows the server message in a dialog whose listener closes
                        // the screen; the other types only show a toast and keep the form for
                        // another try.
                        if (memberType == 2 || memberType == 3 || memberType == 6) {
                            showExitDialog(msg);
                        } else {
                            showShortToast(msg);
                        }
                    }
                });

    }

    /**
     * Fetches the level options for type 1 into a fresh levelList; a null or empty list leaves it
     * empty, and a failure only shows a toast, so the popup then has no rows.
     */
    private void initToolbar() {
        levelList = new ArrayList<>();

        HttpUtils.post(ApiUrls2.QUERY_LEVEL_CONFIG_LIST_URL).execute(new ResponseCallback<LevelConfigDTOListBean>() {

            @Override
            public void handleResult(LevelConfigDTOListBean entity, String msg) {


                if (entity.getLevelConfigDTOList() != null && entity.getLevelConfigDTOList().size() > 0) {
                    levelList.addAll(entity.getLevelConfigDTOList());
                }

            }

            @Override
            public void handleFailure(String msg) {

                showShortToast(msg);
            }
        });
    }

    /**
     * Looks up the typed member number as an agent and sets the agent display and agentFlag from
     * the reply.
     */
    private void initTitleView() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("agentNo", getText(mEtMemberNumber));
        map.put("brandCode", "2");
        HttpUtils.post(ApiUrls2.QUERY_SYS_AGENT_URL)
                .upJson(gson.toJson(map))
                .execute(new ResponseCallback<AgentInfo>() {

                    @Override
                    public void handleResult(AgentInfo entity, String msg) {

                        dismissLoading();

                        // Only isRebuy() == 1 sets Y and shows the agent name; any other value,
                        // like a failed request, hides the name and shows the no-agent label.
                        if (entity.isRebuy() == 1) {
                            mTvNo.setVisibility(View.GONE);
                            mTvAgent.setText(entity.getAgentName());
                            mTvAddress.setText("是");
                            // 量子
                            agentFlag = "Y";
                        } else {
                            mTvAgent.setText("");
                            mTvAddress.setText("");
                            mTvNo.setVisibility(View.VISIBLE);
                            // 无量子
                            agentFlag = "N";
                        }

                    }

                    @Override
                    public void handleFailure(String msg) {
                        dismissLoading();

                        showShortToast(msg);
                        mTvAgent.setText("");
                        mTvAddress.setText("");
                        mTvNo.setVisibility(View.VISIBLE);
                        // 无量子
                        agentFlag = "N";
                    }
                });
    }

    /**
     * Used only by type 4: loads the current operator for this warehouse and switches the form
     * between add mode and a read-only view with an edit action.
     */
    private void loadMemberInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("warehouseAuroraCode", memberNo);
        map.put("warehouseId", BaseConfig.Companion.getShopId());
        HttpUtils.post(ApiUrls2.QUERY_OPERATOR_URL)
                .upJson(gson.toJson(map))
                .execute(new ResponseCallback<WareHouseInfoEntity>() {

                    @Override
                    public void handleResult(WareHouseInfoEntity entity, String msg) {

                        dismissLoading();
                        // A missing entity or a missing code means there is no operator yet: the
                        // fields stay editable and the button is set to the add text.
                        if (entity == null || entity.getAuroraCode() == null) {

                            setRightTitle("");

                            mEtMemberName.setEnabled(true);
                            mEtMemberNumber.setEnabled(true);
                            mEtMemberPhone.setEnabled(true);

                            mBtnAdd.setText("添加");
                            mBtnAdd.setVisibility(View.VISIBLE);

                            showShortToast(msg);
                        } else {
                            // An existing operator is shown read-only with the submit button
                            // hidden; the edit action makes the fields editable and shows the
                            // button with the confirm text, which the success handler in
                            // initToolbarStyle reads to choose its toast.
                            mEtMemberName.setText(entity.getRealName());
                            mEtMemberNumber.setText(entity.getAuroraCode());
                            mEtMemberPhone.setText(entity.getMemberMobile());

                            mEtMemberName.setEnabled(false);
                            mEtMemberNumber.setEnabled(false);
                            mEtMemberPhone.setEnabled(false);

                            mBtnAdd.setVisibility(View.GONE);
                            setRightTitle("编辑", "#ffffff");
                            setRightListener((view) -> {
                                setRightTitle("");

                                mEtMemberName.setEnabled(true);
                                mEtMemberNumber.setEnabled(true);
                                mEtMemberPhone.setEnabled(true);

                                mBtnAdd.setText("确定");
                                mBtnAdd.setVisibility(View.VISIBLE);
                            });
                        }
                    }

                    @Override
                    public void handleFailure(String msg) {
                        // After a failure the form is left editable with the confirm text, so a
                        // later successful submit shows the modified toast.
                        dismissLoading();

                        showShortToast(msg);
                        setRightTitle("");

                        mEtMemberName.setEnabled(true);
                        mEtMemberNumber.setEnabled(true);
                        mEtMemberPhone.setEnabled(true);

                        mBtnAdd.setText("确定");
                        mBtnAdd.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Shows the server message in a dialog the user cannot cancel; its item listener ignores which
     * item was tapped and always finishes the screen.
     */
    private void showExitDialog(String msg) {

        new TipDialog.Builder(this, getSupportFragmentManager())
                .setCancelable(false)
                .setContentRes(R.string.cancel)
                .setTipRes(R.string.sure)
                .setConfirmRes(R.string.system_tips)
                .setTitle(msg)
                .setItemListener(tag -> {

                    finish();
                    return null;
                }).show();
    }

    /**
     * Asks whether the typed member number already has service staff; mode 0 comes from a tap on
     * the staff row and mode 1 from the confirm step before submitting. The request's type value
     * depends on memberType and is added only for types 0, 1 and 5.
     */
    private void queryServiceStaff(final int type) {
        Map<String, String> map = new HashMap<>();
        map.put("auroraCode", getText(mEtMemberNumber));

        if (memberType == 0) {
            map.put("type", "2");
        } else if (memberType == 1) {
            map.put("type", "1");
        } else if (memberType == 5) {
            map.put("type", "4");
        }
        HttpUtils.post(ApiUrls2.QUERY_SERVICE_CODE_BY_CARD_CODE_URL)
                .upJson(gson.toJson(map))
                .execute(new ResponseCallback<WareHouseInfoEntity>() {

                    @Override
                    public void handleResult(WareHouseInfoEntity entity, String msg) {
                        dismissLoading();


                        // Mode 0: with no binding, the picker opens with request code 100; with a
                        // binding, it is copied into serviceStaff and serviceBound is set, so that
                        // mode 1 can notice later if the binding has gone.
                        if (type == 0) {
                            if (entity == null || isEmpty(entity.getServiceCode()) || isEmpty(entity.getRealName())) {
                                serviceBound = false;

                                startActivityForResult(new Intent(mActivity, HealthCenterPersonManageActivity.class).putExtra("TITLE", "绑定专属服务人员").putExtra("TYPE", 5), 100);
                            } else {
                                serviceBound = true;
                                showLongToast(getText(mEtMemberNumber) + " 该用户已绑定专属服务人员");

                                serviceStaff.setRealName(entity.getRealName());
                                serviceStaff.setAuroraCode(entity.getServiceCode());
                                mTvServiceName.setText(entity.getRealName());
                            }
                        } else if (type == 1) {

                            // Mode 1 with no binding on the server: if an earlier lookup found
                            // one, that staff no longer applies, so the choice is cleared and must
                            // be made again; otherwise the picked staff stands and the form is
                            // submitted. Example: number 1001 was found bound, then changed to
                            // 1002, which is not, so confirming clears the staff instead of
                            // submitting.
                            if (entity == null || isEmpty(entity.getServiceCode()) || isEmpty(entity.getRealName())) {

                                if (serviceBound) {
                                    serviceStaff = new WarehouseMemberEntity();
                                    mTvServiceName.setText("");

                                    showShortToast("请选择绑定专属服务人员");

                                    serviceBound = false;
                                } else {

                                    initToolbarStyle();
                                }
                            } else {

                                // A binding on the server overrides any staff picked by hand, so
                                // the bound staff is the one submitted.
                                serviceStaff.setRealName(entity.getRealName());
                                serviceStaff.setAuroraCode(entity.getServiceCode());
                                mTvServiceName.setText(entity.getRealName());

                                initToolbarStyle();
                            }
                        }
                    }

                    @Override
                    public void handleFailure(String msg) {
                        // A failure only shows a toast and ends the chain, so in mode 1 nothing is
                        // submitted.
                        dismissLoading();

                        showShortToast(msg);
                    }
                });
    }


    /**
     * Lists the level options in the popup; a click on a row's text passes that row's position and
     * item to the listener set in showLevelPopup.
     */
    public static class LevelAdapter extends BaseListAdapter2<LevelConfigDTOListBean.LevelConfigDTOBean> {

        @Override
        public BaseViewHolder<LevelConfigDTOListBean.LevelConfigDTOBean> createItemViewHolder(ViewGroup viewGroup) {
            return new LevelHolder(viewGroup.getContext(), viewGroup);
        }

        /**
         * This is an inner class rather than a static one, so its click handler can reach the
         * enclosing adapter's listener and items; tvLevel is bound by
         * AddMemberActivity$LevelAdapter$LevelHolder_ViewBinding.
         */
        public class LevelHolder extends BaseViewHolder<LevelConfigDTOListBean.LevelConfigDTOBean> {


            @BindView(R2.id.tv_level)
            public TextView tvLevel;

            public LevelHolder(Context context, ViewGroup viewGroup) {
                super(context, viewGroup, R.layout.item_level_text);
            }

            @Override
            public void bind(final LevelConfigDTOListBean.LevelConfigDTOBean entity, int position) {

                // A null or empty level name is shown as empty text.
                tvLevel.setText(TextUtils.isEmpty(entity.getLevelName()) ? "" : entity.getLevelName());

                tvLevel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row was bound,
                        // so the item matches the row as it is laid out now; the listener must be
                        // set before any click arrives.
                        LevelAdapter.this.listener.onClick(getLayoutPosition(), getItems().get(getLayoutPosition()));
                    }
                });
            }
        }
    }

    /**
     * 金额限制
     */
    public InputFilter decimalFilter = ((source, start, end, dest, dstart, dend) -> {

        // Limits the top-up amount to two fraction digits by trimming the inserted text, where
        // returning null accepts the edit unchanged; an empty source is a deletion and is
        // accepted.
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        String s = dest.toString();

        // The -1 keeps a trailing empty part, so "12." splits into two parts and up to two digits
        // pass.
        String[] split = s.split("\\.", -1);

        if (split.length > 1) {

            String dValue = split[1];

            // An edit that ends at or before the dot changes only the integer part, which is not
            // limited.
            if (dend <= s.indexOf(".")) {

                return null;
            }

            // Counts the fraction digits beyond two once the inserted text is in, which caps the
            // amount at two decimals. Example: dest "12.5" gives diff 0 and the key is accepted;
            // dest "12.50" gives diff 1, so a typed "3" is cut to "" and dropped.
            int diff = dValue.length() + (end - start) - 2;
            // Pasting gets trimmed too: dest 12.5 with 345 inserted after it gives diff 1 + 3 - 2
            // = 2, so only 3 is kept and the text becomes 12.53.
            if (diff > 0) {

                // Math.max keeps the end from falling below start when diff is larger than the
                // inserted length, so the result is never a reversed range.
                return source.subSequence(start, Math.max(start, end - diff));
            }
        }
        return null;
    });
}
