/*
 * Lets the user create a new tile source or edit an existing one, depending on whether start
 * passed a TileSource as an intent extra. In edit mode onCreate fills the form from that source.
 * It then builds the size and coordinate spinners and installs a save action that checks name,
 * zoom range and URL list in turn, showing a toast for the first check that fails. The fields
 * tileSize, coordinateCorrectType and tileUrls hold the current choices: the spinner listeners and
 * the add-URL dialog update them, and the save action reads them. onClick adds URL templates and
 * deletes the edited source, with a second prompt about its offline files.
 */
package com.pelbevik.evrorel.tools.ui.activity.tilesource;

import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.AddTileSourceDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView;
import com.pelbevik.evrorel.tools.utils.ClipboardUtil;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.evrorel.map.overlay.TileUrlTemplate;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 添加或编辑地图图源
 */
public class AddOrEditTileSourceActivity extends TemplateActivity {
    /**
     * Intent extra key under which start stores the serializable TileSource; when it is present
     * the screen runs in edit mode.
     */
    public static final String EXTRA_TILE_SOURCE = "extra_tile_Source";
    private EditText etName;
    private EditText etDescription;
    private EditText etMinZoom;
    private EditText etMaxZoom;
    private LinearLayout urlsLayout;
    private Spinner coordinateSpinner;
    private Spinner sizeSpinner;
    private FancyButton addUrlButton;
    private FancyButton deleteButton;
    private View urlsAllLayout;
    private TileSource tileSource;
    /**
     * Tile size taken from the edited source or the default in onCreate, then overwritten by the
     * size spinner listener, and written into the saved source.
     */
    private int tileSize = 0;
    /**
     * Coordinate correction kept in step with the coordinate spinner position (0 gps, 1 gcj, 2
     * baidu); it is null until onCreate sets it.
     */
    private CoordinateCorrectType coordinateCorrectType = null;
    /**
     * URL templates in display order; each entry matches one row added to urlsLayout, and the save
     * action joins them with ';'.
     */
    private List<TileUrlTemplate> tileUrls = new ArrayList<TileUrlTemplate>(3);

