/*
 * Declares an empty subclass of BaseViewModel with no added state or behavior.
 */
package app.shopcart.zone

import app.base.BaseViewModel

class SeniorGetGiftBase:BaseViewModel() {}
