/*
 * Lists the phone's contacts, marks those whose number is already a Beidou friend, and gives each
 * row an add or remove button. On every resume the contacts load in the background, are checked
 * against the friend numbers and are handed to the adapter. A search field in the title bar drives
 * the adapter's Filter. A letter side bar jumps to the first row of a section. Contact change
 * events flip a row's selected flag and redraw the list.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.util.MainHandler;
import app.util.StringFormatUtil;
import app.toast.ToastManager;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.bluetooth.BeidouFriendHelper;
import com.pelbevik.evrorel.bluetooth.entity.StringPair;
import com.pelbevik.evrorel.domain.events.EventBeidouContactChange;
import com.pelbevik.evrorel.tools.ui.activity.friends.sortlist.SideBar;
import com.pelbevik.evrorel.tools.ui.views.PhoneSearchView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加手机联系人到北斗联系人数据库
 */
public class BeidouAddPhoneContactActivity extends BtBaseActivity implements OnClickListener {
    private static final String TAG = "BeidouAddToContactActivity";
    private TextView actionButton;
    private SideBar sideBar;
    private TextView sideBarDialog;
    private PhoneSearchView searchBar;

    private ListView listView;
    private ContactAdapter adapter;
    private Filter filter;
    private boolean enabled = true;
    private String searchKeyword;

    /**
     * Static list shared by all instances, used as the adapter's source until real contacts arrive
     * and whenever setContacts gets null; the filter copies its source while holding the class
     * lock.
     */
    private static List<StringPair> allContacts = new ArrayList<>();

