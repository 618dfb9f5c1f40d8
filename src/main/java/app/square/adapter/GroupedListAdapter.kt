/*
 * Feeds an ExpandableListView from an ordered map of group titles to child strings, plus one icon
 * resource per group. The constructor copies the map's keys into mGroupList. Every lookup turns a
 * group position into a key through that list and then reads the child list from mMap. Each group
 * and child view is inflated fresh and filled from that data.
 */
package app.square.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.square.R

/**
 * 可展开的分组列表适配器
 */
class GroupedListAdapter(context: Context, map:LinkedHashMap<String, ArrayList<String>>, icon:IntArray) : BaseExpandableListAdapter() {
    private val context: Context
    private val inflater: LayoutInflater

    // 存放一级目录的集合
    private val mGroupList: ArrayList<String>

    // 存放一级目录及其对应子目录的集合
    private var mMap: LinkedHashMap<String,java.util.ArrayList<String>> = LinkedHashMap<String, java.util.ArrayList<String>>()
    /**
     * Indexed by group position in getGroupView, so it needs at least as many entries as the map
     * has keys.
     */
    private var groupIcons: IntArray

    init {
        this.context = context
        inflater = LayoutInflater.from(context)
        mGroupList = ArrayList()
        mMap = map
        groupIcons = icon

        //遍历
        for (key in mMap.keys) {
            mGroupList.add(key)
        }
    }

    //返回包含列表中所有组的数量
    override fun getGroupCount(): Int {
        return mMap.size
    }

    //返回指定组中的子元素数
    override fun getChildrenCount(groupPosition: Int): Int {
        return mMap[mGroupList[groupPosition]]!!.size
    }

    //根据组的位置返回与给定组关联的数据
    override fun getGroup(groupPosition: Int): Any {
        // Returns the group's child list, not its title.
        return mMap[mGroupList[groupPosition]]!!
    }

    //根据组的位置和组内子元素的位置返回与给定子元素关联的数据。
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return mMap[mGroupList[groupPosition]]!![childPosition]
    }

    //返回指定组的ID
    override fun getGroupId(groupPosition: Int): Long {
        // Ids are just positions, so a child id is unique only within its group.
        return groupPosition.toLong()
    }

    //为给定组返回组内唯一ID
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    //确定相应的ID是否引用持久性，即在稳定的底层数据集中有效
    override fun hasStableIds(): Boolean {
        return true
    }

    ///对一级目录的操作
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val mView: View = inflater.inflate(R.layout.server_group_elv_item, parent, false)
        val groupName:AppCompatTextView = mView.findViewById(R.id.group_name)
        val group_icon: AppCompatImageView = mView.findViewById(R.id.group_icon)
        groupName.text = mGroupList[groupPosition]
        // The icon is set as the view background, not as the image source.
        group_icon.setBackgroundResource(groupIcons[groupPosition])
        return mView
    }

    ///对二级目录的操作
    override fun getChildView(groupPosition: Int, childPosition: Int,
                              isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val mView: View = inflater.inflate(R.layout.server_child_elv_item, parent, false)
        val childName = mView.findViewById(R.id.child_name) as AppCompatTextView
        childName.text = mMap[mGroupList[groupPosition]]!![childPosition]
        return mView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
