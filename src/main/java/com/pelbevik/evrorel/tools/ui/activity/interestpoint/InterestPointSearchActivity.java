/*
 * Lets the user browse and search interest points and their folders, held in memory after one
 * database load, in one of two modes chosen by the launching intent. loadData reads every folder
 * and point in the background and records per-folder child counts. search stores the keyword and
 * resets folderStack to rootFolder. refreshFolderList then filters the cached lists in the
 * background and hands the result to the adapter. folderStack is the navigation path: entering a
 * folder pushes it, while back and the breadcrumb pop it. In select mode a tapped point is
 * returned as the activity result, and in search mode it opens its detail screen; event-bus
 * subscribers keep the rows current.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventInterestPointNumChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointSyncChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointUpdated;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.widget.FolderNameView;
import com.pelbevik.evrorel.tools.ui.widget.InterestTypeTagView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import app.toast.ToastManager;
import bolts.Continuation;
import bolts.Task;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterestPointSearchActivity extends TemplateActivity {

	/**
	 * Intent key for a boolean that launch sets. True gives select mode, where tapping a point
	 * returns it to the caller; a missing extra gives search mode.
	 */
	public static final String EXTRA_IS_SELECT_SINGLE = "EXTRE_IS_SELECT_SINGLE";
	/**
	 * Extra key under which select mode returns the tapped InterestPoint with RESULT_OK.
	 */
	public static final String EXTRA_RESULT_INTEREST_POINT = "result_return_interest_point";

	private SearchEditView searchView;
	/**
	 * Read once in onCreate. It decides the title bar, which search box is used, the root label,
	 * when rows show their path, and what tapping a point does.
	 */
	public boolean selectSingle = false;
	FolderNameView folderNameView;
	//所有文件夹
	private List<Folder> allFolders;
	//所有兴趣点
	private List<InterestPoint> allPoints;
	//文件夹路径
	private List<Folder> folderStack = new ArrayList<Folder>();
	/**
	 * Built in onCreate and pushed as the first stack entry by every search and by a tap on the
	 * root crumb. onFolderSelected compares against it by reference.
	 */
	private Folder rootFolder = null;
	private ListView listView;
	private InterestPointListAdapter adapter;
	/**
	 * Child counts per folder id, filled by loadData. FolderViewHolder.bind reads them and shows 0
	 * for an id that has no entry.
	 */
	private HashMap<Integer, Integer> childFolderNumMap = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> childInterestNumMap = new HashMap<Integer, Integer>();
	/**
	 * Last accepted search text. Empty or null means the root shows only top-level items. Non-null
	 * makes loadData rerun the search in search mode.
	 */
	private String keyword;
	private SearchEditView selectSearchView;
	private RelativeLayout searchBarLayout;

	@Override
	public void onBackPressed() {
		// Stack deeper than the root: pop one level and redraw. At the root, or before any search
		// has filled the stack, the normal back action runs.
		if (folderStack.size() > 1) {
			folderStack.remove(folderStack.size() - 1);
			updateFolderPath();
			refreshFolderList();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interest_point_search);

		selectSingle = getIntentBoolean(EXTRA_IS_SELECT_SINGLE, false);
		if (selectSingle)
			rootFolder = new Folder("InterestPoint", 0, getString(R.string.myinterest));
		else
			rootFolder = new Folder("InterestPoint", 0, getString(R.string.search_result));
		folderNameView = getViewById(R.id.folderNameView);
		listView = getViewById(R.id.listViewContent);

		searchBarLayout = getViewById(R.id.rlSearchEditText);
		// Select mode reveals the in-layout search bar, and its callback searches with the text it
		// is handed. Search mode instead adds a search box to the title bar.
		if (selectSingle) {
			titleBar.setTitle(getString(R.string.interest_select));
			titleBar.addBackButton(this);
			selectSearchView = findViewById(R.id.searchView);

			searchBarLayout.setVisibility(View.VISIBLE);

			selectSearchView.setInputHintText(getString(R.string.enter_name_tag_search));
			selectSearchView.setSearchCallback(new SearchEditView.SearchCallback() {
				@Override
				public void onSearch(String text, boolean isSearchByButtonClick) {
					search(text);
				}
			});
		} else {
			titleBar.addBackButton(this);
			searchView = titleBar.addSearchView(new SearchEditView.SearchCallback() {
				@Override
				public void onSearch(String searchText, boolean isSearchByButtonClick) {
					// Reads the box's current text instead of using the callback argument.
					search(searchView.getInputText());
				}
			}, getString(R.string.track_search_text_2), 0, 0);
			searchView.setOnlySearchByButtonClick(false);
			titleBar.addRightText(getString(R.string.search), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The keyboard is hidden only when there is text. Empty text still reaches
					// search, which shows the prompt toast.
					if (!TextUtils.isEmpty(searchView.getInputText())) {
						searchView.hideKeyboard();
					}
					search(searchView.getInputText());
				}
			});
		}
		//适配器
		adapter = new InterestPointListAdapter();

		listView.setAdapter(adapter);
		folderNameView.setFolderSelectListener(folderSelectListener);
		folderNameView.setVisibility(View.GONE);
		// Loading is asynchronous, so the list stays empty until the load's continuation runs a
		// search.
		loadData();

		// Focuses whichever search box exists and toggles the soft keyboard for it.
		if (searchView != null) {
			searchView.requestFocus();
			InputMethodUtil.toggleSoftInput(mActivity, searchView);
		} else if (selectSearchView != null) {
			selectSearchView.requestFocus();
			InputMethodUtil.toggleSoftInput(mActivity, selectSearchView);
		} else {
			InputMethodUtil.toggleSoftInput(mActivity, listView);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventInterestPointUpdated event) {
		// Ignores updates that arrive before the first load has finished.
		if (allPoints == null) {
			return;
		}
		if (event.data != null) {
			int size = allPoints.size();
			for (int i = 0; i < size; i++) {
				// Replaces the cached point with the same id, then every matching row in the
				// adapter's live list. Without this, an edited point would show stale data until
				// the next reload.
				if (allPoints.get(i).id == event.data.id) {
					allPoints.set(i, event.data);
					List<Object> data = adapter.getData();
					for (int j = 0; j < data.size(); j++) {
						if (data.get(j) instanceof InterestPoint && ((InterestPoint) data.get(j)).id == event.data.id) {
							data.set(j, event.data);
						}
					}
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * Reads all "InterestPoint" folders and all points off the UI thread. The count maps are
	 * overwritten per id and never cleared. If getAll throws, allPoints keeps its earlier value,
	 * which is null on the first load.
	 */
	private void loadData() {
		BoltsUtil.excuteInBackground(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				allFolders = FolderDB.getInstace().queryAllFolder("InterestPoint");
				if (allFolders != null && !allFolders.isEmpty()) {
					for (Folder folder : allFolders) {
						childFolderNumMap.put(folder.id, folder.getChildFolderNum());
						childInterestNumMap.put(folder.id, folder.getChildInterestNum());
					}
				}

				try {
					allPoints = InterestPointDB.getInstace().getAll(false);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				return null;
			}
		}, new Continuation<Boolean, Object>() {
			@Override
			public Object then(Task<Boolean> task) {
				if (selectSingle) {
					// Only select mode lists the top level once loading ends; search mode waits
					// for the user to search, and reruns a search already made after a reload.
					search(null);
				} else if (searchView != null && keyword != null) {
					search(searchView.getInputText());
				}
				return null;
			}
		});
	}

	/**
	 * 刷新
	 */
	private void refreshFolderList() {
		// Empties the list at once, so old rows are not shown while the background filter runs.
		adapter.setData(null);
		// The root level is an empty stack or just rootFolder. With a keyword, it matches folders
		// by name and points by name or description at any depth, as a case-sensitive substring.
		// For example, "park" finds a folder "City park" nested three levels down. Without a
		// keyword, it takes only folders with parentId 0 and points with folderId 0.
		if (folderStack.size() < 2) {
			// Fresh lists on every call, filled by the background step and read by the
			// continuation.
			final List<Folder> folders = new ArrayList<Folder>();
			final List<InterestPoint> interestPoints = new ArrayList<InterestPoint>();

			BoltsUtil.excuteInBackground(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					if (allFolders != null) {
						for (Folder folder : allFolders) {
							if (!TextUtils.isEmpty(keyword)) {
								if (folder.name.contains(keyword)) {
									folders.add(folder);
								}
							} else if (folder.parentId == 0) {
								folders.add(folder);
							}
						}
					}
					if (allPoints != null) {
						for (InterestPoint ip : allPoints) {
							if (!TextUtils.isEmpty(keyword)) {
								if (ip.name.contains(keyword) || (ip.desc != null && ip.desc.contains(keyword))) {
									interestPoints.add(ip);
								}
							} else if (ip.folderId == 0) {
								interestPoints.add(ip);
							}
						}
					}
					return null;
				}
			}, new Continuation<Boolean, Object>() {
				@Override
				public Object then(Task<Boolean> task) {
					// Folders are placed before points. An empty result leaves the list empty and
					// shows a toast. At the root, updateFolderPath has already hidden the
					// breadcrumb.
					List<Object> showDatas = new ArrayList<Object>(folders.size() + interestPoints.size());
					showDatas.addAll(folders);
					showDatas.addAll(interestPoints);
					if (showDatas.size() > 0) {
						adapter.setData(showDatas);
					} else {
						ToastManager.showText(getString(R.string.no_data_text), false);
					}
					return null;
				}
			});
		} else {
			// Inside a folder, the top of the stack is the current folder. Only its direct child
			// folders and points are listed, and the keyword is ignored.
			final Folder folder = folderStack.get(folderStack.size() - 1);
			final List<Folder> folders = new ArrayList<Folder>();
			final List<InterestPoint> interestPoints = new ArrayList<InterestPoint>();
			BoltsUtil.excuteInBackground(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					if (allFolders != null) {
						for (Folder folder1 : allFolders) {
							if (folder1.parentId == folder.id) {
								folders.add(folder1);
							}
						}
					}
					if (allPoints != null) {
						for (InterestPoint ip : allPoints) {
							if (ip.folderId == folder.id) {
								interestPoints.add(ip);
							}
						}
					}
					return null;
				}
			}, new Continuation<Boolean, Object>() {
				@Override
				public Object then(Task<Boolean> task) {
					List<Object> showDatas = new ArrayList<Object>(folders.size() + interestPoints.size());
					showDatas.addAll(folders);
					showDatas.addAll(interestPoints);
					if (showDatas.size() > 0) {
						adapter.setData(showDatas);
						// An empty folder also hides the breadcrumb. Back still pops this level,
						// because the stack is unchanged.
						folderNameView.setVisibility(View.VISIBLE);
					} else {
						folderNameView.setVisibility(View.GONE);
						ToastManager.showText(getString(R.string.no_data_text), false);
					}
					return null;
				}
			});
		}
	}

	/**
	 * 更新文件夹路径
	 */
	private void updateFolderPath() {
		// Gives the view a copy, so later pushes and pops on folderStack don't alter the list it
		// was handed.
		List<Folder> folderList = new ArrayList<Folder>();
		folderList.addAll(folderStack);
		// The breadcrumb appears only inside a folder, meaning the root plus at least one entry.
		if (folderList.size() > 1) {
			folderNameView.setVisibility(View.VISIBLE);
			folderNameView.setFolders(folderList);
		} else {
			folderNameView.setVisibility(View.GONE);
		}
	}

	private FolderNameView.FolderSelectListener folderSelectListener = new FolderNameView.FolderSelectListener() {

		@Override
		public void onFolderSelected(Folder folder) {
			// Tapping the root resets the stack to [root]. Any other crumb pops entries until the
			// top has the tapped id, never removing the root. For example, [root, A, B, C] with A
			// tapped becomes [root, A]. An id not found on the stack ends at [root].
			if (folder != rootFolder) {
				while (folderStack.size() > 1) {
					int i = folderStack.size() - 1;
					if (folderStack.get(i).id == folder.id) {
						break;
					}
					folderStack.remove(i);
				}
			} else {
				folderStack.clear();
				folderStack.add(rootFolder);
			}
			updateFolderPath();
			refreshFolderList();
		}
	};

	/**
	 * 启动兴趣点搜索窗口
	 *
	 * @param activity 启动搜索窗口的activity。
	 * @param single   false，表示窗口只作为搜索窗口使用。true，表示窗口能够选中一个兴趣点
	 * @param reqCode  启动窗口时候的请求码
	 */
	public static void launch(Activity activity, boolean single, int reqCode) {
		// Callers get the result in onActivityResult with reqCode; only select mode sets one.
		Intent intent = new Intent(activity, InterestPointSearchActivity.class);
		intent.putExtra(EXTRA_IS_SELECT_SINGLE, single);
		activity.startActivityForResult(intent, reqCode);
	}


	public class InterestPointListAdapter extends BaseAdapter {

		/**
		 * ListView requires view types in 0..getViewTypeCount()-1, so these two values must stay 0
		 * and 1.
		 */
		private static final int TYPE_INTEREST_POINT = 1;
		private static final int TYPE_FOLDER = 0;
		private List<Object> items;
		private LayoutInflater inflater = null;

		public InterestPointListAdapter() {
			inflater = LayoutInflater.from(mActivity);
			setData(null);
		}

		/**
		 * Null becomes a new empty list. A non-null list is kept by reference, which is why
		 * changes made through getData show after notifyDataSetChanged.
		 */
		public synchronized void setData(List<Object> showList) {
			if (showList == null) {
				items = new ArrayList<Object>();
			} else {
				items = showList;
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
		public long getItemId(int i) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Anything that is not a Folder is treated as an InterestPoint.
			if (getItem(position) instanceof Folder) {
				return TYPE_FOLDER;
			} else {
				return TYPE_INTEREST_POINT;
			}
		}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object obj = getItem(position);
            if (obj instanceof Folder) {
                FolderViewHolder holder;
                // Recycling is safe because getItemViewType keeps folder rows and point rows
                // apart. A reused view therefore always carries a holder of the matching class.
                if (convertView != null) {
                    holder = (FolderViewHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.listitem_folder, null);
                    holder = new FolderViewHolder(convertView);
                    convertView.setTag(holder);
                }
                holder.bind((Folder) obj);
            } else {
                InterestPointViewHolder holder;
                if (convertView != null) {
                    holder = (InterestPointViewHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.listitem_interest_point, null);
                    holder = new InterestPointViewHolder(convertView);
                    convertView.setTag(holder);
                }
                holder.bind((InterestPoint) obj);
            }
            return convertView;
        }

		/**
		 * Returns the live list, not a copy. The update handler edits it in place.
		 */
		public List<Object> getData(){
			return items;
		}
	}

    private class FolderViewHolder implements View.OnClickListener {
        private Folder folder;
        public TextView nameView;
        public TextView countView;
        public TextView folderPathView;
        public CheckBox checkBox;

        public FolderViewHolder(View convertView) {
            ((ImageView) convertView.findViewById(R.id.ivFolder)).setImageResource(R.mipmap.ic_folder_nor);
            nameView = convertView.findViewById(R.id.tv_name);
            countView = convertView.findViewById(R.id.tvCount);
            folderPathView = (TextView) convertView.findViewById(R.id.tvFolderPath);
            checkBox = (CheckBox) convertView.findViewById(R.id.cbSelect);
            convertView.setOnClickListener(this);
        }

        public void bind(Folder folder) {
            this.folder = folder;
            nameView.setText(folder.name);
			// Counts default to 0 when loadData recorded nothing for this id.
			int childFolderNum = 0;
			int childInterestNum = 0;
			if (childFolderNumMap.containsKey(folder.id)) {
				childFolderNum = childFolderNumMap.get(folder.id);
			}
			if (childInterestNumMap.containsKey(folder.id)) {
				childInterestNum = childInterestNumMap.get(folder.id);
			}
			// Each string's "{a}" placeholder is replaced by its count. For example, 2 subfolders
			// and 5 points fill the two strings, which are joined by a full-width comma.
			countView.setText(getString(R.string.interest_text_0).replace("{a}", "" + childFolderNum) + "，" + getString(R
					.string.interest_text_1).replace("{a}", "" + childInterestNum));
            checkBox.setVisibility(View.GONE);
            // Select mode shows the path only while a keyword is set, since results then come from
            // any depth. Search mode shows it at the root level and hides it inside a folder.
            if (selectSingle) {
				if (TextUtils.isEmpty(keyword)) {
					folderPathView.setVisibility(View.GONE);
				} else {
					folderPathView.setText(folder.getPathString());
					folderPathView.setVisibility(View.VISIBLE);
				}
            } else {
                if (folderStack.size() > 1) {
                    folderPathView.setVisibility(View.GONE);
                } else {
                    folderPathView.setText(folder.getPathString());
                    folderPathView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onClick(final View v) {
            enterFolder(folder);
        }
    }

	/**
	 * Pushes the folder, then redraws the breadcrumb and list. Back or a crumb tap undoes the
	 * push.
	 */
	private void enterFolder(Folder folder) {
		folderStack.add(folder);
		updateFolderPath();
		refreshFolderList();
	}

	private void search(String keyword) {
		// Search mode rejects empty text with a prompt and keeps the current list and keyword.
		// Select mode accepts null or empty to list the top level.
		if (!selectSingle && TextUtils.isEmpty(keyword)) {
			ToastManager.showText(getString(R.string.search_prompt), false);
			return;
		}
		this.keyword = keyword;
		// Every accepted search returns navigation to the root before refiltering.
		folderStack.clear();
		folderStack.add(rootFolder);
		updateFolderPath();
		refreshFolderList();
	}

	private class InterestPointViewHolder implements View.OnClickListener {
		InterestPoint point;
		TextView nameView;
        TextView folderPathView;

        TextView addressView;
		TextView syncView;
		InterestTypeTagView typeTagView;
        CheckBox checkBox;

		public InterestPointViewHolder(View v) {
			nameView = (TextView) v.findViewById(R.id.tv_name);
            folderPathView = (TextView) v.findViewById(R.id.tvFolderPath);
            addressView = (TextView) v.findViewById(R.id.tv_address);
			syncView = (TextView) v.findViewById(R.id.tv_sync_status);
			typeTagView = (InterestTypeTagView) v.findViewById(R.id.view_type_tag);
            checkBox = (CheckBox) v.findViewById(R.id.cbShow);
			v.setOnClickListener(this);
		}

		public void bind(InterestPoint point) {
			this.point = point;
			nameView.setText(point.name);
			typeTagView.setType(point);
			checkBox.setVisibility(View.GONE);
            addressView.setText(point.getAddress());
            // The point draws its own sync state. A sync-change event only needs
            // notifyDataSetChanged, which rebinds visible rows to redraw it.
            point.updateSyncTextView(syncView);
			if (selectSingle) {
				if (TextUtils.isEmpty(keyword)) {
					folderPathView.setVisibility(View.GONE);
				} else {
					folderPathView.setText(point.getFolderPath());
					folderPathView.setVisibility(View.VISIBLE);
				}
			} else {
				if (folderStack.size() > 1) {
					folderPathView.setVisibility(View.GONE);
				} else {
					folderPathView.setText(point.getFolderPath());
					folderPathView.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void onClick(View v) {
            // Select mode returns the bound point as the result and closes. Search mode opens the
            // detail screen, placing the point on its intent through the callback; the null return
            // stands for Kotlin's Unit.
            if (selectSingle) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RESULT_INTEREST_POINT, point);
                setResult(RESULT_OK, intent);
                finish();
            } else  {
                InterestPointDetailActivity.Companion.start(mActivity, new Function2<InterestPointDetailActivity.IntentOptions, Intent, Unit>() {
                    @Override
                    public Unit invoke(InterestPointDetailActivity.IntentOptions interestPointDetailHost, Intent intent) {
                        interestPointDetailHost.setPoint(intent, point);
                        return null;
                    }
                });
            }
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventInterestPointSyncChanged event) {
		// Rebinds the visible rows so their sync text is redrawn; the data itself is not reloaded.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventInterestPointNumChanged event) {
		// Only search mode reloads the data and, if a search was made, reruns it, which resets
		// navigation to the root. With an empty box this shows the search prompt.
		if (searchView != null) {
			loadData();
		}
	}
}
