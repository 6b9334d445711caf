/*
 * Full-screen picker that walks the folder tree for one data type and returns the folder being
 * viewed when confirm is tapped. showFolder is the single navigation step: it makes a folder
 * current, loads and sorts its child folders, hands them to the adapter and updates the parent
 * button. It also starts refreshChildCounts, which fills the count caches in the background and
 * then redraws the list. Tapping a row goes down into that folder, the parent button goes up one
 * level, and back closes the dialog without a result. Rows read child counts from the caches and
 * show 0 until an entry exists.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 文件夹选择对话框
 */
public class FolderSelectDialog extends FullscreenBaseDialog implements View.OnClickListener {
    private Context context;
    private TitleBar titleBar;
    private ListView listView;

    private List<Folder> folders = new ArrayList<Folder>();
    private LayoutInflater inflater = null;
    private FolderAdapter adapter;
    private TextView prePathButton;//返回上一层文件夹的按钮
    private Folder currentFolder;//当前位置的文件夹
    private List<Integer> typeFilter;//类型过滤

    private HashMap<Integer, Integer> childFolderCounts = new HashMap<Integer, Integer>();//文件夹子文件夹数量缓存
    private HashMap<Integer, Integer> childTrackCounts = new HashMap<Integer, Integer>();//文件夹子轨迹数量缓存
    private HashMap<Integer, Integer> childInterestCounts = new HashMap<Integer, Integer>();//文件夹子兴趣点数量缓存
    private String dataType;//"InterestPoint"兴趣点 | "Track"轨迹文件
    /**
     * Called only by confirm, with currentFolder; closing with back calls nothing.
     */
    private OnFolderSelectedListener listener;

    /**
     * 初始化对话框
     *
     * @param context
     * @param listener
     */
    public FolderSelectDialog(Context context, String dataType, OnFolderSelectedListener listener) {
        // Passes a null type filter to queryChildFolders.
        this(context, dataType, null, listener);
    }

