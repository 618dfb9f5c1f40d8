/*
 * Form for adding or editing a person record with a name, member number and phone. The mode comes
 * from the integer extra ServiceType and picks the request URL and the title. In the edit modes it
 * also prefills the fields and greys the labels, and mode 1 adds a toolbar delete action. Saving
 * validates the three fields, asks for confirmation in the add modes, then posts a JSON body built
 * from the form to requestPath. Deleting confirms and then posts to a separate delete URL. On
 * success either request sets RESULT_OK and closes the screen; on failure it shows the callback's
 * message and stays open.
 */
package com.quatetix.mysystem.center.implantation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatetix.common.mysystem.base.AppBaseActivity;

import app.api.ApiUrls2;
import app.api.BaseConfig;
import app.net.callback.ResponseCallback;
import app.util.PasswordUtils;
import app.core.main.R;
import app.net.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Discription: 服务人员设置
 */
public class ServicePersonnelActivity extends AppBaseActivity {

    @BindView(R.id.et_service_name)
    public EditText mEtServiceName;
    @BindView(R.id.et_service_number)
    public EditText mEtServiceNumber;
    @BindView(R.id.et_service_phone)
    public EditText mEtServicePhone;
    @BindView(R.id.tv_service_name)
    public TextView mTvServiceName;
    @BindView(R.id.tv_service_number)
    public TextView mTvServiceNumber;
    @BindView(R.id.tv_service_phone)
    public TextView mTvServicePhone;

