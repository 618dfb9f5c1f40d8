/*
 * Declares CentreTab, a BaseViewModel subclass that adds no members of its own.
 */
package app.centre2

import app.base.BaseViewModel

class CentreTab : BaseViewModel()
