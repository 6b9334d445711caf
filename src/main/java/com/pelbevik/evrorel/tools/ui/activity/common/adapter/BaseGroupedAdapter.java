/*
 * Holds the data for an expandable list in two parallel structures: a flat item list whose size
 * gives the group count, and a list of child lists read by group position. Every mutator edits or
 * replaces one of the two lists and then calls notifyDataSetChanged so the attached view redraws.
 * Null or empty input to setItems and setGroups swaps in private sentinel lists rather than null,
 * so the count and add methods always have a list to work on. Subclasses supply the group object
 * and both row views, and ids are plain positions.
 */
package com.pelbevik.evrorel.tools.ui.activity.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表项适配器
 */
public abstract class BaseGroupedAdapter<T> extends BaseExpandableListAdapter {

    /*** 上下文 */
    protected Context m_Context;
    /*** 列表项集合 */
    protected List<T> items;
    /*** 列表项分组集合 */
    protected List<List<T>> groups;
    /*** 空列表 */
    private List<T> emptyList = new ArrayList<>();
    /*** 空列表 */
    private List<List<T>> emptyGroups = new ArrayList<>();
    /*** 布局生成器 */
    protected LayoutInflater inflater;
    protected ExpandableListView expandableListView;

    /**
     * 构造函数
     */
    public BaseGroupedAdapter(Context context) {
        // Both lists start as the private sentinels, so getGroupCount is 0 and addItem or addGroup
        // work before any data has been set.
        m_Context = context;
        items = emptyList;
        groups = emptyGroups;
        inflater = LayoutInflater.from(m_Context);
    }

    /**
     * 设置某一项
     */
    public void setItem(T item, int index) {
        // An index outside 0..size-1 is ignored without notifying; for a 3-item list, index 3
        // returns here and nothing changes.
        if (items == null || items.size() == 0 || index < 0 || index >= items.size())
            return;

        synchronized (items) {
            items.set(index, item);
        }

        notifyDataSetChanged();
    }

    /**
     * 设置列表项
     */
    public void setArray(T[] array) {
        if (array == null || array.length == 0) {
            setItems(null);
            return;
        }

        // Copies the array into a fresh list, which setItems then keeps as the adapter's own list.
        ArrayList<T> tempList = new ArrayList<T>();
        for (T t : array) {
            tempList.add(t);
        }

        setItems(tempList);
    }