    /**
     * @param context
     * @param tileSource 如果不为空，则是编辑
     */
    public static void start(@NonNull Context context, @Nullable TileSource tileSource) {
        Intent intent = new Intent();
        intent.setClass(context, AddOrEditTileSourceActivity.class);
        // The extra is only added for editing, so a missing extra puts the activity in add mode.
        if (tileSource != null) {
            intent.putExtra(EXTRA_TILE_SOURCE, tileSource);
        }
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Handles the add-URL and delete buttons; any other id is only logged and then ignored.
     */
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.btnAddUrl:
                // A confirmed template is added both as a row and to tileUrls, so the shown list
                // and the saved list keep the same length and order.
                AddTileSourceDialog addTileSourceDialog = new AddTileSourceDialog(this, new AddTileSourceDialog.OnSourceConfirmListener() {

                    @Override
                    public void onConfirm(final TileUrlTemplate tileUrlTemplate) {
                        // A null template from the dialog adds nothing.
                        if (tileUrlTemplate != null) {
                            urlsLayout.addView(createUrlView(tileUrlTemplate));
                            tileUrls.add(tileUrlTemplate);
                        }
                    }
                });
                addTileSourceDialog.show();
                break;
            // The delete button is only visible in edit mode, so tileSource is set here. The
            // source currently selected in preferences is refused first, then sources marked not
            // deletable or carrying the two built-in names, and only after that is a confirmation
            // shown.
            case R.id.btnDelete:
                if(SpUtils.getTileSourceId() == tileSource.id){
                    ToastManager.showText(getString(R.string.tile_source_text_13),false);
                }else if(!tileSource.isDeleteAble||"GoogleSatellite".equals(tileSource.name)||"CycleMap".equals(tileSource.name)){
                    ToastManager.showText(getString(R.string.tile_source_text_14),false);
                }else{
                    new MessageDialog(mActivity, getString(R.string.tile_source_text_2), getString(R.string.tile_source_text_15), new ButtonDialog.ButtonListener() {

                        @Override
                        public void ok() {
                            // The database row is removed before the files are checked, so the
                            // source is deleted whatever the user answers about its offline tiles.
                            TileSourceDB.getInstace().deleteById(tileSource.id);
                            // listFiles returns null when the folder is missing or unreadable; in
                            // that case, and for an empty folder, the screen closes without the
                            // second prompt.
                            File[] offlineFiles=new File(tileSource.getOfflineFolderPath()).listFiles();
                            if(offlineFiles!=null&&offlineFiles.length>0){
                                new MessageDialog(mActivity, getString(R.string.tile_source_text_24), getString(R.string.tile_source_text_16), new ButtonDialog.ButtonListener() {

                                    @Override
                                    public void ok() {
                                        // Both answers close the screen; only ok removes the
                                        // offline tile files.
                                        tileSource.deleteAllOfflineFiles();
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {
                                        finish();
                                    }
                                }).show();
                            }else {
                                finish();
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_tile_source);

        // Views are looked up after setContentView, because they belong to this layout.
        etName = (EditText) getViewById(R.id.etName);
        etDescription = (EditText) getViewById(R.id.etDescription);
        etMinZoom = (EditText) getViewById(R.id.etMinZoom);
        etMaxZoom = (EditText) getViewById(R.id.etMaxZoom);
        urlsLayout = (LinearLayout) getViewById(R.id.lyUrls);
        coordinateSpinner = (Spinner) getViewById(R.id.spCoordinateCorrectType);
        sizeSpinner = (Spinner) getViewById(R.id.spSize);
        addUrlButton = (FancyButton) getViewById(R.id.btnAddUrl);
        urlsAllLayout = getViewById(R.id.lyUrlsAll);
        deleteButton = (FancyButton) getViewById(R.id.btnDelete);
        //如果不为空，则是编辑
        if (getIntent().getSerializableExtra(EXTRA_TILE_SOURCE) != null) {
            tileSource = (TileSource) getIntent().getSerializableExtra(EXTRA_TILE_SOURCE);
        }
        //编辑
        if (tileSource != null) {
            etName.setText(tileSource.name);
            // The name cannot be changed when editing; in add mode it is the value checked for
            // duplicates on save.
            etName.setEnabled(false);
            etName.setBackgroundDrawable(null);
            etDescription.setText(tileSource.description);
            // Concatenating with "" turns the int zoom levels into text for the fields.
            etMinZoom.setText("" + tileSource.minZoom);
            etMaxZoom.setText("" + tileSource.maxZoom);
            List<TileUrlTemplate> templates = tileSource.getTileUrls();
            for (TileUrlTemplate tileUrlTemplate : templates) {
                urlsLayout.addView(createUrlView(tileUrlTemplate));
            }
            // Existing templates are copied into tileUrls so that the empty-list check on save
            // passes and the joined strings can be built.
            this.tileUrls.addAll(templates);
            titleBar.setTitle(getString(R.string.tile_source_editor));
            deleteButton.setVisibility(View.VISIBLE);
            // In edit mode the add-URL button is hidden, so the existing URL list is shown but
            // cannot be extended here.
            addUrlButton.setVisibility(View.GONE);
            // For these five built-in names the whole URL section is hidden.
            if ("GoogleSatellite".equals(tileSource.name)
                    || "GoogleTrafficMap".equals(tileSource.name)
                    || "GoogleTopographicMap".equals(tileSource.name)
                    || "CycleMap".equals(tileSource.name)
                    || "OcmLandscapeTopographicMap".equals(tileSource.name)) {
                urlsAllLayout.setVisibility(View.GONE);
            } else {
                urlsAllLayout.setVisibility(View.VISIBLE);
            }
        } else {
            //添加
            titleBar.setTitle(getString(R.string.tile_source_add));
            deleteButton.setVisibility(View.GONE);
            addUrlButton.setVisibility(View.VISIBLE);
        }

        titleBar.addBackButton(this);
        titleBar.addRightText(getString(R.string.save), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The name is read through EditTextUtil and filtered by
                // StringUtils.filterIllegalWords; at least one character must remain.
                String name = StringUtils.filterIllegalWords(EditTextUtil.isHaveContent(etName));
                if (name.length() < 1) {
                    ToastManager.showText(getString(R.string.tile_source_text_0), false);
                } else if (tileSource == null && TileSourceDB.getInstace().queryByName(name) != null) {
                    ToastManager.showText(getString(R.string.tile_source_text_1).replace("{a}", name)
                            , false);
                } else {
                    String minZoomString = EditTextUtil.isHaveContent(etMinZoom);
                    if (minZoomString.length() < 1) {
                        ToastManager.showText(getString(R.string.tile_source_text_3), false);
                    } else {
                        // -1 stands for a parse failure, so text such as "abc" gets the same toast
                        // as a negative number like "-3".
                        int minZoom = -1;
                        try {
                            minZoom = Integer.parseInt(minZoomString);
                        } catch (Exception e) {
                            LogUtil.e(getClass(), e.toString());
                        }
                        if (minZoom < 0) {
                            ToastManager.showText(getString(R.string.tile_source_text_4), false);
                        } else {
                            String maxZoomString = EditTextUtil.isHaveContent(etMaxZoom);
                            if (maxZoomString.length() < 1) {
                                ToastManager.showText(getString(R.string.tile_source_text_5), false);
                            } else {
                                int maxZoom = -1;
                                try {
                                    maxZoom = Integer.parseInt(maxZoomString);
                                } catch (Exception e) {
                                    LogUtil.e(getClass(), e.toString());
                                }
                                if (maxZoom < 0) {
                                    ToastManager.showText(getString(R.string.tile_source_text_6), false);
                                } else {
                                    // The zoom range must rise strictly: min 3 with max 3 is
                                    // rejected, min 3 with max 18 passes.
                                    if (minZoom >= maxZoom) {
                                        ToastManager.showText(getString(R.string.tile_source_text_7), false);
                                    } else {
                                        if (tileUrls.isEmpty()) {
                                            ToastManager.showText(getString(R.string.tile_source_text_8), false);
                                        } else {
                                            // Builds two ';'-separated strings side by side, one
                                            // of templates and one of each template's joined
                                            // hosts; no separator follows the last entry, so
                                            // templates A and B give "A;B".
                                            StringBuilder urls=new StringBuilder();
                                            StringBuilder servers=new StringBuilder();
                                            int urlSize=tileUrls.size();
                                            for (int i = 0; i < urlSize; i++) {
                                                TileUrlTemplate tileUrlTemplate=tileUrls.get(i);
                                                if(i!=urlSize-1){
                                                    urls.append(tileUrlTemplate.urlTemplate+";");
                                                    servers.append(tileUrlTemplate.joinHosts()+";");
                                                }else {
                                                    urls.append(tileUrlTemplate.urlTemplate);
                                                    servers.append(tileUrlTemplate.joinHosts());
                                                }
                                            }
                                            // Editing copies the description, size, zoom levels
                                            // and correction type into the existing object; the
                                            // name, URLs and servers are not taken from the form
                                            // on this path.
                                            if (tileSource != null) {
                                                //编辑
                                                tileSource.description = EditTextUtil.isHaveContent(etDescription);
                                                tileSource.tileSize = tileSize;
                                                tileSource.minZoom = minZoom;
                                                tileSource.maxZoom = maxZoom;
                                                tileSource.coordinateCorrectType = coordinateCorrectType;
                                                // The screen closes only when update reports more
                                                // than zero rows; otherwise it stays open and shows
                                                // no message.
                                                if (TileSourceDB.getInstace().update(tileSource) > 0) {
                                                    ToastManager.showText(getString(R.string.tile_source_text_9), false);
                                                    finish();
                                                }
                                            } else {
                                                //添加
                                                TileSource tileSource = new TileSource(name, EditTextUtil.isHaveContent(etDescription)
                                                        , tileSize, minZoom, maxZoom, coordinateCorrectType
                                                        , urls.toString(), servers.toString()
                                                        , true);
                                                // The screen closes only when add returns a non-null
                                                // result.
                                                if (TileSourceDB.getInstace().add(tileSource) != null) {
                                                    ToastManager.showText(getString(R.string.save_succeed), false);
                                                    finish();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // The same list fills the spinner and turns a selected position back into a size.
        final List<Integer> sizeList = TileSource.getTileSelectList();
        ArrayAdapter<Integer> sizeAdapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_dropdown_item, sizeList);
        sizeSpinner.setAdapter(sizeAdapter);

        if (tileSource != null) {
            tileSize = tileSource.tileSize;
        }else {
            //设置默认尺寸
            tileSize = TileSource.getDefaultTileSize();
        }
        //默认
        sizeSpinner.setSelection(0);
        int sizeListLength = sizeList.size();
        for (int i = 0; i < sizeListLength; i++) {
            if (tileSize <= sizeList.get(i)) {
                sizeSpinner.setSelection(i);
                break;
            }
        }

        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Maps the position back into sizeList, so after any selection tileSize holds one
                // of the listed sizes.
                tileSize = sizeList.get(pos);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The labels are added in the order gps, gcj, baidu, which both position mappings below
        // depend on; changing the order means changing both.
        List<String> coordinateCorrectTypeList = new ArrayList<String>(3);
        coordinateCorrectTypeList.add(getString(R.string.tile_source_text_10));
        coordinateCorrectTypeList.add(getString(R.string.tile_source_text_11));
        coordinateCorrectTypeList.add(getString(R.string.tile_source_text_12));
        ArrayAdapter<String> coordinateCorrectTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, coordinateCorrectTypeList);
        coordinateSpinner.setAdapter(coordinateCorrectTypeAdapter);
        //编辑
        if (tileSource != null) {
            coordinateCorrectType = tileSource.coordinateCorrectType;
            if (coordinateCorrectType == CoordinateCorrectType.gps) {
                coordinateSpinner.setSelection(0);
            } else if (coordinateCorrectType == CoordinateCorrectType.gcj) {
                coordinateSpinner.setSelection(1);
            } else {
                coordinateSpinner.setSelection(2);
            }
        } else {
            //默认GPS
            coordinateCorrectType = CoordinateCorrectType.gps;
            coordinateSpinner.setSelection(0);
        }

        coordinateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // A position outside 0–2 leaves the current value unchanged.
                if (pos == 0) {
                    coordinateCorrectType = CoordinateCorrectType.gps;
                } else if (pos == 1) {
                    coordinateCorrectType = CoordinateCorrectType.gcj;
                } else if (pos == 2) {
                    coordinateCorrectType = CoordinateCorrectType.baidu;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds one row of the URL list showing the template and its hosts; a long press copies only
     * the template text to the clipboard.
     */
    private TextView createUrlView(final TileUrlTemplate tileUrlTemplate) {
        TextView urlTextView = new DefaultTextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        urlTextView.setLayoutParams(layoutParams);
        // The size is given in pixels because getDimensionPixelSize has already converted the
        // dimension.
        urlTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.com_textsize_medium_small));
        urlTextView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
        urlTextView.setText(tileUrlTemplate.urlTemplate + " (servers=" + Arrays.toString(tileUrlTemplate.hosts) + ")");
        urlTextView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                ClipboardUtil.copy(tileUrlTemplate.urlTemplate);
                ToastManager.showText(getString(R.string.tile_source_text_17), true);
                // Returning true consumes the long press.
                return true;
            }
        });
        return urlTextView;
    }
}
