/*
 * Lists the system ringtones from a RingtoneManager cursor, previews the tapped one after a short
 * delay, and returns the confirmed choice's URI as the activity result. The activity itself is the
 * Runnable posted to the main-thread handler. Taps set selectedPosition and schedule run(), which
 * plays whatever is selected when it fires. The pause, stop, cancel and confirm paths all remove
 * pending callbacks and stop the manager's ringtone, so nothing keeps playing after leaving.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings;

import app.util.MainHandler;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.IOUtil;

/**
 * 铃音选择界面，可选择系统铃音
 */
public class RingPickerActivity extends TemplateActivity implements Runnable {
	private static final int playDelayMs = 300;
	private Ringtone playingRingtone;
	private Handler handler;
	private Uri defaultUri;
	private RingtoneManager ringtoneManager;
	private int selectedPosition = 0;
	private Cursor cursor;
	private int headerCount;// 列表中位于系统铃音之前的条目数
	private ListView listView;
	/**
	 * Set by schedulePlay and cleared by run(); it survives onPause, which lets onResume re-post a
	 * preview that pausing cancelled.
	 */
	private boolean playPending;// 是否有尚未播放的延时预览

	/**
	 * 停止播放铃音
	 */
	private void stopPlayingRingtone() {
		// Drops a queued preview so it cannot start after the screen has paused or stopped.
		handler.removeCallbacks(this);
		if (playingRingtone != null && playingRingtone.isPlaying()) {
			playingRingtone.stop();
		}

		if (ringtoneManager != null) {
			ringtoneManager.stopPreviousRingtone();
		}

	}

	/**
	 * 初始化界面控件
	 */
	private void setupViews() {
		setContentView(R.layout.activity_ring_picker);
		titleBar.setTitle(getString(R.string.ring_list));
		titleBar.addBackButton(new View.OnClickListener() {
			public void onClick(View v) {
				// 取消选择，返回
				handler.removeCallbacks(RingPickerActivity.this);
				ringtoneManager.stopPreviousRingtone();
				setResult(RESULT_CANCELED);
				cursor.deactivate();
				finish();
			}
		});
		titleBar.addRightText(getString(R.string.confirm), new View.OnClickListener() {
			public void onClick(View v) {
				// 确认选中的闹铃
				handler.removeCallbacks(RingPickerActivity.this);
				ringtoneManager.stopPreviousRingtone();
				Intent resultIntent = new Intent();
				// The selected list row is mapped to a cursor index; with headerCount 0, row 3
				// returns the URI at cursor index 3.
				Uri uri = ringtoneManager.getRingtoneUri(toRingtoneIndex(selectedPosition));
				resultIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri);
				setResult(RESULT_OK, resultIntent);
				cursor.deactivate();
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
		handler = MainHandler.createHandler();
		// The caller may pass a default URI; without one it falls back to the system default
		// ringtone setting.
		defaultUri = getIntent().getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI);
		if (null == defaultUri) {
			defaultUri = Settings.System.DEFAULT_RINGTONE_URI;
		}
		ringtoneManager = new RingtoneManager(this);
		// When the caller sends no type, the -1 default skips setType and keeps the manager's own
		// type.
		int ringtoneType = getIntentInteger(RingtoneManager.EXTRA_RINGTONE_TYPE, -1);
		if (ringtoneType != -1) {
			ringtoneManager.setType(ringtoneType);
		}
		cursor = ringtoneManager.getCursor();
		// The default alarm's title is matched against each row title by substring, and the first
		// row it contains wins; on any exception the selection stays at row 0.
		try {
			String title = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)).getTitle(this);
			int size = cursor.getCount();
			for (int i = 0; i < size; i++) {
				cursor.moveToPosition(i);
				String temp = cursor.getString(cursor.getColumnIndex("title"));
				if (title.contains(temp)) {
					// 定位到当前默认闹铃，这里是通过名称来判断的
					selectedPosition = i;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Volume keys then adjust the stream that this ringtone type plays on.
		setVolumeControlStream(ringtoneManager.inferStreamType());
		final RingAdapter adapter = new RingAdapter(this, R.layout.listitem_ring_pick, cursor, new String[] { "title" }, new int[] { R.id.text1 });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedPosition = position;
				// Taps made in quick succession each reset the 300 ms delay, so only the last
				// selection is previewed.
				schedulePlay(position, playDelayMs);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		IOUtil.closeQuietly(cursor);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause removed the pending callback but left the flag set, so the preview is posted
		// again here.
		if (playPending) {
			handler.postDelayed(this, playDelayMs);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopPlayingRingtone();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopPlayingRingtone();
	}

	/**
	 * 播放铃音 根据当前选择的position来播放
	 */
	@Override
	public void run() {
		playPending = false;
		if (playingRingtone != null && playingRingtone.isPlaying()) {
			playingRingtone.stop();
			playingRingtone = null;
		}
		// The index is read when run() fires, not when it was scheduled, so the newest selection
		// plays.
		Ringtone ringtoneTemp = ringtoneManager.getRingtone(toRingtoneIndex(selectedPosition));
		if (ringtoneTemp != null) {
			ringtoneTemp.play();
		}
	}

	/**
	 * 减去列表中位于系统铃音之前的条目数
	 * @param position 当前选择的铃音
	 * @return 当前铃音在系统铃音库中的Index
	 */
	private int toRingtoneIndex(int position) {
		return position - headerCount;
	}

	/**
	 * 使用Handler延时播放当前选择的铃音
	 */
	private void schedulePlay(int position, int playDelayMs) {
		// Removing the earlier callback first keeps at most one preview queued.
		handler.removeCallbacks(RingPickerActivity.this);
		playPending = true;
		handler.postDelayed(RingPickerActivity.this, playDelayMs);
	}

	/**
	 * 铃音列表的adapter
	 */
	class RingAdapter extends SimpleCursorAdapter {

		public RingAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
			super(context, layout, c, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// super.getView rebinds the cursor title each time, so the number prefix added below
			// is not repeated on recycled views.
			View view = super.getView(position, convertView, parent);
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.chkBox);
			// Only the selected row is checked; the tap listener calls notifyDataSetChanged to
			// redraw the check marks.
			checkBox.setChecked(position == selectedPosition);
			TextView tv = (TextView) view.findViewById(R.id.text1);
			try {
				String text = tv.getText().toString();
				// Rows show a 1-based number, so row 0 titled "Argon" reads "1  Argon".
				tv.setText((position + 1) + "  " + text);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}
	}
}
