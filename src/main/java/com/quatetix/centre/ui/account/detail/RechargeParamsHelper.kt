package com.quatetix.centre.ui.account.detail

/** The filter of the recharge and consumption lists, which their screens hold (nothing reads it yet). */
class RechargeParamsHelper