    /**
     * 延迟隐藏键盘
     */
    private void hideKeyboardDelayed() {
        // The 100 ms delay runs through MainHandler.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.hideSoftInput(getActivity(), getWindow().getDecorView().getWindowToken());
            }
        }, 100);
    }

    /**
     * 加载联系人
     */
    private void loadContacts() {
        // The loading indicator is shown before the background task and dismissed first in the
        // continuation, so both success and failure clear it.
        getActivity().showLoading(getString(R.string.tips_msg_loading));
        BoltsUtil.excuteInBackground(new Callable<ArrayList<StringPair>>() {
            @Override
            public ArrayList<StringPair> call() throws Exception {
                ArrayList<StringPair> contacts = BeidouFriendHelper.loadPhoneContacts(getApplicationContext());
                List<String> friendPhones = BeidouFriendHelper.getFriendPhoneNumbers();
                for (StringPair pair : contacts) {
                    // Matching uses exact string equality on the phone number, so a friend number
                    // stored in another format leaves the contact unselected.
                    if (friendPhones.contains(pair.getSecond())) {
                        pair.selected = true;
                    }
                }
                return contacts;
            }
        }, new Continuation<ArrayList<StringPair>, Object>() {
            @Override
            public Object then(Task<ArrayList<StringPair>> task) {
                getActivity().dismissLoading();
                // On failure only the stack trace is printed, and the list keeps whatever it
                // showed before.
                if (task.isFaulted()) {
                    task.getError().printStackTrace();
                } else {
                    final List<StringPair> result = task.getResult();
                    // An empty result only hides the side bar; the adapter is not cleared, so
                    // earlier rows stay visible.
                    if (result == null || result.isEmpty()) {
                        sideBar.setVisibility(View.GONE);
                    } else {
                        // setContacts reapplies the current search keyword, so a reload during a
                        // search keeps the filtered view.
                        adapter.setContacts(result);
                        updateSideBarLetters(result);
                    }
                }
                return null;
            }
        });
    }

    private void showKeyboardDelayed() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Focuses the keyboard on the search bar's edit text after the same 100 ms delay
                // used for hiding.
                InputMethodUtil.showSoftInput(getActivity(), searchBar.getEtSearch());
            }
        }, 100);
    }

    @Override
    protected int getLayoutId() {
        return com.pelbevik.evrorel.tools.R.layout.activity_beidou_add_phone_contact;
    }

    private void initSearchBar() {
        // The search bar is created once and reused, so repeated toggles attach and detach the
        // same view.
        if (searchBar != null)
            return;
        searchBar = new PhoneSearchView(getActivity(), getString(R.string.tips_msg_search_phone_contact), new PhoneSearchView.SearchTextListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                searchKeyword = keyword;
                // Empty text is sent as null, and the filter then returns a full copy of the
                // source list.
                if (!TextUtils.isEmpty(keyword)) {
                    filterContacts(keyword);
                } else {
                    filterContacts((String) null);
                }
            }
        });
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        initSearchBar();

        listView = (ListView) rootView.findViewById(com.pelbevik.evrorel.tools.R.id.lv_phone_contacts);
        listView.setDividerHeight(1);

        sideBar = (SideBar) rootView.findViewById(com.pelbevik.evrorel.tools.R.id.sidrbar);
        sideBarDialog = (TextView) rootView.findViewById(com.pelbevik.evrorel.tools.R.id.sidebar_dialog);
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);
        initSideBar();
    }

    private void initSideBar() {
        sideBar.setTextView(sideBarDialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.LetterChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onTouchingLetterChanged(String s) {
                // Rows whose letter is neither Chinese nor English carry the subtitle "|", so the
                // side bar's "#" is mapped to '|'. E.g. touching "B" scrolls to the first row
                // whose subtitle starts with 'B'; -1 means no such row, and the list stays put.
                int position = adapter.getPositionForSection("#".equals(s) ? '|' : s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Throttles repeated clicks on the same view.
        ButtonUtils.avoidClickRepeatly(v);
        v.getId();
    }

    /**
     * Runs on the main thread. The phone is looked up only in the filtered list, so a contact
     * hidden by the current search is not updated here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBeidouContactChange event) {
        if (adapter == null) {
            return;
        }
        int index = adapter.findPositionByPhone(event.phoneCall);
        if (index == -1) {
            return;
        }
        StringPair contact = adapter.getItem(index);
        // 605 and 983 mark the contact selected, 936 clears it, and 278 or any other code leaves
        // it as it is.
        switch (event.action) {
            case 278:
                break;
            case 605:
                contact.selected = true;
                break;
            case 936:
                contact.selected = false;
                break;
            case 983:
                contact.selected = true;
                break;
            default:
                break;
        }
        // Every handled event refreshes the list so getView swaps the add and remove buttons.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // A search bar still attached to the title bar gets an empty title; otherwise the screen
        // title is shown.
        if (searchBar.getParent() != null) {
            setTitle("");
        } else {
            setTitle(getString(R.string.beidou_add_phone_contact));
        }
        // toggleSearch switches this button's text between search and cancel.
        actionButton = getTitleBar().addRightText(getString(R.string.search), new OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                toggleSearch();
            }
        });
    }

    /**
     * 切换搜索状态
     */
    private void toggleSearch() {
        // The search bar having a parent is the only search-mode flag; no separate boolean is
        // kept.
        if (searchBar.getParent() != null) {
            //在搜索状态，转成不搜索
            searchBar.getEtSearch().clearFocus();
            getActivity().getTitleBar().clearMidViews();
            hideKeyboardDelayed();
            getActivity().setTitle(getString(R.string.beidou_add_phone_contact));
            actionButton.setText(getString(R.string.search));
            searchBar.setEditText(null);
        } else {
            //在不搜索的状态，切换成搜索状态
            getActivity().getTitleBar().setMidContainView(searchBar);
            showKeyboardDelayed();
            searchBar.getEtSearch().requestFocus();
            getActivity().setTitle("");
            actionButton.setText(getString(R.string.cancel));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Contacts reload on every resume, so friends added or removed elsewhere are marked again
        // on return.
        super.onResume();
        //加载联系人
        loadContacts();
    }

    private void logDebug(String msg) {
        msg = BeidouAddPhoneContactActivity.class.getSimpleName() + ":" + msg;
        LogUtil.d(msg);
    }

    private void showToast(String msg) {
        ToastManager.showText(msg, false);
    }

    private void showToastRes(int resId) {
        ToastManager.showResource(resId, false);
    }

    /**
     * 过滤联系人
     */
    public void filterContacts(String filter) {
        // Does nothing until initView has created the adapter.
        if (adapter != null)
            adapter.getFilter().filter(filter);
    }

    /**
     * Caches a row's child views and is stored in the row's tag so recycled rows skip
     * findViewById.
     */
    public static class ViewHolder {
        public TextView contactName;
        public TextView lastMessage;
        public TextView catalog;
        public FancyButton addButton;
        public FancyButton removeButton;
        public View itemView;

        public ViewHolder(View v) {
            this.itemView = v;
            contactName = (TextView) itemView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_friend_info);
            lastMessage = (TextView) itemView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_last_msg_content);
            catalog = (TextView) itemView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_catalog);
            addButton = (FancyButton) itemView.findViewById(com.pelbevik.evrorel.tools.R.id.btn_add);
            removeButton = (FancyButton) itemView.findViewById(com.pelbevik.evrorel.tools.R.id.btn_remove);
        }
    }

    /**
     * sourceContacts holds the full list and filteredContacts what is shown; every index-based
     * method, and findPositionByPhone, works on filteredContacts.
     */
    private class ContactAdapter extends BaseAdapter implements SectionIndexer, Filterable {
        private LayoutInflater inflater;
        private List<StringPair> sourceContacts = BeidouAddPhoneContactActivity.allContacts;
        private List<StringPair> filteredContacts = new ArrayList<>();

        public ContactAdapter() {
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            // A null or empty filtered list counts as zero rows.
            if (filteredContacts != null && filteredContacts.size() > 0)
                return filteredContacts.size();
            else
                return 0;
        }

        @Override
        public Filter getFilter() {
            // The Filter is kept in the activity field, created once and then reused.
            if (filter == null) {
                filter = new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        FilterResults results = new FilterResults();
                        // Case-insensitive substring match on name or number, e.g. "13" keeps
                        // every contact whose number contains 13.
                        if (constraint != null && constraint.length() != 0) {
                            String prefixLowStr = constraint.toString().toLowerCase();// 小写过滤字符
                            List<StringPair> filterList;
                            // Android runs performFiltering on a worker thread, so it copies the
                            // source under the class lock and scans the snapshot.
                            synchronized (BeidouAddPhoneContactActivity.class) {
                                filterList = new ArrayList<StringPair>(sourceContacts);
                            }
                            StringPair stringPair;
                            int count = filterList.size();
                            List<StringPair> filteredItems = new ArrayList<StringPair>();
                            for (int i = 0; i < count; i++) {
                                stringPair = filterList.get(i);
                                String name = stringPair.getFirst().toLowerCase();// 显示内容
                                String value = stringPair.getSecond().toLowerCase();// 实际内容
                                if (name.contains(prefixLowStr) || value.contains(prefixLowStr)) {// 找出匹配项
                                    filteredItems.add(stringPair);
                                }
                            }
                            results.values = filteredItems;
                            results.count = filteredItems.size();
                        } else {
                            List<StringPair> list;
                            synchronized (BeidouAddPhoneContactActivity.class) {
                                list = new ArrayList<StringPair>(sourceContacts);
                            }
                            results.values = list;
                            results.count = list.size();
                        }
                        return results;
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        // publishResults runs on the UI thread and replaces the shown list; a zero
                        // count invalidates the view instead of just refreshing it.
                        filteredContacts = (List<StringPair>) results.values;
                        if (results.count > 0) {
                            notifyDataSetChanged();
                        } else {
                            notifyDataSetInvalidated();
                        }
                    }
                };
            }
            return filter;
        }

        @Override
        public StringPair getItem(int index) {
            // An index at or past the end returns null.
            if (filteredContacts.size() > index)
                return filteredContacts.get(index);
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public int findPositionByPhone(long phone) {
            // The long is turned into text and searched only when StringUtils accepts it as a
            // phone number; otherwise the result is -1.
            final String phoneStr = String.valueOf(phone);
            if (StringUtils.isPhoneNumber(phoneStr)) {
                for (StringPair pair : filteredContacts) {
                    if (phoneStr.equals(pair.getSecond())) {
                        return filteredContacts.indexOf(pair);
                    }
                }
            }
            return -1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Logs every bind with the visible range.
            logDebug("更新位置：" + position + "--可见位置：" + listView.getFirstVisiblePosition() + "到：" + listView.getLastVisiblePosition());
            final StringPair item = getItem(position);
            if (item == null)
                return null;
            final ViewHolder holder;
            // A row view is inflated only when there is none to recycle.
            if (convertView == null) {
                convertView = inflater.inflate(com.pelbevik.evrorel.tools.R.layout.item_beidou_phone_contact, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 分组中的第一项显示分组字母
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                holder.catalog.setVisibility(View.VISIBLE);
                if ("|".equals(item.subtitle)) {// 如果是非中英文,"|"
                    holder.catalog.setText("#");
                } else {
                    holder.catalog.setText(item.subtitle);
                }
            } else {
                holder.catalog.setVisibility(View.GONE);
            }
            holder.contactName.setText(item.getFirst());
            String contactPhoneFormat = StringFormatUtil.format(R.string.phone_num_placeholder, item.getSecond());
            holder.lastMessage.setText(contactPhoneFormat);
            // Listeners are set again on every bind because rows are recycled, so a button never
            // keeps the listener of a row that was shown before.
            if (item.selected) {
                //已添加
                holder.addButton.setVisibility(View.GONE);
                holder.removeButton.setVisibility(View.VISIBLE);
                holder.removeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is parsed as a long. The row is not changed here; selected
                        // changes only through onEventMainThread or the next reload.
                        BeidouFriendHelper.removeFriend(BeidouFriendHelper.getBeidouFriend(Long.parseLong(item.getSecond())));
                    }
                });
            } else {
                holder.addButton.setVisibility(View.VISIBLE);
                holder.addButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BeidouFriendHelper.addContactFriend(item);
                    }
                });
                holder.removeButton.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public Object[] getSections() {
            // No section array is given; the custom SideBar does the letter navigation instead.
            return null;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {// 获取section首字母第一次出现过的位置
            // A linear scan compares the upper-cased first char of each subtitle with sectionIndex
            // as a char code, and returns -1 when nothing matches.
            for (int i = 0; i < getCount(); i++) {
                if (filteredContacts.get(i) != null) {
                    String sortStr = filteredContacts.get(i).subtitle;
                    if (null == sortStr)
                        continue;
                    char firstChar = sortStr.toUpperCase().charAt(0);
                    if (firstChar == sectionIndex) {
                        return i;
                    }
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {// 根据Item位置索引返回对应的section
            // A null or empty subtitle, or a position out of range, throws inside the try and
            // gives -1.
            try {
                if (filteredContacts.get(position) != null) {
                    return filteredContacts.get(position).subtitle.charAt(0);
                }
            } catch (Exception e) {
            }
            return -1;
        }

        public void setContacts(List<StringPair> contacts) {
            // Null falls back to the static list.
            if (contacts == null) {
                this.sourceContacts = BeidouAddPhoneContactActivity.allContacts;
            } else {
                this.sourceContacts = contacts;
            }
            // Both fields point to the same list until a filter run publishes a separate copy.
            this.filteredContacts = this.sourceContacts;
            notifyDataSetChanged();
            if (!TextUtils.isEmpty(searchKeyword)) {
                filterContacts(searchKeyword);
            }
        }
    }

    /**
     * All delayed UI work goes through MainHandler.
     */
    private void postDelayed(Runnable runnable, int delayMillis) {
        MainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 设置侧边栏字母
     */
    private void updateSideBarLetters(List<StringPair> contacts) {
        // Builds the distinct letters in order of first appearance, and every "|" collapses into
        // one "#", e.g. subtitles A, A, |, B, | give [A, #, B].
        List<String> list = new ArrayList<String>();
        for (StringPair pair : contacts) {
            if (!list.contains(pair.subtitle)) {
                if ("|".equals(pair.subtitle)
                        && !list.contains("#")) {
                    list.add("#");
                } else if ("|".equals(pair.subtitle)
                        && list.contains("#")) {
                } else {
                    list.add(pair.subtitle);
                }
            }
        }

        RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) sideBar.getLayoutParams();

        Paint paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        // The height of "A" at text size 35 sets the bar height to (h + 8) * letters + 10, e.g. h
        // = 25 and 3 letters give 109 px.
        paint.setTextSize(35);
        Rect rect = new Rect();
        paint.getTextBounds("A", 0, 1, rect);
        par.height = (rect.height() + 8) * list.size() + 10;
        sideBar.setLayoutParams(par);

        sideBar.setSideBarString(list);// 设置侧边栏数据
        sideBar.setVisibility(View.VISIBLE);
    }
}
