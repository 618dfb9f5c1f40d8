/*
 * Seeds the inherited resource with a new three-entry string list on construction.
 */
package app.credit.award

import com.quatetix.common.entity.ParamsHelper

class AwardTextListParams : ParamsHelper<ArrayList<String>>() {

    init {
        this.resource = arrayListOf("", "", "")
    }
}
