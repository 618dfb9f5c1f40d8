/*
 * Lets the user enter an amount and top up a member card. The member name and card number come
 * from intent extras. The amount field gets an input filter that limits decimals, plus a watcher
 * that clears a lone dot. On button press the shop id, the displayed card number and the amount
 * are posted as JSON. On success the activity returns RESULT_OK to its caller and closes; on
 * failure it shows the server message.
 */
package com.quatetix.mysystem.center.implantation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatetix.common.mysystem.base.AppBaseActivity;

import app.api.ApiUrls2;
import app.api.BaseConfig;
import app.net.callback.ResponseCallback;
import com.app.main.R;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

public class ImplantTopUpActivity extends AppBaseActivity {

	@BindView(R.id.tv_member_name)
	public TextView mTvMemberName;
	@BindView(R.id.tv_member_number)
	public TextView mTvMemberNumber;
	@BindView(R.id.et_top_up_amount)
	public EditText mEtTopUpAmount;

	/**
	 * 充值金额输入规则
	 */
	public InputFilter amountFilter = (source, start, end, dest, dstart, dend) -> {
		// An empty source means a deletion, and returning null accepts it unchanged.
		if(TextUtils.isEmpty(source)) {
			return null;
		}
		String dValue = dest.toString();
		// Limit -1 keeps trailing empty strings, so "12." still splits into two parts and the dot
		// is detected.
		String[] splitArray = dValue.split("\\.", -1);
		// 已输入小数点时，小数部分最多保留两位
		if(splitArray.length > 1) {
			String dotValue = splitArray[1];
			// Edit position relative to the dot; zero or less means the edit is at or before the
			// dot. For example, typing at the start of "1.23" gives 0 - 1 = -1, which is accepted,
			// so integer digits are not limited.
			int cursor =  dend - dValue.indexOf(".");
			if(cursor <= 0) {
				return null;
			}else {
				// E.g. dest "1.23" plus "4": 2 + 1 - 2 = 1, so subSequence(0, 0) drops the key.
				// "12." splits to an empty decimal part, so up to two digits pass.
				int diffValue = dotValue.length() + (end - start) - 2;
				if(diffValue > 0) {
					// Math.max stops the cut from going before start. With dest "1.2" and pasted
					// "345", 1 + 3 - 2 = 2, so only "3" is kept.
					return source.subSequence(start, Math.max(start, end - diffValue));
				}
			}
		}
		return null;
	};


	@OnClick(R.id.btn_top_up)
	public void onViewClicked() {
		// Only emptiness is checked here; the amount's form relies on the filter and the watcher.
		if(isEmpty(getText(mEtTopUpAmount))) {
			showShortToast("请输入充值金额");
			return;
		}
		showLoading();
		Map<String, String> params = new HashMap<>();
		params.put("warehouseId", BaseConfig.Companion.getShopId());
		// Comes from the displayed text, which holds the MemberNumber extra, or is empty if that
		// extra was absent.
		params.put("auroraCode", getText(mTvMemberNumber));
		params.put("money", getText(mEtTopUpAmount));
		OkGo.post(ApiUrls2.RECHARGE_MEMBER_CARD_URL)
				.upJson(gson.toJson(params))
				.execute(new ResponseCallback<Object>() {
					@Override
					public void handleResult(Object data, String message) {
						dismissLoading();
						showShortToast("充值成功");
						Intent intent = new Intent();
						// The result intent carries no extras; the caller only learns that the
						// top-up succeeded.
						setResult(Activity.RESULT_OK, intent);
						finish();
					}

					@Override
					public void handleFailure(String message) {
						dismissLoading();
						showShortToast(message);
					}
				});
	}

	private void initToolbarStyle() {
		String memberName = getIntent().getStringExtra("MemberName");
		String memberNumber = getIntent().getStringExtra("MemberNumber");
		mTvMemberName.setText(isEmpty(memberName) ? "" : memberName);
		mTvMemberNumber.setText(isEmpty(memberNumber) ? "" : memberNumber);
		mEtTopUpAmount.setFilters(new InputFilter[]{amountFilter});
		mEtTopUpAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String txt = s.toString();
				// A lone "." is cleared so the amount cannot start with a dot; the setText call
				// fires the watcher again with "", which does nothing.
				if(txt.length() == 1 && txt.equals(".")) {
					mEtTopUpAmount.setText("");
				}
			}
		});
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_implant_topup);
		ButterKnife.bind(this);
		setDisplayHomeAsUpEnabled(true);
		setTitle("会员卡会员充值");
		initToolbarStyle();
	}
}
