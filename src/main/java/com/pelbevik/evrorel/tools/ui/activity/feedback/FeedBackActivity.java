/*
 * Collects a feedback form made of a type choice, a time choice, a text body and up to six images.
 * In onCreate, iniView binds the views and listeners, then setupImageGrid attaches the image
 * adapter, which reads the activity's images list directly. Each checkbox group is forced to one
 * selection by clearing all of its boxes and checking the tapped one. Text is capped at
 * maxTextLength, measured by StringUtils, and a live counter shows the count. Images come from the
 * camera through addImage or from the gallery in bulk, and each change refreshes the grid through
 * the adapter's Handler.
 */
package com.pelbevik.evrorel.tools.ui.activity.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.picture.ExifUtils;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;
import app.toast.ToastManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends TemplateActivity implements View.OnClickListener {
    public static final int REQUEST_CODE_CAMERA = 168;
    /**
     * 169. setupImageGrid passes 168 and 169 to PhotoPickUtil.doPickPhoto as the camera and
     * gallery codes that onActivityResult checks.
     */
    public static final int REQUEST_CODE_GALLERY = REQUEST_CODE_CAMERA + 1;
    private CheckBox cbType1;
    private CheckBox cbType2;
    private CheckBox cbType3;
    private CheckBox cbTime1;
    private CheckBox cbTime2;
    private CheckBox cbTime3;
    private CheckBox cbTime4;
    private View btnConfirm;
    private EditText etFeedBackContent;
    private TextView tvCount;
    private GridView gridViewImages;
    /**
     * Compared against StringUtils.getChineseCharLength, not String.length(), so one character may
     * count as more than one unit.
     */
    private int maxTextLength = 200;
    private ArrayList<ImageBean> images = new ArrayList();
    /**
     * After each edit, over-limit text is cut back to the prefix that limitedCharLength returns
     * and a toast is shown. For example, pasted text measuring 250 is cut and the counter reads
     * 200/200. Deleting from the Editable fires this watcher again, and that second pass finds the
     * text within the limit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable editable) {
            // A null Editable leaves the count at 0, so the counter reads 0/200.
            int j = 0;
            if (editable != null) {
                int i = StringUtils.getChineseCharLength(editable.toString());
                if (i > maxTextLength) {
                    int k = StringUtils.limitedCharLength(editable.toString(), maxTextLength).length();
                    editable.delete(k, editable.length());
                    j = maxTextLength;
                    // The limit is put in place of the {a} placeholder in the text_input_1 string.
                    ToastManager.showText(App.app.getString(R.string.text_input_1).replace("{a}", maxTextLength + ""), false);
                } else {
                    j = StringUtils.getChineseCharLength(editable.toString());
                }
            }
            tvCount.setText(j + "/" + maxTextLength);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
    private ImageAdapter imageAdapter;

    private void iniView() {
        cbType1 = (CheckBox) getViewById(R.id.cbType1);
        cbType2 = (CheckBox) getViewById(R.id.cbType2);
        cbType3 = (CheckBox) getViewById(R.id.cbType3);
        cbTime1 = (CheckBox) getViewById(R.id.cbTime1);
        cbTime2 = (CheckBox) getViewById(R.id.cbTime2);
        cbTime3 = (CheckBox) getViewById(R.id.cbTime3);
        cbTime4 = (CheckBox) getViewById(R.id.cbTime4);
        btnConfirm = getViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        cbType1.setOnClickListener(this);
        cbType2.setOnClickListener(this);

        cbType3.setOnClickListener(this);
        cbTime1.setOnClickListener(this);
        cbTime2.setOnClickListener(this);
        cbTime3.setOnClickListener(this);
        cbTime4.setOnClickListener(this);
        etFeedBackContent = ((EditText) getViewById(R.id.etFeedBackContent));
        tvCount = ((TextView) getViewById(R.id.tvCount));
        etFeedBackContent.addTextChangedListener(textWatcher);
        gridViewImages = ((GridView) getViewById(R.id.gvFeedBackImages));
        titleBar.addBackButton(mActivity);
        titleBar.addRightText("历史反馈", new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        titleBar.setTitle(getString(R.string.feedback));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                // An empty path from the camera helper shows a failure toast instead of adding an
                // image.
                String str = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data);
                if (!TextUtils.isEmpty(str))
                    addImage(str);
                else {
                    ToastManager.showText("图片获取失败", false);
                }
            } else if (requestCode == REQUEST_CODE_GALLERY) {
                // Gallery results are appended as returned and the grid is refreshed; an empty
                // result changes nothing.
                List<ImageBean> list = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data);
                if (!list.isEmpty()) {
                    this.images.addAll(list);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            imageAdapter.refresh();
                        }
                    });
                }

            }
        }
    }

    public void onClick(View v) {
        // Every click is logged first, including clicks on the confirm button.
        BehaviorLogManager.getInstance().trackActivityClick(this.mActivity, v);
        switch (v.getId()) {
            case R.id.cbType1:
                checkTypeOption(0);
                break;
            case R.id.cbType2:
                checkTypeOption(1);
                break;
            case R.id.cbType3:
                checkTypeOption(2);
                break;
            case R.id.cbTime1:
                checkTimeOption(0);
                break;
            case R.id.cbTime2:
                checkTimeOption(1);
                break;
            case R.id.cbTime3:
                checkTimeOption(2);
                break;
            case R.id.cbTime4:
                checkTimeOption(3);
                break;
            case R.id.btn_confirm:
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        iniView();
        setupImageGrid();
    }

    /**
     * Does nothing for an empty path or a missing file, or once six images are held, so the list
     * grows by at most one per call.
     */
    private void addImage(String path) {
        if (TextUtils.isEmpty(path))
            return;
        if (!new File(path).exists())
            return;
        if (images.size() >= 6)
            return;
        if (TextUtils.isEmpty(path))
            return;
        if (!new File(path).exists()) {
            return;
        }

        try {
            // Only the bounds are read, for the width and height; if the options come back null,
            // both stay 0.
            BitmapFactory.Options options = BitmapDecodeUtil.decodeImageBounds(new FileInputStream(path), true);
            int j = 0;
            int i = 0;
            if (options != null) {
                options.inJustDecodeBounds = true;
                j = options.outWidth;
                i = options.outHeight;
            } else {
                i = 0;
            }
            double latitude = 0.0D;
            double longitude = 0.0D;
            // GPS coordinates from EXIF; both stay 0.0 when the photo has none.
            LatLng latLng = ExifUtils.getLagLng(path);
            if (latLng != null) {
                latitude = latLng.latitude;
                longitude = latLng.longitude;
            }
            // The file's modification time is stored as the image's timestamp.
            ImageBean image = new ImageBean(path, j, i, latitude, longitude, new File(path).lastModified());
            images.add(image);
            runOnUiThread(new Runnable() {
                public void run() {
                    imageAdapter.refresh();
                }
            });
        } catch (Exception e) {
            // Any failure here, such as the file becoming unreadable after the existence check,
            // ends in a toast.
            e.printStackTrace();
            ToastManager.showText("图片获取失败", false);
        }
    }


    /**
     * Clears all four time boxes and then checks the chosen one, so tapping the checked box leaves
     * it checked. An option outside 0 to 3 leaves none checked.
     */
    private void checkTimeOption(int option) {
        cbTime1.setChecked(false);
        cbTime2.setChecked(false);
        cbTime3.setChecked(false);
        cbTime4.setChecked(false);
        switch (option) {
            default:
                break;
            case 0:
                cbTime1.setChecked(true);
                break;
            case 1:
                cbTime2.setChecked(true);
                break;
            case 2:
                cbTime3.setChecked(true);
                break;
            case 3:
                cbTime4.setChecked(true);
        }
    }

    /**
     * Same single-choice rule for the three type boxes; an option outside 0 to 2 clears them all.
     */
    private void checkTypeOption(int option) {
        cbType1.setChecked(false);
        cbType2.setChecked(false);
        cbType3.setChecked(false);
        switch (option) {
            default:
                break;
            case 0:
                cbType1.setChecked(true);
                break;
            case 1:
                cbType2.setChecked(true);
                break;
            case 2:
                cbType3.setChecked(true);
        }
    }

    private void setupImageGrid() {
        this.imageAdapter = new ImageAdapter(this);
        this.gridViewImages.setAdapter(this.imageAdapter);
        this.gridViewImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // 168 equals REQUEST_CODE_CAMERA, and i + 1 gives the gallery code, 169.
                int i = 168;
                // A position equal to the list size is the trailing add tile. With 2 images held,
                // the picker is passed 4 as the remaining count.
                if (position == images.size()) {
                    PhotoPickUtil.doPickPhoto(FeedBackActivity.this,  i,  i + 1, 6 - images.size());
                } else {
                    // Any other position opens a preview of the whole list, starting at the tapped
                    // image.
                    ImagePreviewActivity.startLocalPreview(FeedBackActivity.this, images, position);
                }
            }
        });
        this.imageAdapter.refresh();
    }

    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1)
                    imageAdapter.notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };

        public ImageAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Both methods only queue message 1, so notifyDataSetChanged runs later on the handler's
         * thread and not during this call.
         */
        public void refresh() {
            postRefresh();
        }

        public void postRefresh() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }

        public int getCount() {
            // One extra cell for the add tile, so 3 images give 4 cells. A null list gives no
            // cells.
            int i = (images != null) ? images.size() + 1 : 0;
            return i;
        }

        public Object getItem(int position) {
            // Items are not exposed through the adapter; the grid's click listener works from the
            // position alone.
            return null;
        }

        public long getItemId(int position) {
            return 0L;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated only when no recycled view is offered; otherwise the cached
            // holder is reused.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.itemview_one_imageview, parent, false);
                holder = new ViewHolder();
                holder.imageView = ((ImageView) convertView.findViewById(R.id.imageview));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A recycled cell may have been the hidden add tile, so visibility is reset before
            // each bind.
            holder.imageView.setVisibility(View.VISIBLE);
            if (position == images.size()) {
                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_add_images));
                // With six images, the add tile sits at position 6 and its icon is hidden.
                if (position == 6)
                    holder.imageView.setVisibility(View.GONE);
            } else {
                // Decoded from the image Uri on every getView call. A null bitmap leaves whatever
                // image the recycled view last showed.
                Bitmap bitmap = BitmapDecodeUtil.decodeBitmapFromUri(mActivity, ((ImageBean) images.get(position)).getUri(), 40000);
                if (bitmap != null) {
                    holder.imageView.setImageBitmap(bitmap);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView imageView;
        }
    }
}
