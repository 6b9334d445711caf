/*
 * Collects either a track or one or more points, plus an effect duration. It then builds a
 * TeamLeaderCommand, stores it as an outgoing chat message for the team and closes. The mode in
 * type comes from the launching intent and can change while the screen is open: picking interest
 * points switches it to TYPE_INTEREST_POINT, and map or coordinate entry switches it to
 * TYPE_LOCATION. Selections arrive through onActivityResult, which fills selectedTrack,
 * selectedPoints or latitude and longitude. The confirm handler in initViews reads those fields
 * together with effectTimeSeconds.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.toast.ToastManager;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.OutingTrackInfo;
import com.pelbevik.android.entity.input.TeamLeaderCommand;
import com.pelbevik.android.entity.input.TeamLeaderCommandData;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.MyInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSelectMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.InputJinweiduActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity;
import com.pelbevik.evrorel.tools.ui.dialog.SingleSelectDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ListSelectDialog;
import com.pelbevik.evrorel.tools.ui.widget.LimitByLengthEditText;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class SetPublishDataActivity extends TemplateActivity {
	
	/**
	 * Intent extra keys read in onCreate and written by start, so both sides must use the same
	 * keys.
	 */
	public final static String EXTRA_TYPE_KEY = "EXTRA_TYPE";
	public final static String EXTRA_TEAM_ID_KEY = "EXTRA_TEAM_ID";
	public final static String EXTRA_POINT_NUM_KEY = "EXTRA_POINT_NUM";
	
	/**
	 * Values for type; TYPE_LOCATION means a single named point given by latitude and longitude
	 * rather than picked interest points.
	 */
	public final static int TYPE_TRACK = 0;
	public final static int TYPE_INTEREST_POINT = 2;
	public final static int TYPE_LOCATION = 1;
	
	/**
	 * Stays -1 until onCreate reads the extra; when confirming, any value other than TYPE_TRACK or
	 * TYPE_INTEREST_POINT is handled as a location.
	 */
	private int type = -1;
	private long teamId;
	/**
	 * Count supplied by the caller, subtracted from the limit of 10 when the interest point picker
	 * is opened.
	 */
	private int pointNum;
	
	private View choiceLayout;
	private View nameLayout;
	private TextView choiceTitle;
	private TextView choiceValueText;
	private TextView effectTimeValueText;
	private TextView effectTimeTitleText;
	private LimitByLengthEditText nameEdit;
	/**
	 * Only the first track of a picker result is kept; null means nothing is chosen, which blocks
	 * confirming in track mode.
	 */
	private OutingTrackInfo selectedTrack;
	/**
	 * How long the published item stays valid; 0 means unset, and the confirm button refuses to
	 * send.
	 */
	private int effectTimeSeconds;
	/**
	 * Hours from the custom option; reset to 0 when a preset is chosen, and shown in the custom
	 * entry's label when positive.
	 */
	private int customEffectHours;
	/**
	 * Preset durations in seconds, from 30 minutes to 24 hours; their order matches the dialog
	 * entries, so a preset's dialog position indexes this array directly.
	 */
	public static int[] EFFECT_TIME_OPTIONS = new int[]{30*60, 60*60, 60*2*60, 60*4*60, 60*8*60, 60*12*60, 60*16*60, 60*24*60};
	
	/**
	 * Request codes that tell results apart in onActivityResult, so they must stay distinct from
	 * each other.
	 */
	public final static int REQUEST_TRACK = 0xb;
	public final static int REQUEST_INTEREST_POINT = 11111;
	public final static int REQUEST_INPUT_LONGITUDE_LATITUDE = 0x457;
	public final static int REQUEST_LOCATION = 0x6F;
	private double latitude;
	private double longitude;
	
	/**
	 * Accumulates across picker rounds, so repeated picks add points rather than replace them.
	 */
	private List<InterestPoint> selectedPoints = new ArrayList<>();
	/**
	 * Position of the last chosen dialog entry, handed back to the dialog as its preselection; -1
	 * before any choice.
	 */
	private int effectTimeIndex = -1;
	
	/**
	 * Results without data or not RESULT_OK are ignored, leaving the previous selection unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_TRACK) {
				// The track picker returns a JSON list; an empty string or an empty list clears
				// both the selection and its label.
				String json = data.getStringExtra("result_return_track");
				if (!TextUtils.isEmpty(json)) {
					List<OutingTrackInfo> tracks = JsonUtil.readList(json,OutingTrackInfo.class);
					if (tracks != null && tracks.size() > 0) {
						selectedTrack = tracks.get(0);
						choiceValueText.setText(selectedTrack.trackName);
					} else {
						selectedTrack = null;
						choiceValueText.setText("");
					}
				} else {
					selectedTrack = null;
					choiceValueText.setText("");
				}
			} else if (requestCode == REQUEST_LOCATION){
				choiceLayout.setVisibility(View.GONE);
				nameLayout.setVisibility(View.VISIBLE);
				// Missing extras default to 0 for both coordinates.
				latitude = data.getDoubleExtra("result_lat", 0);				
 				longitude = data.getDoubleExtra("result_lon", 0);
 				nameEdit.setContent("");
			} else if (requestCode == REQUEST_INPUT_LONGITUDE_LATITUDE) {
				latitude = data.getDoubleExtra("result_lat",0);
				longitude = data.getDoubleExtra("result_lon",0);
				LocationSelectMapActivity.startForResultAnalytical(this, latitude,longitude,
						R.drawable.icon_draw_point, getString(R.string.location_select), getString(R.string.location_set_text), 
						getString(R.string.location_present_select), false, false, REQUEST_LOCATION);
			} else if (requestCode == REQUEST_INTEREST_POINT) {
				// Picked points are appended, the label shows how many came back in this result,
				// and type switches to TYPE_INTEREST_POINT so that confirm sends points.
				String res = data.getStringExtra("EXTRA_INTEREST_POINT");
				if (!TextUtils.isEmpty(res)) {
					List<InterestPoint> points = JsonUtil.readList(res, InterestPoint.class);
					if (points != null && points.size() > 0) {
						selectedPoints.addAll(points);
						choiceValueText.setText("已选" + points.size() + "个");
						type = TYPE_INTEREST_POINT;
					}
				} 
			} 
		}
	}
	
	/**
	 * Dispatches clicks by view id: the choice row, the effect time row and four buttons that fill
	 * in a preset name.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lyChoice:
			// In track mode the picker opens with the current track, if there is one, passed as a
			// one-element JSON list.
			if (type == TYPE_TRACK) {
				List<OutingTrackInfo> tracks = new ArrayList<OutingTrackInfo>();
				Intent myTriackIntent = new Intent(mActivity, MyTracksActivity.class);
				myTriackIntent.putExtra("EXTRA_OUTING_SELECT", 2);
				if (selectedTrack != null) {
					tracks.add(selectedTrack);
					myTriackIntent.putExtra("EXTRA_OUTING_TRACK", JsonUtil.getJsonString(tracks));
				}
				startActivityForResult(myTriackIntent, REQUEST_TRACK);
			} else {
				// Outside track mode the user picks one of three ways to choose a point; dialog
				// positions 0, 1 and 2 map to the branches below in that order.
				List<String> items = new ArrayList<>(3);
				items.add("选择兴趣点");
				items.add("地图选点");
				items.add("输入经纬度");
				new ListSelectDialog(mActivity, items, new ListSelectDialog.ItemSelectListener() {
					
					@Override
					public void itemSelected(int which) {
						if (which == 0) {
							// A command holds at most 10 points in total, counting points already
							// picked here. For example, with pointNum 7 and none picked yet the
							// picker is limited to 3 more.
							int leftNum = 10 - pointNum - selectedPoints.size();
							if (leftNum > 0) {								
								Intent myInterestPointsIntent = new Intent(mActivity, MyInterestPointActivity.class);
								myInterestPointsIntent.putExtra("extra_select_interest_point", 2);
								myInterestPointsIntent.putExtra("EXTRA_POINT_NUM", leftNum);
								startActivityForResult(myInterestPointsIntent, REQUEST_INTEREST_POINT);
							} else {
								ToastManager.showText("发送的指令兴趣点已经达上限", false);
							}
						} else if (which == 1 ){
							// The mode switches to TYPE_LOCATION as soon as the option is picked,
							// before any result comes back.
							type = TYPE_LOCATION;
							LocationSelectMapActivity.startForResultAnalytical(SetPublishDataActivity.this, SetPublishDataActivity.this.latitude, 
									SetPublishDataActivity.this.longitude, R.drawable.icon_draw_point, 
									getString(R.string.location_select), getString(R.string.location_set_text),
									getString(R.string.location_present_select),false, false, REQUEST_LOCATION);
						} else if (which == 2 ) {
							type = TYPE_LOCATION;
							InputJinweiduActivity.launchForResult(SetPublishDataActivity.this, true,REQUEST_INPUT_LONGITUDE_LATITUDE);
						}						
					}
				}).show();
			}
			break;
		case R.id.rlTakeEffectTime:
			// Dialog labels are built from EFFECT_TIME_OPTIONS: values of an hour or more show
			// whole hours and shorter ones show minutes, so 1800 becomes 30 minutes and 7200
			// becomes 2 hours.
			List<String> list = new ArrayList<>(EFFECT_TIME_OPTIONS.length);
			for (int i = 0; i < EFFECT_TIME_OPTIONS.length; i++) {
				int time = EFFECT_TIME_OPTIONS[i];
				if (time >= 60*60) {
					list.add(time/60/60 + getString(R.string.hour));
				} else {
					list.add(time/60 + getString(R.string.minute));
				}
			}
			// The custom entry always comes last, at position EFFECT_TIME_OPTIONS.length, and
			// shows the current custom hours when they are set.
			if (customEffectHours > 0) {
				list.add("自定义时间  （"+customEffectHours+"小时）");
			} else {
				list.add("自定义时间");
			}
			new SingleSelectDialog(this, "生效时间", list, effectTimeIndex, 1, customEffectHours, new SingleSelectDialog.EffectTimeListener() {
				
				@Override
				public void onCustomHoursSet(int n) {
					// A positive count sets the duration in seconds, so 3 hours gives 10800; zero
					// or less clears the duration, and confirm will then ask for one again.
					if (n > 0) {
						SetPublishDataActivity.this.customEffectHours = n;
						SetPublishDataActivity.this.effectTimeSeconds = n * 60 * 60;
						effectTimeValueText.setText(n+"小时");
					} else {
						SetPublishDataActivity.this.effectTimeSeconds = 0;
						SetPublishDataActivity.this.customEffectHours = n;
						effectTimeValueText.setText("");
					}
				}
				
				@Override
				public void itemSelected(int position) {
					// Picking any entry resets customEffectHours; only presets also set the
					// duration and its label here.
					if (position >= 0) {						
						effectTimeIndex = position;
						customEffectHours = 0;
						// The list holds one more entry than EFFECT_TIME_OPTIONS, so the last
						// position (8, after the eight presets) is the custom entry, whose
						// duration comes from onCustomHoursSet.
						if (effectTimeIndex < list.size()-1) {							
							effectTimeSeconds = EFFECT_TIME_OPTIONS[position];
							effectTimeValueText.setText(effectTimeSeconds >= 60*60?effectTimeSeconds/60/60 + getString(R.string.hour):effectTimeSeconds/60 + getString(R.string.minute));
						}
					}
				}
			}).show();
			break;
		// These buttons fill the name field with a fixed preset label.
		case R.id.tvMarshalPoint:
			nameEdit.setContent("集合点");
			break;
		case R.id.tvRestPoint:
			nameEdit.setContent("休息点");
			break;
		case R.id.tvDangerPoint:
			nameEdit.setContent("危险");
			break;
		case R.id.tvDownPoint:
			nameEdit.setContent("下撤点");
			break;
		default:
			break;
		}
	}

	/**
	 * The extras must be read before initViews, which picks titles and visible rows from type.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_publis_data);
		type = getIntentInteger(EXTRA_TYPE_KEY, -1);
		teamId = getIntentLong(EXTRA_TEAM_ID_KEY, 0);
		pointNum = getIntentInteger(EXTRA_POINT_NUM_KEY, 0);
		initViews();
	}

	private void initViews() {
		titleBar.setTitle(type == TYPE_TRACK?"设定要发布的轨迹":"设定要发布的点");
		titleBar.addBackButton(this);
		// Confirm checks the current mode's selection and the duration, builds the command, stores
		// it as a chat message and closes.
		titleBar.addRightText(getString(R.string.confirm), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == TYPE_TRACK) {
					if (selectedTrack == null) {
						ToastManager.showText("您还没选择轨迹。", false);
						return;
					}
				} else if (type == TYPE_INTEREST_POINT) {
					if (selectedPoints == null || selectedPoints.size() <= 0) {
						ToastManager.showText("您还没选择点。", false);
						return;
					}
				} else {
					if (TextUtils.isEmpty(nameEdit.getContent())) {
						ToastManager.showText("您还没输入名称。", false);
						return;
					}
				}
				// This check applies in every mode and runs after the mode-specific check.
				if (effectTimeSeconds <= 0) {
					ToastManager.showText("您还没选择生效时间。", false);
					return;
				}
				
				ZTeamInfoApp team = ZTeamInfoAppDB.getInstance().query(teamId);
				TeamLeaderCommand command;
				// Each entry expires at the current time plus the duration in milliseconds; with
				// 1800 seconds that is now plus 1,800,000.
				if (type == TYPE_TRACK) {
					List<TeamLeaderCommandData> list = new ArrayList<>();
					list.add(new TeamLeaderCommandData(selectedTrack.trackId, (byte) 1, System.currentTimeMillis()+effectTimeSeconds*1000, 0, selectedTrack.trackName));
					command = new TeamLeaderCommand((byte) 3,1,list.toArray(new TeamLeaderCommandData[0]));
				}
				else if (type == TYPE_INTEREST_POINT) {
					List<TeamLeaderCommandData> list = new ArrayList<>();
					for (int i = 0; i < selectedPoints.size(); i++) {
						list.add(new TeamLeaderCommandData(selectedPoints.get(i).id, (byte) 2, System.currentTimeMillis()+effectTimeSeconds*1000, 0, selectedPoints.get(i).name));
					}
					command = new TeamLeaderCommand((byte) 4,list.size(),list.toArray(new TeamLeaderCommandData[0]));
				}
				else {
					List<TeamLeaderCommandData> list = new ArrayList<>();
					list.add(new TeamLeaderCommandData(System.currentTimeMillis(), nameEdit.getContent(), (byte) 3,
							System.currentTimeMillis()+effectTimeSeconds*1000, latitude, longitude));
					command = new TeamLeaderCommand((byte) 4,list.size(),list.toArray(new TeamLeaderCommandData[0]));
				}
				// The message is saved through ChatMessageDB with the team's name and picture,
				// taken from the local team record read above.
				ChatMessage msg = ChatMessage.createSendCaptainCommandMessage(command, teamId, 1);
				ChatMessageDB.getInstance().create(msg, team.name, team.pic_id);
				finish();
			}
		});
		
		nameLayout = findViewById(R.id.llChoiceName);
		choiceLayout = findViewById(R.id.lyChoice);
		nameEdit = (LimitByLengthEditText) findViewById(R.id.etName);
		choiceTitle = (TextView) findViewById(R.id.tvChoiceTitle);
		choiceValueText = (TextView) findViewById(R.id.tvChoiceValue);
		effectTimeValueText = (TextView) findViewById(R.id.tvTakeEffectTimeData);
		effectTimeTitleText = (TextView) findViewById(R.id.tvTakeEffectTimeTitle);
		choiceTitle.setText("选择"+(type==TYPE_TRACK?"轨迹":"点"));
		// In location mode the name field replaces the choice row; the other modes show the choice
		// row instead.
		nameLayout.setVisibility(type == TYPE_LOCATION?View.VISIBLE:View.GONE);
		choiceLayout.setVisibility(type == TYPE_LOCATION?View.GONE:View.VISIBLE);
		effectTimeValueText.setText("");
		effectTimeTitleText.setText("生效时间耗尽后，发布的 "+ (type==TYPE_TRACK?"轨迹":"点")+"将自动从地图上消失");
	}

	/**
	 * Launches the screen with the mode, team id and point count; a non-Activity context needs
	 * FLAG_ACTIVITY_NEW_TASK to start an activity.
	 */
	public static void start(Context context, int type, long teamId, int pointNum) {
		Intent intent = new Intent();
		intent.setClass(context, SetPublishDataActivity.class);
		intent.putExtra(EXTRA_TYPE_KEY,type);
		intent.putExtra(EXTRA_TEAM_ID_KEY, teamId);
		intent.putExtra(EXTRA_POINT_NUM_KEY, pointNum);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

}
