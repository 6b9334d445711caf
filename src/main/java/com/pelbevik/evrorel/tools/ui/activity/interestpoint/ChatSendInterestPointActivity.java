/*
 * Lets the user pick one interest point to send in a chat and returns it to the calling activity.
 * onCreate inflates the layout and sets up the title bar, search box and list, then loads all
 * stored points asynchronously into interestPoints, which the adapter shows. Each search filters
 * that list by name in a background task and swaps the filtered copy into the adapter. Tapping a
 * row asks for confirmation, and on OK the point becomes the activity result under the "point"
 * extra and the activity finishes.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.widget.InterestTypeTagView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 好友聊天中发送兴趣点
 */
public class ChatSendInterestPointActivity extends TemplateActivity {
	/**
	 * Keys under which start writes the chat type and uid into the launching intent.
	 */
	public static String extraChatType = "EXTRA_CHAT_TYPE";
	public static String extraChatUid = "EXTRA_CHAT_UID";
	
	private SearchEditView searchView;
	
	private ListView listView;
	private InterestPointAdapter adapter;
	/**
	 * Built on each row tap from the confirmation template and passed to the dialog as its
	 * message.
	 */
	private String sendConfirmText;
	
	/**
	 * Master list of every loaded point. Searches always filter this list, and after loading the
	 * adapter shows this same list object until a search swaps in a filtered copy.
	 */
	private List<InterestPoint> interestPoints = new ArrayList<>();
	

	private void setupViews() {
		titleBar.setTitle(getResources().getString(R.string.interest_select));
		titleBar.addBackButton(this);
		
		searchView = (SearchEditView)findViewById(R.id.vSearch);
		searchView.setInputHintText(getString(R.string.enter_name_tag_search));
		// Every search callback, manual or not, reruns the filter over the full master list.
		searchView.setSearchCallback(new SearchEditView.SearchCallback() {
			
			@Override
			public void onSearch(String message, boolean isManual) {
				searchPoints(message);
			}
		});
		
		listView = (ListView)findViewById(R.id.mListView);
		adapter = new InterestPointAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * Results are appended rather than replacing the list. A null or empty result still calls
	 * setPoints, so the list refreshes even when there is nothing to show.
	 */
	public void loadInterestPoints() {
		InterestPointDB.getInstace().getAllAsync(true, new TNotifyListener<List<InterestPoint>>(true) {
			@Override
			public void onSucceed(List<InterestPoint> result) {
				super.onSucceed(result);
				if(result!=null && !result.isEmpty()){
					interestPoints.addAll(result);
				}
				adapter.setPoints(interestPoints);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_send_interest_point);
		setupViews();
		loadInterestPoints();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private class InterestPointAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<InterestPoint> points;
		

		public InterestPointAdapter() {
			inflater = LayoutInflater.from(ChatSendInterestPointActivity.this);
		}

		@Override
		public int getCount() {
			// Until the first setPoints call, points is null, so the count is 0 and no row is
			// requested.
			return points!=null && points.size() > 0 ? points.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return points.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			InterestPointViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listitem_interest_point, null);
				holder = new InterestPointViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (InterestPointViewHolder) convertView.getTag();
			}
			// The listener is set on every call, not only when the row is inflated, because a
			// recycled row moves to a new position and must capture that position.
			convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                	final InterestPoint point = points.get(position);

                	// The "{a}" placeholder in the template is replaced with the point's name, so
                	// a point named "Lake" puts "Lake" where "{a}" stood.
                	sendConfirmText = getResources().getString(R.string.ip_determine_send_interest_point)
                									.replace("{a}", point.name);

                    MessageDialog.showTextDialog(
                    		ChatSendInterestPointActivity.this,
                    		getResources().getString(R.string.ip_determine_send),
                    		sendConfirmText,
                    		new ButtonDialog.ButtonListener() {
    					@Override
    					public void ok() {
    						// The chosen point goes into the result intent under the key "point",
    						// with RESULT_OK, before the activity finishes.
    						Intent intent = new Intent();
    						intent.putExtra("point", point);
    						setResult(Activity.RESULT_OK, intent);
    						finish();
    					}

    					@Override
    					public void cancel() {

    					}
    				});
                }
            });
			holder.bind(points.get(position));
			return convertView;
		}

		private class InterestPointViewHolder {
			TextView nameText;
			TextView subtitleText;
			InterestTypeTagView typeTagView;
			TextView hiddenTextView;
			CheckBox showCheckBox;
			TextView addressText;

			public InterestPointViewHolder(View view) {
				addressText = (TextView) view.findViewById(R.id.addressText);
				nameText = (TextView) view.findViewById(R.id.nameText);
				subtitleText = (TextView)view.findViewById(R.id.subtitleText);
				typeTagView = (InterestTypeTagView)view.findViewById(R.id.vInterestTypeTag);
				hiddenTextView = (TextView)view.findViewById(R.id.hiddenTextView);
				showCheckBox = (CheckBox)view.findViewById(R.id.cbShow);
				
				// These views are hidden once, when the row is created. bind never shows them
				// again, so recycled rows stay hidden too.
				hiddenTextView.setVisibility(View.GONE);
				subtitleText.setVisibility(View.GONE);
				showCheckBox.setVisibility(View.GONE);
				
			}

			public void bind(InterestPoint point) {
				nameText.setText(point.name);
				typeTagView.setType(point);
				addressText.setText(point.getAddress());
			}
		}

		/**
		 * A null list becomes an empty one, so getCount and getItem never see null after this
		 * call. For example, a search over an empty master list returns null and ends up here as
		 * an empty list.
		 */
		public synchronized void setPoints(List<InterestPoint> points) {
			if (points == null)
				this.points = new ArrayList<>();
			else
				this.points = points;
			notifyDataSetChanged();
		}

	}

	public static void start(Activity activity, int type, long uid, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, ChatSendInterestPointActivity.class);
		// The chat type and uid go into the intent under the keys declared above. The chosen
		// point comes back to the caller's onActivityResult under requestCode.
		intent.putExtra(extraChatType, type);
		intent.putExtra(extraChatUid, uid);
		IntentUtil.startActivityForResult(activity, intent, requestCode);
	}
	
	/**
	 * Matching is a case-sensitive substring test on the name, so "Park" matches "City Park" but
	 * not "city park". Each search starts again from the full master list, so both narrowing and
	 * widening a query work.
	 */
	private void searchPoints(final String message){
		BoltsUtil.excuteInBackground(new Callable<List<InterestPoint>>() {
			@Override
			public List<InterestPoint> call() {
				if (interestPoints!=null && interestPoints.size()>0){
					List<InterestPoint> tps = new ArrayList<>();
					for (InterestPoint ip : interestPoints) {
						if(ip.name.contains(message)){
							tps.add(ip);
						}
					}
					return tps;
				}
				return null;
			}
		}, new Continuation<List<InterestPoint>, Object>() {
			@Override
			public Object then(Task<List<InterestPoint>> task) throws Exception {
				// If the task is faulted, the adapter keeps the list it already had.
				if (!task.isFaulted()) {
					List<InterestPoint> points = task.getResult();
					adapter.setPoints(points);
				}
				return null;
			}
		});
	}
	
}
