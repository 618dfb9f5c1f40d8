package com.quatetix.shopcart.ui.health.params

/**
 * The health-preference recommend list's parameters; the list reads none of them yet.
 */
class HealthRecParamsHelper
