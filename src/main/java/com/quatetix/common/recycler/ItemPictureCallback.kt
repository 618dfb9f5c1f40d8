package com.quatetix.common.recycler

import app.base.recycler.ArrayResultListener

/**
 * Stand-in for the picture callback of the lists (missing): a picture item hands back the picture
 * clicked and all pictures of the item, the ArrayResultListener that PictureSupport carries.
 */
typealias ItemPictureCallback<E> = ArrayResultListener<E>
