/*
 * Lets the user choose one of the available tile sizes for a TileSource on a live map preview, and
 * stores the result when the screen is destroyed. onCreate reads the source from the Intent,
 * remembers its starting size and builds a map view for it in code. Each tab selection goes
 * through applyTileSize, which updates the source and the map. onDestroy writes to TileSourceDB
 * only if the final size differs from the starting one.
 */
package com.pelbevik.evrorel.tools.ui.activity.tilesource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.ViewGroup;

import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.widget.ItemSelectView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import java.util.List;

public class SetUpTileSourceFontSizeActivity extends BaseMapActivity {
    public static final String EXTRA_TILE_SOURCE_KEY = "extra_tile_Source";
    private ArcgisMapView mapView12;
    private ViewGroup mapContainer;
    protected TitleBar titleBar;//标题栏
    private ItemSelectView sizeSelector;
    private List<Integer> tileSizes;
    private int selectedIndex;

	private TileSource tileSource;
    private int originalTileSize;//初始值

    /**
     * 应用该瓦片大小
     */
    private void applyTileSize(int index){
        sizeSelector.setCurTab(index);
        int tileSize = tileSizes.get(index);
        // Only the in-memory source changes here; persistence waits for onDestroy.
        tileSource.tileSize = tileSize;
        //应用该瓦片大小
        mapView12.setTileType(tileSource.tileSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getSerializableExtra(EXTRA_TILE_SOURCE_KEY)!=null)
            tileSource = (TileSource) getIntent().getSerializableExtra(EXTRA_TILE_SOURCE_KEY);
        if (tileSource==null){
            finish();
            return;
        }else {
            originalTileSize=tileSource.tileSize;
        }
        setContentView( R.layout.activity_set_up_tile_source_font_size);
        mapContainer= (ViewGroup) getViewById(R.id.lyMapContainer);
        // The map view is built in code for this source rather than taken from the layout, and is
        // kept in mapView12, which createMapView returns.
        MapViewWithButton mapView = new MapViewWithButton(this,tileSource);
        mapView12 = mapView;
        mapContainer.addView(mapView);
        mapView.addCompassView();
        mapView.addScaleView();//比例尺
        mapView.addMyLocationButton(6);
        mapView.addZoomButtons(true);
        //顶部信息显示区
        mapView.addTopDataView(false);
        //顶部tip
        mapView.addTopTipView(false);
        setupViews();
    }

    private void setupViews() {
        titleBar = (TitleBar) findViewById(R.id.vTitle);
        sizeSelector = (ItemSelectView) findViewById(R.id.vSizeTypeSelect);
        sizeSelector.setInitView(new String[]{"小", "大"});
        tileSizes = TileSource.getTileSelectList();
        selectedIndex = tileSizes.indexOf(tileSource.tileSize);
        // A size missing from getTileSelectList falls back to index 1, the second tab, and
        // overwrites the source's size. onDestroy therefore saves that fallback even when the user
        // picks nothing, as long as it differs from the original.
        if (selectedIndex<0){
            selectedIndex = 1;
            tileSource.tileSize = tileSizes.get(selectedIndex);
        }
        sizeSelector.setCurTab(selectedIndex);
        titleBar.setTitle(tileSource.getDescriptionOrName()+"字体大小");

        titleBar.addBackButton(this);

        sizeSelector.setListener(new ItemSelectView.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                applyTileSize(position);
            }
        });
    }

    @Override
    protected ArcgisMapView createMapView() {
        return mapView12;
    }

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
        // tileSource is null when onCreate finished early; choosing the starting size again writes
        // nothing.
        if (tileSource != null && tileSource.tileSize!=originalTileSize){//改变才保存
            TileSourceDB.getInstace().update(tileSource);//当改变字体大小后进行保存
        }
	}

    /**
     * A null tileSource makes onCreate finish immediately.
     */
    public static void start(@NonNull Context context,@Nullable TileSource tileSource) {
        Intent intent = new Intent();
        intent.setClass(context, SetUpTileSourceFontSizeActivity.class);
        if (tileSource!=null){
            intent.putExtra(EXTRA_TILE_SOURCE_KEY, tileSource);
        }
        IntentUtil.startActivity(context, intent);
    }
}