    /**
     * 新增分组
     *
     * @param exGroups 增加列表项
     */
    public void addGroups(List<List<T>> exGroups) {
        if (exGroups != null && exGroups.size() != 0) {
            synchronized (exGroups) {
                // Appends in the incoming order after the existing groups; a null or empty
                // argument skips this but still triggers a redraw.
                groups.addAll(exGroups);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 新增分组
     *
     * @param exGroup 增加列表项
     */
    public void addGroup(List<T> exGroup) {
        if (exGroup == null) {
            return;
        }

        groups.add(exGroup);

        notifyDataSetChanged();
    }

    public void prependGroups(List<List<T>> exGroups) {
        if (exGroups != null && exGroups.size() > 0) {
            synchronized (exGroups) {
                // Inserting at index 0 keeps the incoming order: existing [c] with [a, b]
                // prepended becomes [a, b, c].
                groups.addAll(0, exGroups);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 移除分组
     *
     * @param group 列表项分组
     */
    public void removeGroup(List<T> group) {
        if (group == null) {
            return;
        }

        // List.remove(Object) drops only the first group equal to the argument; an absent group
        // leaves the list unchanged but still notifies.
        groups.remove(group);

        notifyDataSetChanged();
    }

    /**
     * 设置列表项集合
     *
     * @param collection 列表项集合
     */
    public void setItems(List<T> collection) {
        if (collection == null || collection.size() == 0) {
            // The sentinel is cleared before reuse because the add methods may have filled it
            // while it was the current list.
            emptyList.clear();
            items = emptyList;
        } else {
            // A non-empty list is kept by reference, so later addItem or removeItem calls change
            // the caller's list as well.
            items = collection;
        }

        notifyDataSetChanged();
    }

    /**
     * 设置列表项分组集合
     *
     * @param collections 列表项分组集合
     */
    public void setGroups(List<List<T>> collections) {
        if (collections == null || collections.size() == 0) {
            emptyGroups.clear();
            groups = emptyGroups;
        } else {
            groups = collections;
        }

        notifyDataSetChanged();
    }

    /**
     * 获取列表子项
     */
    public Object getChild(int groupPosition, int childPosition) {
        // Reads from groups, not items, so the group position must be valid in groups or the get
        // throws IndexOutOfBoundsException.
        return groups.get(groupPosition).get(childPosition);
    }

    /**
     * 定制列表子项ID
     */
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child's position within its group, so child 2 of any group has id 2.
        return childPosition;
    }

    /**
     * 定制列表子项视图
     */
    public abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    /**
     * 获取列表子项数量
     */
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    /**
     * 获取列表分组
     */
    public abstract Object getGroup(int groupPosition);

    /**
     * 获取列表分组数量
     */
    public int getGroupCount() {
        // The group count comes from items while children come from groups, so groups needs at
        // least as many entries as items for every group row to resolve its children.
        return items != null ? items.size() : 0;
    }

    /**
     * 定制列表分组ID
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 定制列表分组视图
     */
    public abstract View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null)
            items.clear();
        notifyDataSetChanged();
    }

    public void clearGroups() {
        if (groups != null)
            groups.clear();
        notifyDataSetChanged();
    }

    public void setGroup(List<T> item, int index) {
        if (groups == null || groups.size() == 0 || index < 0
                || index >= groups.size())
            return;

        synchronized (groups) {
            groups.set(index, item);
        }

        notifyDataSetChanged();
    }

    /**
     * 设置列表项
     */
    public void setGroupArray(List<T>[] array) {
        if (array == null || array.length == 0) {
            // A null or empty array clears the groups through the sentinel path of setGroups.
            setGroups(null);
            return;
        }

        List<List<T>> tempList = new ArrayList<>();
        for (List<T> t : array) {
            tempList.add(t);
        }

        setGroups(tempList);
    }

    public void addItems(List<T> items) {
        if (items != null && items.size() != 0) {
            synchronized (items) {
                this.items.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public void prependItems(List<T> items) {
        if (items != null && items.size() > 0) {
            synchronized (items) {
                // Prepends the whole block in its own order, holding the argument list's lock
                // while it is copied.
                this.items.addAll(0, items);
            }
        }
        notifyDataSetChanged();
    }

    public void combineItems(List<T> i1, List<T> i2) {
        // Always builds a new list and keeps neither argument: i1 = [a, b] and i2 = [c] give [a,
        // b, c], and a null argument adds nothing.
        ArrayList<T> newArr = new ArrayList<>();
        if (i1 != null) {
            for (T t : i1) {
                newArr.add(t);
            }
        }
        if (i2 != null) {
            for (T t : i2) {
                newArr.add(t);
            }
        }
        items = newArr;
        notifyDataSetChanged();
    }

    public void combineGroups(List<List<T>> i1, List<List<T>> i2) {
        // Same concatenation as combineItems, applied to groups; the inner lists are placed in the
        // new outer list as they are.
        List<List<T>> newArr = new ArrayList<>();
        if (i1 != null) {
            for (List<T> t : i1) {
                newArr.add(t);
            }
        }
        if (i2 != null) {
            for (List<T> t : i2) {
                newArr.add(t);
            }
        }
        groups = newArr;
        notifyDataSetChanged();
    }

    public void addItemArray(T[] array) {
        if (array != null && array.length != 0) {
            for (T t : array) {
                // Elements are added one by one, including null ones, whereas addItem rejects
                // null.
                items.add(t);
            }
        }

        notifyDataSetChanged();
    }
    public void removeItem(T t) {
        if (t == null)
        return;
        // Removes only the first element equal to t; a null t returns above without a redraw.
        items.remove(t);
        notifyDataSetChanged();
    }

    public List<List<T>> copyGroups() {
        // Returns a new outer list holding the same inner group lists, so reordering the copy
        // leaves the adapter's groups untouched.
        List<List<T>> ts=new ArrayList<>();
        if(groups!=null)
            ts.addAll(groups);
        return ts;
    }
    public void addGroupArray(List<T>[] array) {
        if (array != null && array.length != 0) {
            for (List<T> t : array) {
                groups.add(t);
            }
        }
        notifyDataSetChanged();
    }
    public void addItem(T t){
        if (t == null)
            return;
        items.add(t);
        notifyDataSetChanged();
    }

    public ArrayList<T> copyItems() {
        // Returns a new list with the same elements, so adding to or removing from it does not
        // change the adapter's items.
        ArrayList<T> ts=new ArrayList<>();
        if(items!=null)
            ts.addAll(items);
        return ts;
    }
}
