/*
 * Contact address that implements Checkable, taking its isCheck selection flag from the
 * constructor.
 */
package app.health.entity

data class PersonAddressEntity(
    var id:String,
    var name:String,
    var address:String,
    var phone:String,
    override var isCheck:Boolean
):Checkable
