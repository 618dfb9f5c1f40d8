package com.quatetix.common.widget.drop.singlemenu

import app.common.widget.drop.single.OnItemSelectListener

// The single-choice menus report the chosen entry; the screens pass an OnItemSelectListener.
typealias OnResultCallback = OnItemSelectListener
