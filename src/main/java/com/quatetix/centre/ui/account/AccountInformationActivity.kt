/*
 * Shows account balances: bindData requests five account types from AccountViewModel. It renders
 * type 1 as a formatted amount in the header and turns types 2, 3, 15 and 16 into rows for
 * AccountInformationAdapter. Tapping the header amount or a row opens AccountLogActivity with that
 * account under the "PARAMS" key, while the two other buttons open the recharge and recharge list
 * screens. A local "REFRESH_BALANCE" broadcast, registered in initConfig and removed in onDestroy,
 * runs bindData again, and reload clears the adapter before doing the same. The accountEntity
 * field is the state shared between the observer that fills it and the header click that reads it.
 */
package com.quatetix.centre.ui.account

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.centre.ui.account.detail.RechargeListActivity
import app.billing.entity.RechargeEntity2
import com.quatetix.centre.ui.recharge.RechargeActivity
import com.quatetix.common.entity.AccountEntity
import com.quatetix.common.entity.AccountListEntity
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.req.AccountTypeReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import app.util.SpannedText
import com.quatetix.common.ui.BaseLifecycleActivity
import app.base.util.applyToolBar
import app.base.log.AppBarState
import app.base.log.AppBarStateListener
import app.billing.ui.AccountInformationWrapper
import app.billing.ui.AccountViewModel
import com.google.android.material.appbar.AppBarLayout
import com.jaeger.library.StatusBarUtil
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale

