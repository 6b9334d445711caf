/*
 * Lists all tile sources in one of four modes chosen by the Intent: manage, font size, contour
 * color or track-network color. loadTileSources reads the database in a background task, inserts
 * the two static standard and satellite sources, and hands the result to the adapter. The
 * adapter's view holder shows a color swatch or a warning depending on the mode, and opens the
 * matching editor screen when tapped. The list reloads on EventTileSourceDBChanged, and on
 * color-change events for the two reserved ids.
 */
package com.pelbevik.evrorel.tools.ui.activity.tilesource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.domain.events.EventContourColorChanged;
import com.pelbevik.evrorel.domain.events.EventTileSourceDBChanged;
import com.pelbevik.evrorel.domain.events.EventTrackNetWorkColorChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.FlingStopLoadListView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TileSourceListActivity extends TemplateActivity {
    public static final String EXTRA_SET_UP_TYPE_KEY = "EXTRA_SET_UP_TYPE";
    public static final int MODE_MANAGE = 0;
    public static final int MODE_FONT_SIZE = 1;
	/**
	 * MODE_CONTOUR_COLOR is forwarded as the edit type to SetUpTileSourceColorActivity, which
	 * treats only 2 as contour editing, so this value must stay 2.
	 */
	public static final int MODE_CONTOUR_COLOR = 2;
    public static final int MODE_TRACK_COLOR = 3;

    private ListView listView;

    private TileSourceAdapter adapter;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tile_source_manage);
        listView = (ListView) getViewById(R.id.osmListView);
        // A missing extra gives 0, which is MODE_MANAGE and the only mode that gets the add
        // button.
        mode = getIntentInteger(EXTRA_SET_UP_TYPE_KEY, 0);
        titleBar.addBackButton(this);
        if (mode==MODE_FONT_SIZE){
            titleBar.setTitle(getString(R.string.tile_source_text_18));
        }else if (mode==MODE_CONTOUR_COLOR){
            titleBar.setTitle(getString(R.string.tile_source_text_19));
        }else if (mode==MODE_TRACK_COLOR){
            titleBar.setTitle(getString(R.string.tile_source_text_21));
        }else {
            titleBar.setTitle(getString(R.string.tile_source_management));
            titleBar.addRightText(getString(R.string.add), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddOrEditTileSourceActivity.start(mActivity, null);
                }
            });
        }

        adapter = new TileSourceAdapter();
        listView.setAdapter(adapter);
        loadTileSources();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTileSourceDBChanged event){
        loadTileSources();
    }

    public static void start(Context context, int mode) {
        Intent intent = new Intent();
        intent.setClass(context, TileSourceListActivity.class);
        intent.putExtra(EXTRA_SET_UP_TYPE_KEY, mode);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    private class TileSourceAdapter extends FlingStopLoadListView.BaseListAdapter {
        private List<TileSource> tileSources = new LinkedList<>();

        public void setTileSources(List<TileSource> sources) {
            // A null list becomes an empty one, so getCount and getItem never dereference null.
            tileSources = sources == null ? new LinkedList<TileSource>() : sources;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tileSources.size();
        }

        @Override
        public Object getItem(int position) {
            return tileSources.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TileSourceViewHolder viewHolder;
            // Rows are recycled: a new row inflates the layout and stores its holder as the tag,
            // and a reused row takes its holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.listitem_tilesource, null);
                viewHolder = new TileSourceViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TileSourceViewHolder) convertView.getTag();
            }
            // bind runs on every getView call, so a recycled holder always reflects the row at
            // this position.
            viewHolder.bind((TileSource) getItem(position));
            return convertView;
        }

        public class TileSourceViewHolder implements View.OnClickListener {
            public final View rootView;
            public final TextView nameText;
            public final View colorView;
            public final View warningView;

            private TileSource tileSource;

            public TileSourceViewHolder(View rootView) {
                this.nameText = (TextView) rootView.findViewById(R.id.tvName);
                this.colorView = rootView.findViewById(R.id.vLoadColor);
                this.warningView = rootView.findViewById(R.id.tvBaiduFontWarn);
                this.rootView = rootView;
                rootView.setOnClickListener(this);
            }

            /**
             * In the color modes, a 0 color is replaced by the default and written back into the
             * TileSource object itself; for the two static sources, that object is the shared
             * instance.
             */
            public void bind(TileSource tileSource) {
                this.tileSource = tileSource;
                this.nameText.setText(tileSource.getDescriptionOrName());
                if (mode == MODE_CONTOUR_COLOR){
                    this.colorView.setVisibility(View.VISIBLE);
                    if (tileSource.contourColor == 0)
                        tileSource.contourColor = tileSource.getDefaultContourColor();
                    this.colorView.setBackgroundColor(tileSource.contourColor);
                }else if (mode == MODE_TRACK_COLOR){
                    this.colorView.setVisibility(View.VISIBLE);
                    if (tileSource.trackNetworkColor == 0)
                        tileSource.trackNetworkColor = tileSource.getDefaultTrackNetworkColor();
                    this.colorView.setBackgroundColor(tileSource.trackNetworkColor);
                }else {
                    this.colorView.setVisibility(View.GONE);
                }

                // The warning shows only in font-size mode and only for the source whose name is
                // the checked literal; name must be non-null here.
                if (mode == MODE_FONT_SIZE&& tileSource.name.equals("BaiduMap")){
                    this.warningView.setVisibility(View.VISIBLE);
                }else {
                    this.warningView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(View v) {
                // Ignores taps on a row that has never been bound.
                if (tileSource == null)
                    return;
                if (mode==MODE_FONT_SIZE){
                    // In font-size mode, the source with that name does nothing on tap, the two
                    // reserved ids get an information dialog, and every other source opens the
                    // font-size screen.
                    if (!tileSource.name.equals("BaiduMap")){
                        if (tileSource.id== Integer.MAX_VALUE || tileSource.id== 2147483646)
                            MessageDialog.showTextDialogWithoutNeutral(com.pelbevik.evrorel.tools.ui.activity.tilesource.TileSourceListActivity.this, "地图字体大小", "该图源不支持设置字体大小", new ButtonDialog.ButtonListener() {
                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void ok() {
                                }
                            });
                        else
                            SetUpTileSourceFontSizeActivity.start(mActivity, tileSource);
                    }
                }else if (mode==MODE_CONTOUR_COLOR||mode==MODE_TRACK_COLOR){
                    // mode 2 or 3 is passed on unchanged as the edit type.
                    SetUpTileSourceColorActivity.start(mActivity, tileSource,mode);
                }else {
                    // In manage mode the two reserved ids only get an information dialog; every
                    // other source opens AddOrEditTileSourceActivity with the tapped source.
                    if (tileSource.id== Integer.MAX_VALUE || tileSource.id== 2147483646)
                        MessageDialog.showTextDialogWithoutNeutral(com.pelbevik.evrorel.tools.ui.activity.tilesource.TileSourceListActivity.this, getString(R.string.tile_source_management), "该图源不支持管理", new ButtonDialog.ButtonListener() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void ok() {
                            }
                        });
					else
                    	AddOrEditTileSourceActivity.start(mActivity, tileSource);
                }
            }
        }
    }


    private void loadTileSources() {
        // The database read runs in the Callable passed to BoltsUtil, and the Continuation hands
        // the resulting list to the adapter.
        BoltsUtil.excuteInBackground(new Callable<List<TileSource>>() {
            @Override
            public List<TileSource> call() throws Exception {
                List<TileSource> sources = TileSourceDB.getInstace().getAllTileSources();
                // A null result gives an empty list that does not contain the two static sources.
                if (sources == null) {
                    sources = new LinkedList<>();
                } else {
                    // Inserting both at index 2 (or at the end when there are fewer entries),
                    // satellite first, leaves standard just before satellite, right after the
                    // first two database entries.
                    int index = Math.min(2, sources.size());
                    sources.add(index, TileSource.GaodeSatelliteTileSource);
                    sources.add(index, TileSource.GaodeStandardTileSource);
                }
                return sources;
            }
        }, new Continuation<List<TileSource>, Object>() {
            @Override
            public Object then(Task<List<TileSource>> task) throws Exception {
                adapter.setTileSources(task.getResult());
                return null;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventContourColorChanged event){
        // Reloads only for the two reserved ids; contour events for any other id leave the list as
        // it is.
        if (event.tileSourceId==Integer.MAX_VALUE|| event.tileSourceId==2147483646)
            loadTileSources();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackNetWorkColorChanged event){
        // Uses the same id filter as the contour handler, here for track-network color changes.
        if (event.tileSourceId==Integer.MAX_VALUE|| event.tileSourceId==2147483646)
            loadTileSources();
    }
}