    //0：新增服务人员（仓库） 1：编辑服务人员（仓库） 2：新增录入人员（分享官） 3：编辑录入人员（分享官）
    public int serviceType;
    /**
     * The save endpoint, set only in initTitleView. It stays null when ServiceType is outside 0 to
     * 3, since no branch handles other values.
     */
    public String requestPath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_personnel);
        setDisplayHomeAsUpEnabled(true);
        // A missing extra gives 0, which is add-service-staff mode.
        serviceType = getIntent().getIntExtra("ServiceType", 0);
        initTitleView();
    }

    private void initTitleView() {
        // Modes 0 and 1 use the warehouse add and update URLs, while 2 and 3 share one
        // entry-member URL. The confirm dialog is chosen by mode, not by URL.
        if (serviceType == 0) {
            requestPath = ApiUrls2.ADD_WAREHOUSE_SERVICE_URL;
            setTitle("添加服务人员");
        } else if (serviceType == 1) {
            requestPath = ApiUrls2.UPDATE_WAREHOUSE_SERVICE_URL;
            setTitle("编辑服务人员");
            // Only mode 1 gets the delete action. Mode 3 edits with no way to delete from this
            // screen.
            setRightTitle("删除");
            setRightListener(view -> deletePrompt());
            mTvServiceName.setTextColor(getColorCompat(R.color.elegantgray));
            mTvServiceNumber.setTextColor(getColorCompat(R.color.elegantgray));
            mTvServicePhone.setTextColor(getColorCompat(R.color.elegantgray));
            // Prefills from the ServiceName, ServiceNumber and ServicePhone extras. Any extra that
            // isEmpty reports as empty is set as an empty string.
            mEtServiceName.setText(isEmpty(getIntent().getStringExtra("ServiceName")) ? "" : getIntent().getStringExtra("ServiceName"));
            mEtServiceNumber.setText(isEmpty(getIntent().getStringExtra("ServiceNumber")) ? "" : getIntent().getStringExtra("ServiceNumber"));
            mEtServicePhone.setText(isEmpty(getIntent().getStringExtra("ServicePhone")) ? "" : getIntent().getStringExtra("ServicePhone"));
        } else if (serviceType == 2) {
            requestPath = ApiUrls2.INSERT_OR_UPDATE_ENTRY_MEMBER_URL;
            setTitle("添加录入员");
        } else if (serviceType == 3) {
            requestPath = ApiUrls2.INSERT_OR_UPDATE_ENTRY_MEMBER_URL;
            setTitle("编辑录入员");
            mTvServiceName.setTextColor(getColorCompat(R.color.elegantgray));
            mTvServiceNumber.setTextColor(getColorCompat(R.color.elegantgray));
            mTvServicePhone.setTextColor(getColorCompat(R.color.elegantgray));
            mEtServiceName.setText(isEmpty(getIntent().getStringExtra("ServiceName")) ? "" : getIntent().getStringExtra("ServiceName"));
            mEtServiceNumber.setText(isEmpty(getIntent().getStringExtra("ServiceNumber")) ? "" : getIntent().getStringExtra("ServiceNumber"));
            mEtServicePhone.setText(isEmpty(getIntent().getStringExtra("ServicePhone")) ? "" : getIntent().getStringExtra("ServicePhone"));
        }
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        // Checks run in field order and stop at the first failure, so one message shows at a time.
        // The phone must pass PasswordUtils.isPhoneNumber, not just be non-empty.
        if (isEmpty(getText(mEtServiceName))) {
            showMessage("请输入姓名");
            return;
        }
        if (isEmpty(getText(mEtServiceNumber))) {
            showMessage("请输入会员编号");
            return;
        }
        if (!PasswordUtils.isPhoneNumber(getText(mEtServicePhone))) {
            showMessage("请输入正确的联系电话");
            return;
        }
        // The add modes (0 and 2) go through a confirm dialog whose sure button calls initToolbar.
        // The edit modes (1 and 3) send the request at once.
        if (serviceType == 0 || serviceType == 2) {
            showConfirmDialog();
        } else {
            initToolbar();
        }
    }

    /**
     * Sends the save request. The body pairs memberNo and the shop id from BaseConfig with the
     * form's number, name and phone. The same body goes to whatever requestPath holds, so add and
     * edit differ only by endpoint.
     */
    private void initToolbar() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("warehouseAuroraCode", memberNo);
        map.put("warehouseId", BaseConfig.Companion.getShopId());
        map.put("auroraCode", getText(mEtServiceNumber));
        map.put("realName", getText(mEtServiceName));
        map.put("memberMobile", getText(mEtServicePhone));
        (HttpUtils.post(requestPath)
                .upJson(gson.toJson(map))).execute(new ResponseCallback<Object>() {
            @Override
            public void handleResult(Object response, String message) {
                // Success hides the loading view, reports RESULT_OK to the caller and closes the
                // screen.
                dismissLoading();
                showShortToast("保存成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void handleFailure(String message) {
                // On failure the screen stays open with the entered values, so the user can save
                // again.
                dismissLoading();
                showShortToast(message);
            }
        });
    }

    /**
     * 添加服务人员或添加录入人员确认提示框
     */
    private void showConfirmDialog() {
        // Any exception while building or showing the dialog is printed and swallowed. In that
        // case no dialog appears and nothing is sent.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
            View mView = mInflater.inflate(R.layout.layout_dialog_member, null);

            TextView mTvStatus = mView.findViewById(R.id.tv_status);
            TextView mTvIdentity = mView.findViewById(R.id.tv_identity);
            TextView mTvMemberName = mView.findViewById(R.id.tv_member_name);
            TextView mTvMemberNumber = mView.findViewById(R.id.tv_member_number);
            TextView mTvMemberPhone = mView.findViewById(R.id.tv_member_phone);
            LinearLayout mLlService = mView.findViewById(R.id.ll_service);
            TextView mTvSure = mView.findViewById(R.id.tv_sure);
            TextView mTvCancel = mView.findViewById(R.id.tv_cancle);

            // Only modes 0 and 2 reach this dialog. The two texts differ only in naming service
            // staff or entry staff.
            if (serviceType == 0) {
                mTvStatus.setText("您当前添加的服务人员信息如下，请仔细核对完再提交！");
                mTvIdentity.setText("服务人员信息如下：");
            } else if (serviceType == 2) {
                mTvStatus.setText("您当前添加的录入人员信息如下，请仔细核对完再提交！");
                mTvIdentity.setText("录入人员信息如下：");
            }
            mTvMemberName.setText(getText(mEtServiceName));
            mTvMemberNumber.setText(getText(mEtServiceNumber));
            mTvMemberPhone.setText(getText(mEtServicePhone));
            // The ll_service row is hidden in both modes, leaving only name, number and phone to
            // check.
            mLlService.setVisibility(View.GONE);
            builder.setView(mView);
            AlertDialog promptSuccessful = builder.create();
            // Not cancelable, so back presses and outside taps are ignored. The dialog closes only
            // through the sure or cancel button.
            promptSuccessful.setCancelable(false);
            // The dialog is dismissed before the request starts. The request's callback then
            // decides whether the screen finishes.
            mTvSure.setOnClickListener(v -> {
                if (promptSuccessful != null) {
                    promptSuccessful.dismiss();
                }
                showLoading();
                initToolbar();
            });
            mTvCancel.setOnClickListener(v -> promptSuccessful.dismiss());
            promptSuccessful.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除确认提示弹框
     */
    public void deletePrompt() {
        try {
            // Confirm dialog for deleting the record, with a red confirm button. It is reached
            // only from the mode-1 toolbar action.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
            View mView = mInflater.inflate(R.layout.layout_dialog_confirm, null);

            TextView mTvTitle = mView.findViewById(R.id.tv_title);
            TextView mTvContent = mView.findViewById(R.id.tv_content);
            TextView mTvConfirm = mView.findViewById(R.id.tv_sure);
            TextView mTvCancel = mView.findViewById(R.id.tv_cancle);

            mTvTitle.setText("系统提示");
            mTvContent.setText("信息删除将不可恢复，是否确认删除！");
            mTvConfirm.setText("确认删除");
            mTvConfirm.setTextColor(getColorCompat(R.color.white));
            mTvConfirm.setBackgroundColor(getColorCompat(R.color.red));
            mTvCancel.setText("再想想");
            mTvCancel.setTextColor(getColorCompat(R.color.red));

            builder.setCancelable(false);
            AlertDialog deleteConfirm = builder.create();
            deleteConfirm.show();
            // Set after show() because the AlertDialog installs its own content when it is first
            // shown, which would replace a view set earlier. The transparent background leaves
            // only the inflated layout visible.
            Window window = deleteConfirm.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(mView);
            // Confirm dismisses the dialog first, then sends the delete request through
            // initToolbarStyle.
            mTvConfirm.setOnClickListener(v -> {
                if (deleteConfirm != null) {
                    deleteConfirm.dismiss();
                }
                //删除服务人员
                initToolbarStyle();
            });
            mTvCancel.setOnClickListener(v -> {
                if (deleteConfirm != null) {
                    deleteConfirm.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the delete request. The number to delete is read from the form field at confirm time.
     * That field starts as the ServiceNumber extra, so any edit the user typed is what gets sent.
     */
    private void initToolbarStyle() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("warehouseId", BaseConfig.Companion.getShopId());
        map.put("warehouseAuroraCode", memberNo);
        map.put("delAuroraCode", getText(mEtServiceNumber));
        (HttpUtils.post(ApiUrls2.DELETE_WAREHOUSE_SERVICE_URL)
                .upJson(gson.toJson(map))).execute(new ResponseCallback<Object>() {
            @Override
            public void handleResult(Object response, String message) {
                // Success reports RESULT_OK and closes the screen, just as a save does.
                dismissLoading();
                showShortToast("删除成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void handleFailure(String message) {
                // Failure keeps the screen open and shows the message in a long toast, where a
                // save failure uses a short one.
                dismissLoading();
                showLongToast(message);
            }
        });
    }
}
