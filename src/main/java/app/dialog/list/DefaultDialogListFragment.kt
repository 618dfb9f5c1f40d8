/*
 * Declares a BaseViewModel subclass that adds no members of its own.
 */
package app.dialog.list

import app.base.BaseViewModel

class DefaultDialogListFragment :BaseViewModel()
