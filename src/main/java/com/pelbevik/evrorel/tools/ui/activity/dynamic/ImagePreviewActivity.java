/*
 * Opens a paged picture viewer. startPreview packs a copy of the list, the start position, a
 * display total and an author into private extras. onCreate reads them back, finishes at once if
 * the list is missing, and hands the list to ImagePreviewAdapter inside a ViewPager. The title is
 * rewritten on every page change. startLocalPreview turns picked local images into the same
 * FileIdPath list, so both kinds share one screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.ui.activity.adapter.ImagePreviewAdapter;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：uploaded pictures (by file id or url) or local ones, paged, starting at the one tapped.
 */
public class ImagePreviewActivity extends BaseActivity {
    /**
     * The keys are private, so the intent can only be built by the startPreview methods.
     */
    private static final String EXTRA_FILES = "EXTRA_FILES";
    private static final String EXTRA_POSITION = "EXTRA_POSITION";
    private static final String EXTRA_COUNT = "EXTRA_COUNT";
    private static final String EXTRA_AUTHOR = "EXTRA_AUTHOR";

    private TitleBar titleBar;
    private List<FileIdPath> files;
    private int count;
    private String author;

    public static void startPreview(Activity activity, List<FileIdPath> files, int position, int count) {
        startPreview(activity, files, position, count, null);
    }

    /**
     * @param count  the total shown in the title, when more pictures exist than are passed; 0 = the list's size
     * @param author whose pictures they are, shown in the title
     */
    public static void startPreview(Activity activity, List<FileIdPath> files, int position, int count, String author) {
        // An empty list opens nothing. onCreate therefore normally has at least one picture to
        // show.
        if (activity == null || files == null || files.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        // The list is copied into an ArrayList so it goes in as a Serializable extra whatever list
        // type the caller passed. onCreate casts it back.
        intent.putExtra(EXTRA_FILES, new ArrayList<>(files));
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_COUNT, count);
        intent.putExtra(EXTRA_AUTHOR, author);
        IntentUtil.startActivity(activity, intent);
    }

    /** Pictures picked from the phone, not uploaded yet. */
    public static void startLocalPreview(Activity activity, List<ImageBean> images, int position) {
        List<FileIdPath> files = new ArrayList<>();
        for (ImageBean image : images) {
            // Local pictures carry id 0 and their file path. Count 0 makes the title use the list
            // size.
            files.add(new FileIdPath(0, image.path, image.fileType, image.width, image.height));
        }
        startPreview(activity, files, position, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // If the extra is missing, the screen closes rather than showing an empty pager.
        files = (List<FileIdPath>) getIntent().getSerializableExtra(EXTRA_FILES);
        if (files == null) {
            finish();
            return;
        }
        count = getIntentInteger(EXTRA_COUNT, 0);
        author = getIntentString(EXTRA_AUTHOR, null);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.addBackButton((Activity) this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vpImageView);
        viewPager.setAdapter(new ImagePreviewAdapter(this, files));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The start index is clamped into the list. For example, 7 with five files becomes 4, and
        // -1 becomes 0.
        int position = Math.max(0, Math.min(getIntentInteger(EXTRA_POSITION, 0), files.size() - 1));
        viewPager.setCurrentItem(position);
        // When the start page is 0, setCurrentItem selects no new page and fires no callback. The
        // title is therefore set directly here.
        showIndex(position);
    }

    /** The title reads e.g. "2/5", after the author's name when there is one. */
    private void showIndex(int position) {
        // The total prefers the passed count. Position 1 with count 12 and five files gives
        // "2/12".
        String index = (position + 1) + "/" + (count > 0 ? count : files.size());
        // A null or empty author leaves just the index. Otherwise the name and index are separated
        // by two spaces.
        titleBar.setTitle(TextUtils.isEmpty(author) ? index : author + "  " + index);
    }

    /** A tap on the picture closes the preview, fading out. */
    public void finishAnim() {
        finish();
        // Applied after finish: no enter animation for the screen beneath, and a fade-out for this
        // one.
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