@Route(path = "/centre/AccountInformationActivity")
class AccountInformationActivity : BaseLifecycleActivity<AccountViewModel>(), View.OnClickListener,
  ListCallback {

  private lateinit var adapter: AccountInformationAdapter

  /**
   * Holds the type 1 account once a response contains one. It stays null until then, so the header
   * tap does nothing, and a later response without type 1 keeps the earlier value.
   */
  private var accountEntity: AccountEntity? = null

  override fun providerVMClass(): Class<AccountViewModel> {
    return AccountViewModel::class.java
  }

  override fun setContentId(): Int {
    return R.layout.activity_account_information
  }

  @SuppressLint("CheckResult")
  override fun initConfig() {
    StatusBarUtil.setTranslucentForImageView(this, 0, null)
    setSupportActionBar(findViewById(R.id.toolbar2))
    applyToolBar(this)
    adapter = AccountInformationAdapter(
      Support(SimpleImageLoad<String>(this), this)
    )
    val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter
    val intentFilter = IntentFilter()
    intentFilter.addAction("REFRESH_BALANCE")
    // The same receiver instance is unregistered in onDestroy, so this registration and that call
    // must stay paired.
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter)
  }

  override fun injectListener() {
    findViewById<View>(R.id.atv_recharge).setOnClickListener(this)
    findViewById<View>(R.id.atv_consume_detail).setOnClickListener(this)
    findViewById<View>(R.id.atv_money).setOnClickListener(this)
    findViewById<Toolbar>(R.id.toolbar2).setNavigationOnClickListener { finish() }
    // Toolbar is shown only when the bar is fully expanded, and toolbar2 when it is idle or
    // collapsed. Any other state leaves visibility as it was.
    findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(
      AppBarStateListener { state ->
        when (state) {
          AppBarState.IDLE, AppBarState.COLLAPSED -> {
            findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
            findViewById<Toolbar>(R.id.toolbar2).visibility = View.VISIBLE
          }
          AppBarState.EXPANDED -> {
            findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            findViewById<Toolbar>(R.id.toolbar2).visibility = View.GONE
          }
          else -> {
          }
        }
      }
    )
  }

  override fun bindData() {
    // The observer below handles exactly these five type values and drops any other, so a type
    // added here also needs a branch there.
    val accountReq = AccountReq(
      accountList = listOf<AccountTypeReq>(
        AccountTypeReq(1),
        AccountTypeReq(2),
        AccountTypeReq(3),
        AccountTypeReq(15),
        AccountTypeReq(16)
      )
    )
    mViewModel.fetchAccount(accountReq).observe(this, object : Observer<AccountListEntity> {
        override fun onChanged(accountListEntity: AccountListEntity) {
          // Only RechargeOtherVisitable items are added to this list, which the cast in itemClick
          // depends on.
          val list = ArrayList<AccountInformationWrapper.AccountInformationVisitable>(5)
          accountListEntity.accountList?.let {
            for (accountEntity in it) {
              val type = accountEntity.accountType?.toInt()
              // Type 1 is the main balance shown in the header; the others become list items
              if (type == 1) {
                // Locale.ROOT fixes '.' as the decimal separator, so the indexOf(".") splits below
                // always find it. For example, 1234.5 formats to "1234.50", and the text is built
                // from "￥", "1234" and ".50", with a 1.2 relative size set after the integer part.
                val format = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT))
                val price = format.format(accountEntity.totalAmount)
                SpannedText.create(this@AccountInformationActivity, "￥")
                  .append(price.substring(0, price.indexOf(".")))
                  .setRelativeSize(1.2f)
                  .append(price.substring(price.indexOf("."), price.length))
                  .into(findViewById<AppCompatTextView>(R.id.atv_money))
                this@AccountInformationActivity.accountEntity = accountEntity
              } else if (type == 2) {
                // The first argument runs 0, 1, 2, 3 for types 2, 3, 15 and 16, each paired with
                // its own drawable.
                list.add(
                  AccountInformationWrapper.RechargeOtherVisitable(
                    0,
                    RechargeEntity2(accountEntity, R.drawable.ic_pay_aurora)
                  )
                )
              } else if (type == 3) {
                list.add(
                  AccountInformationWrapper.RechargeOtherVisitable(
                    1,
                    RechargeEntity2(accountEntity, R.drawable.ic_pay_aotemai)
                  )
                )
              } else if (type == 15) {
                list.add(
                  AccountInformationWrapper.RechargeOtherVisitable(
                    2,
                    RechargeEntity2(accountEntity, R.drawable.ic_pay_dxzhanghu)
                  )
                )
              } else if (type == 16) {
                list.add(
                  AccountInformationWrapper.RechargeOtherVisitable(
                    3,
                    RechargeEntity2(accountEntity, R.drawable.ic_pay_cjjdfpxs)
                  )
                )
              }
            }
          }
          // The list can be empty when accountList is null or holds only type 1.
          adapter.setData(true, list)
        }
      })

    mViewModel.messageData().observe(this, object : Observer<String> {
        override fun onChanged(s: String) {
          // Any message string from the view model is passed to the adapter to display.
          adapter.showMessage(s)
        }
      })
  }

  override fun itemClick(view: View, position: Int) {
    // A negative position is ignored. Any other position indexes adapter.items directly.
    if (position < 0) {
      return
    }
    val bundle = Bundle()
    // The cast holds as long as the adapter contains only the items built in bindData.
    val visitable = adapter.items[position] as AccountInformationWrapper.RechargeOtherVisitable
    bundle.putParcelable("PARAMS", visitable.entityPo.entity)
    launchActivity(AccountLogActivity::class.java, bundle)
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.atv_recharge -> launchActivity(RechargeActivity::class.java)

      R.id.atv_consume_detail -> launchActivity(RechargeListActivity::class.java)

      // This only works once a response with a type 1 account has arrived.
      R.id.atv_money -> if (accountEntity != null) {
        val bundle = Bundle()
        bundle.putParcelable("PARAMS", accountEntity)
        launchActivity(AccountLogActivity::class.java, bundle)
      }
    }
  }

  override fun reload() {
    // The adapter is emptied first, so the previous rows are dropped before bindData issues the
    // new request.
    adapter.clear()
    bindData()
  }

  private val receiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      // Only the "REFRESH_BALANCE" action is handled. It refetches the same way bindData does at
      // startup.
      when (intent?.action) {
        "REFRESH_BALANCE" -> {
          bindData()
        }
      }
    }
  }

  override fun onDestroy() {
    // Unregistering before super.onDestroy keeps the receiver from calling bindData on a destroyed
    // activity.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    super.onDestroy()
  }
}
