/*
 * Mutable UI state for one invoice entry: optional id, a checked flag, a type defaulting to
 * Electronic, and text fields starting empty.
 */
package app.health.entity

data class InvoiceUIEntity(var id: String? = null,
                      var isCheck: Boolean = false,
                      var type: InvoiceType = InvoiceType.Electronic,
                      var title: String = "",
                      var email: String = "",
                      var remark: String = "")
