/*
 * Extends MediaViewModel with one mutable, nullable search text field.
 */
package app.shopcart.health.viewmodel

import app.media.MediaViewModel

class SearchTextViewModel:MediaViewModel(){
    var text:String?=null
}
