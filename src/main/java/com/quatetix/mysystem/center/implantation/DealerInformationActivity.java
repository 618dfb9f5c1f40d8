/*
 * Shows dealer and builder details passed in by the caller. onCreate binds six text views, sets
 * the title and then fills each view from a string extra of the launching intent. Nothing is
 * loaded from the network or written back.
 */
package com.quatetix.mysystem.center.implantation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatetix.common.mysystem.base.AppBaseActivity;

import app.module.mysystem.R;
import app.module.mysystem.R2;

/**
 * @ClassName : DealerInformationActivity
 * @Description : 经销商信息
 */

public class DealerInformationActivity extends AppBaseActivity {

    @BindView(R2.id.tv_dealer_name)
    public TextView mTvDealerName;
    @BindView(R2.id.tv_dealer_code)
    public TextView mTvDealerCode;
    @BindView(R2.id.tv_dealer_phone)
    public TextView mTvDealerPhone;
    @BindView(R2.id.tv_builder_name)
    public TextView mTvBuilderName;
    @BindView(R2.id.tv_builder_code)
    public TextView mTvBuilderCode;
    @BindView(R2.id.tv_builder_phone)
    public TextView mTvBuilderPhone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_information);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        setTitle("经销商信息");
        // Must come after ButterKnife.bind, since it writes to the bound text views.
        initToolbarStyle();
    }

    /**
     * An absent extra gives null from getStringExtra, which the text view shows as empty. Any
     * exception while filling is printed, and the screen stays open with whatever views were
     * already set.
     */
    private void initToolbarStyle() {
        try {
            Intent intent = getIntent();
            mTvDealerName.setText(intent.getStringExtra("DealerName"));
            mTvDealerCode.setText(intent.getStringExtra("DealerCode"));
            mTvDealerPhone.setText(intent.getStringExtra("DealerPhone"));
            mTvBuilderName.setText(intent.getStringExtra("BuilderName"));
            mTvBuilderCode.setText(intent.getStringExtra("BuilderCode"));
            mTvBuilderPhone.setText(intent.getStringExtra("BuilderPhone"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
