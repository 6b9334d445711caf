/*
 * Backs a flat list view with one item list that it replaces, extends or edits in place, calling
 * notifyDataSetChanged after each change so the view redraws. A private empty sentinel stands in
 * for null or empty input, so the count and add methods always have a list. Subclasses only build
 * the row view, and item ids are positions.
 */
package com.pelbevik.evrorel.tools.ui.activity.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.FlingStopLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表项适配器
 */
public abstract class BaseListAdapter<T> extends FlingStopLoadListView.FlingStopLoadAdapter {
    /*** 上下文 */
    protected Context m_Context;
    /*** 列表项集合 */
    protected List<T> m_itemList;
    /*** 空列表 */
    private List<T> m_emptyList = new ArrayList<T>(0);

    /*** 布局生成器 */
    protected LayoutInflater m_Inflater;
    protected ListView listView;

    /**
     * 构造函数
     */
    public BaseListAdapter(Context context) {
        m_Context = context;
        // Starting on the sentinel makes getCount 0 and lets addItem work before setList is ever
        // called.
        m_itemList = m_emptyList;
        m_Inflater = LayoutInflater.from(m_Context);
    }

    /**
     * 设置某一项
     */
    public void setItem(T item, int index) {
        if (m_itemList == null || m_itemList.size() == 0 || index < 0
                || index >= m_itemList.size())
            return;

        synchronized (m_itemList) {
            m_itemList.set(index, item);
        }

        notifyDataSetChanged();
    }

    /**
     * 设置列表项
     */
    public void setArray(T[] array) {
        if (array == null || array.length == 0) {
            setList(null);
            return;
        }

        ArrayList<T> tempList = new ArrayList<T>();
        for (T t : array) {
            tempList.add(t);
        }

        setList(tempList);
    }

    /**
     * 设置列表项
     */
    public void setList(List<T> itemList) {
        if (itemList == null || itemList.size() == 0) {
            // The sentinel is cleared first because addAll or addItem may have filled it while it
            // was the current list.
            m_emptyList.clear();
            m_itemList = m_emptyList;
        } else {
            // The caller's list is kept by reference, so later edits made through the adapter also
            // change it.
            m_itemList = itemList;
        }

        notifyDataSetChanged();
    }

    /**
     * 获取列表项数量
     */
    public int getCount() {
        return m_itemList != null ? m_itemList.size() : 0;
    }

    /**
     * 获取列表项
     */
    public T getItem(int position) {
        T t = null;
        // Positions outside 0..size-1 give null instead of throwing: getItem(-1) and getItem(size)
        // both return null.
        if (position < 0 || m_itemList == null || position >= m_itemList.size()) {
            return t;
        }

        try {
            t = m_itemList.get(position);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 定制列表项ID
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * 定制列表项视图
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void clear() {
        if (m_itemList != null)
            m_itemList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> exListT) {
        if (exListT != null && exListT.size() != 0) {
            synchronized (exListT) {
                m_itemList.addAll(exListT);
            }
        }
        notifyDataSetChanged();
    }

    public void prependAll(List<T> list) {
        if (list != null && list.size() > 0) {
            synchronized (list) {
                // Inserting at 0 keeps the block's order: [c] with [a, b] prepended becomes [a, b,
                // c].
                m_itemList.addAll(0, list);
            }
        }
        notifyDataSetChanged();
    }

    public void concat(List<T> p, List<T> c) {
        // Always a fresh list: p = [a] and c = [b, c] give [a, b, c], a null side adds nothing,
        // and neither argument is kept.
        ArrayList<T> newArr = new ArrayList<>();
        if (p != null) {
            for (T t : p) {
                newArr.add(t);
            }
        }
        if (c != null) {
            for (T t : c) {
                newArr.add(t);
            }
        }
        m_itemList = newArr;
        notifyDataSetChanged();
    }

    public void removeItem(T t) {
        if (t == null)
            return;
        // Removes only the first element equal to t.
        m_itemList.remove(t);
        notifyDataSetChanged();
    }

    public ArrayList<T> copyItems() {
        // A new list with the same elements, so changes to it do not reach the adapter.
        ArrayList<T> ts=new ArrayList<>();
        if(m_itemList!=null)
        ts.addAll(m_itemList);
        return ts;
    }

    public void addArray(T[] array) {
        if (array != null && array.length != 0) {
            for (T t : array) {
                // Null elements are added too, unlike in addItem.
                m_itemList.add(t);
            }
        }

        notifyDataSetChanged();
    }
    public void addItem(T t){
        if (t == null)
            return;
        m_itemList.add(t);
        notifyDataSetChanged();
    }

}