    /**
     * 初始化对话框
     *
     * @param context
     * @param listener
     */
    public FolderSelectDialog(Context context, String dataType, List<Integer> typeFilter, OnFolderSelectedListener listener) {
        // Opens at the root folder for dataType. The adapter must be set before showFolder runs,
        // because showFolder gives it the child list.
        super(context);
        this.context = context;
        this.listener = listener;
        this.typeFilter = typeFilter;
        this.dataType = dataType;
        this.inflater = LayoutInflater.from(context);
        //init layout
        setContentView(R.layout.dialog_select_folder);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listView = (ListView) findViewById(R.id.lvFolders);

        titleBar.addBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        // Dismisses first, then reports the current folder, so confirming without navigating
        // returns the root.
        titleBar.addRightText(App.app.getString(R.string.confirm), new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
                if (FolderSelectDialog.this.listener != null) {
                    FolderSelectDialog.this.listener.onFolderSelected(currentFolder);
                }
            }
        });
        prePathButton = (TextView) findViewById(R.id.btnPrePath);
        prePathButton.setOnClickListener(this);

        adapter = new FolderAdapter();
        listView.setAdapter(adapter);

        showFolder(FolderDB.getInstace().queryRootFolder(dataType));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPrePath://返回到上一层文件夹
                // Looks up the current folder's tree node by id and type to reach its parent.
                net.vivin.GenericTreeNode<Folder> node = FolderDB.getInstace().queryFolderNode(
                        currentFolder.id, currentFolder.type);
                // Navigation happens only when the node and its parent are both present.
                // showFolder also makes this button unclickable under the same test.
                if (node != null && node.getParent() != null) {
                    Folder preFloder = (Folder) node.getParent().getData();
                    showFolder(preFloder);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示当前文件夹里的内容
     *
     * @param folder
     */
    private void showFolder(Folder folder) {
        // The folder's own type is passed to the child query, so navigation stays within one
        // folder tree.
        currentFolder = folder;
        titleBar.setTitle("移动到" + folder.name);

        folders = FolderDB.getInstace().queryChildFolders(currentFolder.id, folder.type, typeFilter);
        // Sorts by id, highest first: ids 3, 7 and 5 come out as 7, 5, 3.
        Collections.sort(folders, new Comparator<Folder>() {
            @Override
            public int compare(Folder lhs, Folder rhs) {
                return rhs.id == lhs.id ? 0 : (rhs.id - lhs.id > 0 ? 1 : -1);
            }
        });
        // Counting starts before the adapter gets the list, but it runs in the background. Rows
        // drawn before it finishes use whatever the caches hold, or 0 for ids with no entry.
        refreshChildCounts();
        adapter.setItems(folders);
        net.vivin.GenericTreeNode<Folder> node = FolderDB.getInstace()
                .queryFolderNode(currentFolder.id, currentFolder.type);
        // The button turns green and clickable only when the current folder's node has a parent,
        // the same test onClick uses.
        if (node != null && node.getParent() != null) {
            prePathButton.setTextColor(getContext().getResources().getColor(R.color.classify_green));
            prePathButton.setClickable(true);
        } else {
            prePathButton.setTextColor(getContext().getResources().getColor(R.color.text_color_gray));
            prePathButton.setClickable(false);
        }
    }

    /**
     * Takes the shown list and computes all three counts per folder in the background, into new
     * maps, so the caches are never half filled while rows draw. The results replace the caches
     * only if folders is still the same list object. If showFolder ran again in the meantime,
     * these results are dropped and the newer call's pass applies.
     */
    public void refreshChildCounts(){
        final List<Folder> shown = folders;
        final HashMap<Integer, Integer> folderCounts = new HashMap<Integer, Integer>();
        final HashMap<Integer, Integer> trackCounts = new HashMap<Integer, Integer>();
        final HashMap<Integer, Integer> interestCounts = new HashMap<Integer, Integer>();
        BoltsUtil.excuteInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (Folder folder : shown) {
                    folderCounts.put(folder.id, folder.getChildFolderNum());
                    trackCounts.put(folder.id, folder.getChildTrackNum());
                    interestCounts.put(folder.id, folder.getChildInterestNum());
                }
                return null;
            }
        },new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                if (shown != folders) {
                    return null;
                }
                // Clearing before putAll drops counts for folders that are no longer shown.
                childFolderCounts.clear();
                childTrackCounts.clear();
                childInterestCounts.clear();
                childFolderCounts.putAll(folderCounts);
                childTrackCounts.putAll(trackCounts);
                childInterestCounts.putAll(interestCounts);
                adapter.notifyDataSetChanged();
                return null;
            }
        });
    }

    /**
     * Keeps the exact list passed in by showFolder, the same object that refreshChildCounts
     * compares against.
     */
    private class FolderAdapter extends BaseAdapter {
        private List<Folder> items = new LinkedList<>();

        public FolderAdapter() {
        }

        public void setItems(List<Folder> items) {
            if (items != null) {
                this.items = items;
            } else {
                this.items = new LinkedList<Folder>();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FolderViewHolder holder;
            // A recycled row view keeps its holder in the view tag and is simply bound again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_folder, null);
                holder = new FolderViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FolderViewHolder) convertView.getTag();
            }
            holder.bind((Folder) getItem(position));
            return convertView;
        }
    }

    /**
     * Each holder is also the click listener for its whole row. The folder it opens is the one
     * from its latest bind.
     */
    private class FolderViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView infoView;
        public CheckBox checkBox;
        private Folder folder;

        public FolderViewHolder(View convertView) {
            ImageView ivFolder = (ImageView) convertView.findViewById(R.id.ivFolder);
            ivFolder.setImageResource(R.mipmap.ic_folder_nor);
            nameView = (TextView) convertView.findViewById(R.id.tvName);
            infoView = (TextView) convertView.findViewById(R.id.tvInfo);
            checkBox = (CheckBox) convertView.findViewById(R.id.cbSelect);
            convertView.setOnClickListener(this);
        }

        public void bind(Folder folder) {
            this.folder = folder;
            nameView.setText(folder.name);
            int subFolderNum = 0;
            if (childFolderCounts.containsKey(folder.id)) {
                subFolderNum = childFolderCounts.get(folder.id);
            }
            // Only "Track" and "InterestPoint" set the info text. Both start with the subfolder
            // count; the second part shows the track count or the interest point count. Any other
            // dataType leaves infoView as it was.
            if (dataType.equals("Track")) {
                int subTrackNum = 0;
                if (childTrackCounts.containsKey(folder.id)) {
                    subTrackNum = childTrackCounts.get(folder.id);
                }
                infoView.setText(App.app.getString(R.string.interest_text_0).replace("{a}", subFolderNum + "") +
                        "，" + App.app.getString(R.string.track_num).replace("{a}", subTrackNum + ""));
            } else if (dataType.equals("InterestPoint")) {
                int subInterestNum = 0;
                if (childInterestCounts.containsKey(folder.id)) {
                    subInterestNum = childInterestCounts.get(folder.id);
                }
                infoView.setText(App.app.getString(R.string.interest_text_0).replace("{a}", subFolderNum + "") +
                        "，" + App.app.getString(R.string.interest_text_1).replace("{a}", subInterestNum + ""));
            }
            // The checkbox is hidden; a folder is chosen by navigating into it and tapping
            // confirm.
            checkBox.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // Tapping a row opens that folder rather than choosing it.
            showFolder(folder);
        }
    }

    /**
     * 文件夹点击选择，并回传的对象
     */
    public interface OnFolderSelectedListener {
        /**
         * Receives the folder last passed to showFolder, at the moment confirm is tapped.
         */
        void onFolderSelected(Folder folder);
    }
}
