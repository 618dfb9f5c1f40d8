/*
 * Defines an abstract form-field layout whose subclasses hold a typed content value of type T plus
 * a string value, and switch between edit and browse modes. Beside these sit stored flags for
 * whether the field is submitted, whether it carries complex data and whether it must be checked
 * for emptiness. It also stores a parameter name and an optional map of complex parameters.
 * Subclasses supply getContent, setContent, isEmpty and the two mode switches, and can call
 * setView2EditMode or setView2BrowseMode on each child view.
 */
package com.quatetix.common.widget.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

/**
 * 基础布局
 */
abstract class BaseLinearLayout<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    private var commit: Boolean = true //是否提交
    private var complicate: Boolean = false //是否处理复杂数据
    private var notnull: Boolean = false //是否需检验
    /**
     * The JvmName annotations rename this property's accessors so they do not clash on the JVM
     * with the explicit getAlertMsg and setAlertMsg methods below; indicate, paramName and
     * complicateParam use the same scheme.
     */
    @get:JvmName("alertMsgOf") @set:JvmName("alertMsgSet") var alertMsg: String? = null //提示语
    @get:JvmName("indicateOf") @set:JvmName("indicateSet") var indicate: String? = null
    private var color: Int = 0
    private var size: Int = 0
    private var padding: Int = 0
    private var valueText: String = ""
    @get:JvmName("paramNameOf") @set:JvmName("paramNameSet") var paramName: String = ""
    @get:JvmName("complicateParamOf") @set:JvmName("complicateParamSet") var complicateParam: HashMap<String, String>? = null //复杂数据

    /**
     * Typed counterpart to the string value; the content property below forwards to this pair.
     */
    abstract fun getContent(): T

    abstract fun setContent(content: T)

    fun isCommit(): Boolean {
        return commit
    }

    fun setCommit(commit: Boolean) {
        this.commit = commit
    }

    fun isComplicate(): Boolean {
        return complicate
    }

    fun setComplicate(complicate: Boolean) {
        this.complicate = complicate
    }

    fun isNotnull(): Boolean {
        return notnull
    }

    fun setNotnull(notnull: Boolean) {
        this.notnull = notnull
    }

    fun getAlertMsg(): String? {
        return alertMsg
    }

    fun setAlertMsg(alertMsg: String) {
        this.alertMsg = alertMsg
    }

    open fun getIndicate(): String? {
        return indicate
    }

    open fun setIndicate(indicate: String) {
        this.indicate = indicate
    }

    open fun setColor(color: Int) {
        this.color = color
    }

    open fun setSize(size: Int) {
        this.size = size
    }

    open fun setPadding(padding: Int) {
        this.padding = padding
    }

    /**
     * Open so a subclass can derive the value from its own views; the base version returns the
     * last string given to setValue.
     */
    open fun getValue(): String {
        return valueText
    }

    fun setValue(value: String) {
        this.valueText = value
    }

    fun getParamName(): String {
        return if (TextUtils.isEmpty(paramName)) "" else paramName
    }

    fun setParamName(paramName: String) {
        this.paramName = paramName
    }

    fun getComplicateParam(): HashMap<String, String>? {
        return complicateParam
    }

    fun setComplicateParam(complicateParam: HashMap<String, String>) {
        this.complicateParam = complicateParam
    }

    // The screens also use these in the property form.
    var value: String
        /**
         * Goes through getValue, so a subclass override is also what this property returns.
         */
        @JvmName("valueOf") get() = getValue()
        @JvmName("valueSet") set(v) = setValue(v)

    var content: T
        @JvmName("contentOf") get() = getContent()
        @JvmName("contentSet") set(v) = setContent(v)

    var isCommit: Boolean
        @JvmName("isCommitOf") get() = isCommit()
        @JvmName("isCommitSet") set(v) = setCommit(v)

    var isComplicate: Boolean
        @JvmName("isComplicateOf") get() = isComplicate()
        @JvmName("isComplicateSet") set(v) = setComplicate(v)

    /**
     * Read-only here, so the check flag can be changed only through setNotnull.
     */
    val isNotnull: Boolean
        @JvmName("isNotnullOf") get() = isNotnull()

    /**
     * Forwards to the abstract isEmpty, so each subclass decides what counts as empty.
     */
    val isEmpty: Boolean
        @JvmName("isEmptyOf") get() = isEmpty()

    /**
     * 切换为编辑模式
     */
    abstract fun switch2EditMode()

    /**
     * 切换为浏览模式
     */
    abstract fun switch2BrowseMode()

    /**
     * 是否为空
     * @return true：空 false:非空
     */
    abstract fun isEmpty(): Boolean

    /**
     * Clears clicks, the enabled state and both focus flags, so the view neither reacts to touch
     * nor takes focus.
     */
    fun setView2BrowseMode(view: View) {
        view.isClickable = false
        view.isEnabled = false
        view.isFocusable = false
        view.isFocusableInTouchMode = false
    }

    fun setView2EditMode(view: View) {
        view.isClickable = true
        view.isEnabled = true
        view.isFocusable = true
        // Only an EditText takes focus on touch; other views such as buttons stay clickable
        // without spending their first tap on gaining focus.
        view.isFocusableInTouchMode = view is EditText
    }
}
