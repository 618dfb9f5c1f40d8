/*
 * Shows shop statistics for a time range and downloads a detailed spreadsheet for it. On create,
 * the PARAMS extra picks the mode, title and download URL; the range then defaults to yesterday,
 * and a summary request fills three counters. Tapping the start or end field opens a picker that
 * writes the formatted time back into that field, and those field texts are what every request
 * sends as beginTime and endTime. Export first asks the server whether the range is allowed, and
 * only then streams the file under a progress dialog and opens it in another app.
 */
package com.quatetix.mysystem.center.implantation;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatetix.common.entity.shopcart.quantum.FinancialVerificationEntity;
import com.quatetix.common.mysystem.base.AppBaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import app.api.BaseConfig;
import app.api.ApiUrls2;
import app.common.helper.PickerHelper;
import app.net.callback.ResponseCallback;
import app.util.DateUtils;
import app.ui.permission.R2;
import app.ui.permission.ShopcartResources;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FinancialVerificationActivity extends AppBaseActivity {

    @BindView(R2.id.tv_starting_time)
    public TextView mTvStartingTime;
    @BindView(R2.id.tv_deadline)
    public TextView mTvDeadline;
    @BindView(R2.id.tv_family_number)
    public TextView mTvFamilyNumber;
    @BindView(R2.id.tv_member_number)
    public TextView mTvMemberNumber;
    @BindView(R2.id.tv_top_up_total_amount)
    public TextView mTvTopUpTotalAmount;
    @BindView(R2.id.ll_yesterday)
    public LinearLayout mLlYesterday;
    /**
     * 选择时间类型 0开始 1结束
     */
    public int pickerTarget;
    /**
     * Holds the start time parsed back from the start field on each pick, and the picker compares
     * the chosen end against it.
     */
    public long selectedTimeMillis;//开始时间（毫秒）
    /**
     * One pattern both formats the times shown in the fields and parses them back, so field text
     * and request values keep the same shape.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public int pageType;
    public String reportType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopcartResources.LayoutRes.activity_financial_verification);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        // 0 selects reconciliation, which shows the yesterday row and downloads from the
        // statistics-data URL; 1 selects performance and downloads from the service-excel URL; any
        // other value sets neither title nor URL, leaving reportType null.
        pageType = getIntent().getIntExtra("PARAMS", 0);
        if (pageType == 0) {
            setTitle("财务对账");
            mLlYesterday.setVisibility(View.VISIBLE);
            reportType = ApiUrls2.LIST_STATISTICS_DATA_URL;
        } else if (pageType == 1) {
            setTitle("业绩统计");
            reportType = ApiUrls2.LIST_SERVICE_EXCEL_DATA_URL;
        }
        initToolbar();
    }

    private void initToolbar() {
        // The fields are filled before the request because the request reads its range from their
        // text.
        initDateFields();
        showLoading();
        initToolbarStyle();
    }

    /**
     * Sends the shop id and the current range to the account-statistics URL; the loading indicator
     * shown by the caller is dismissed in both callbacks.
     */
    private void initToolbarStyle() {
        Map<String, Object> params = new HashMap<>();
        params.put("warehouseId", BaseConfig.Companion.getShopId());
        params.put("beginTime", mTvStartingTime.getText().toString());
        params.put("endTime", mTvDeadline.getText().toString());
        ((PostRequest) OkGo.post(ApiUrls2.STATISTICS_ACCOUNT_URL).upJson(gson.toJson(params)))
                .execute(new ResponseCallback<FinancialVerificationEntity>() {
                    @Override
                    public void handleResult(FinancialVerificationEntity financialVerificationEntity, String message) {
                        dismissLoading();
                        mTvFamilyNumber.setText(String.valueOf(financialVerificationEntity.getMemberNum()));
                        mTvMemberNumber.setText(String.valueOf(financialVerificationEntity.getMemberCardNum()));
                        mTvTopUpTotalAmount.setText(String.valueOf(financialVerificationEntity.getRechargeTotal()));
                    }

                    @Override
                    public void handleFailure(String message) {
                        showShortToast(message);
                        dismissLoading();
                    }
                });
    }


    private void initDateFields() {
        Calendar calS = Calendar.getInstance();
        Calendar calE = Calendar.getInstance();
        // The default range runs from the start to the end of yesterday, as DateUtils gives them
        // in milliseconds.
        mTvStartingTime.setText(dateFormat.format(DateUtils.INSTANCE.getYesterdayStartMillis()));
        mTvDeadline.setText(dateFormat.format(DateUtils.INSTANCE.getYesterdayEndMillis()));
        calS.set(2018, 10, 1);
        calE.set(2099, 12, 31);
    }

    @OnClick({R2.id.tv_starting_time, R2.id.tv_deadline, R2.id.tv_export_subsidiary})
    public void onViewClicked(View view) {
        if (view.getId() == ShopcartResources.IdRes.tv_starting_time) {
            pickerTarget = 0;
            showDatePicker();
        } else if (view.getId() == ShopcartResources.IdRes.tv_deadline) {
            pickerTarget = 1;
            showDatePicker();
        } else if (view.getId() == ShopcartResources.IdRes.tv_export_subsidiary) {
            // Both fields must hold text before export; each empty one shows its own prompt and
            // stops the export.
            if (isEmpty(getText(mTvStartingTime))) {
                showShortToast("请选择起始时间");
                return;
            }
            if (isEmpty(getText(mTvDeadline))) {
                showShortToast("请选择截止时间");
                return;
            }
            showLoading();
            initTitleView();
        }
    }

    private void initTitleView() {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("warehouseAuroraCode", memberNo);
            params.put("warehouseId", BaseConfig.Companion.getShopId());
            params.put("beginTime", getText(mTvStartingTime));
            params.put("endTime", getText(mTvDeadline));
            ((PostRequest) OkGo.post(ApiUrls2.CHECK_STATISTICS_ABLE_URL).upJson(gson.toJson(params))).execute(new ResponseCallback<Object>() {
                @Override
                public void handleResult(Object result, String message) {
                    dismissLoading();
                    final ProgressDialog dialog = new ProgressDialog(mActivity);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setTitle("下载文件");
                    dialog.setMessage("正在下载...");
                    // 设置进度的最大值
                    dialog.setMax(100);
                    // The button and the dismiss listener both cancel requests tagged "filePath",
                    // which is the tag set on the download, so closing the dialog stops the
                    // transfer.
                    dialog.setButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OkGo.getInstance().cancelTag("filePath");
                        }
                    });
                    // Back and outside taps cannot close the dialog, so it ends only through the
                    // button or the download callbacks.
                    dialog.setCancelable(false);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            OkGo.getInstance().cancelTag("filePath");
                        }
                    });
                    // 设置对话框为不可取消
                    // 显示进度对话框
                    dialog.show();
                    // Files go into an aurora/file folder on external storage, created with any
                    // missing parents before the download writes to it.
                    String filePath = Environment.getExternalStorageDirectory().toString() + File.separator + "aurora/file/";
                    File file = new File(filePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    ((PostRequest) OkGo.post(getReportType(FinancialVerificationActivity.this))
                            .headers("ST", "mySystem_" + BaseConfig.Companion.getMobile())
                            .upJson(gson.toJson(params))
                            .tag("filePath"))
                            .execute(new FileCallback(filePath, null) {
                                @Override
                                public void onError(Response<File> response) {
                                    super.onError(response);
                                    dialog.dismiss();
                                    showShortToast("下载对账明细失败");
                                }

                                @Override
                                public void onSuccess(Response<File> response) {
                                    try {
                                        File flie = response.body();
                                        showLongToast("下载对账明细成功");
                                        dialog.dismiss();
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);        //添加这一句表示对目标应用临时授权该Uri所代表的文件
                                            intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", flie), "application/vnd.ms-excel");
                                        } else {
                                            intent.setDataAndType(Uri.fromFile(flie), "application/vnd.ms-excel");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }

                                        startActivity(intent);
                                    } catch (Exception e) {
                                        // 如本地未安装能够打开excel的程序
                                        showShortToast("没有找到打开该文件的应用程序");
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void downloadProgress(Progress progress) {
                                    super.downloadProgress(progress);
                                    // 计算进度
                                    int percent = (int) ((float) progress.currentSize / progress.totalSize * 100);
                                    // 更新进度
                                    dialog.setProgress(percent);
                                }
                            });
                }

                @Override
                public void handleFailure(String message) {
                    dismissLoading();
                    showShortToast(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the download URL chosen in onCreate for the given activity.
     */
    public static String getReportType(FinancialVerificationActivity activity) {
        return activity.reportType;
    }

    private void showDatePicker() {
        new PickerHelper().showYearToSecondPicker(this, date -> {
            try {
                // The start field is parsed again on every pick, so the comparison below always
                // uses what the start field shows at that moment.
                selectedTimeMillis = dateFormat.parse(getText(mTvStartingTime)).getTime();
                // Only an end pick is checked, and only against the start: if the start parses to
                // 5000 ms and the pick is 4000 ms, it is refused and the field stays unchanged; an
                // equal time is accepted.
                if (pickerTarget == 1 && selectedTimeMillis > date.getTime()) {
                    showMessage("结束时间必须大于开始时间/当前时间!");
                    return null;
                }
                if (pickerTarget == 0) {
                    mTvStartingTime.setText(dateFormat.format(date));
                } else if (pickerTarget == 1) {
                    mTvDeadline.setText(dateFormat.format(date));
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }
}
