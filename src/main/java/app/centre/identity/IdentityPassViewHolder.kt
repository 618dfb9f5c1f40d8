/*
 * Binds one title/content row of an IdentityPassEntity. For four specific titles, it masks the
 * content in a local copy before display. The title goes into the left text view and the resulting
 * content into the right one. Any other title, and null or empty content, is shown unchanged.
 */
package app.centre.identity

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.config.AppResources
import com.quatetix.common.entity.IdentityPassEntity

class IdentityPassViewHolder(support: Support, itemView: View) : ImageViewHolder<IdentityPassEntity>(support, itemView) {
    override fun bind(bean: IdentityPassEntity) {
        var content: String? = bean.content
        // Masking runs only on non-empty content, so the substring and range calls below never see
        // an empty string.
        if (!bean.content.isNullOrEmpty()) {
            when (bean.title) {
                "真实姓名" -> {
                    // Puts two asterisks in place of the first character; for example, a name ABC
                    // becomes **BC.
                    content = bean.content!!.replace(bean.content!!.substring(0, 1), "**")
                }
                "身份证号" -> {
                    // Replaces indexes 3 to 14. An 18-character number keeps its first three and
                    // last three characters, and content shorter than 15 characters makes
                    // replaceRange throw.
                    content = bean.content!!.replaceRange(3, 15, "*************")
                }
                "手机号码" -> {
                    // Hides indexes 3 to 7. An 11-digit number keeps its first three and last
                    // three digits, and content shorter than 8 characters throws.
                    content = bean.content!!.replaceRange(3, 8, "*****")
                }
                "银行卡号" -> {
                    // Uses the same range as the ID number: a 16-digit card keeps its first three
                    // digits and its last one.
                    content = bean.content!!.replaceRange(3, 15, "*************")
                }
            }
        }

        setTextOrEmpty(itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_left), bean.title)
        // The masked text is kept in a local value, so the entity keeps its original value
        // after binding.
        setTextOrEmpty(itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_right), content)
    }
}
