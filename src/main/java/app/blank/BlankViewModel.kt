/*
 * An empty view model that adds nothing to BaseViewModel.
 */
package app.blank

import app.base.BaseViewModel

class BlankViewModel : BaseViewModel() {
}
