/*
 * Builds the header of a topic feed screen from a TagInfo read from the "TAGINFO" argument. If the
 * tag has a name, DynamicApi looks the topic up by title; otherwise, with a positive id, UserAPI
 * looks it up by id and the reply supplies the name. Both paths show a loading indicator on
 * TagSubjectActivity and end in showTagSubject, which dismisses it, copies the title to the
 * activity and fills the header views. The inherited loadTag receives the header and tag: at once
 * on the name path, but only after the reply on the id path, so that the name is filled in first.
 */
package com.pelbevik.evrorel.tools.ui.fragment.dynamic;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.dynamic.TagInfo;
import com.pelbevik.android.entity.input.dynamic.TagSubject;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TagSubjectActivity;
import com.pelbevik.evrorel.tools.ui.views.FoldTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

public class DynamicTagSubjectFrament extends DynamicBaseFragment {
    /**选中的话题*/
    private TagInfo tagInfo=null;
    /** 话题头部整体区域 */
    private RelativeLayout subjectContainer;
    /** 话题图片 */
    private AutoLoadImageView picView;
    /** 话题内容 */
    private FoldTextView contentText;
    /** 文章列表 */
    private TextView postButton;
    /** 话题动态数*/
    private TextView dynamicCountText;

    @Nullable
    private TagSubjectActivity getTagSubjectActivity() {
        FragmentActivity act = getActivity();
        if (act instanceof TagSubjectActivity) {
            return (TagSubjectActivity) act;
        } else {
            return null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments()!=null) tagInfo= (TagInfo) getArguments().getSerializable("TAGINFO");
        // Inflated with no parent; it is attached through loadTag rather than this fragment's own
        // view.
        final View headView = LayoutInflater.from(getContext()).inflate(R.layout.view_tag_subject_head,null);
        subjectContainer = (RelativeLayout) headView.findViewById(R.id.rlTagSubject);
        picView = (AutoLoadImageView) headView.findViewById(R.id.ivTagSubjectPic);
        contentText = (FoldTextView) headView.findViewById(R.id.tvTagSubjectContect);
        postButton = (TextView) headView.findViewById(R.id.tvPost);
        dynamicCountText=(TextView) headView.findViewById(R.id.tvSelectDynamic);
        // Stays hidden until a reply reports an artNum above zero.
        postButton.setVisibility(View.GONE);
        // A non-empty name wins over the id; with neither, no request is sent and loadTag is never
        // called.
        if (!TextUtils.isEmpty(tagInfo.tagName)) {
            BaseActivity act = getTagSubjectActivity();
            if (act != null) {
                act.showLoading("");
            }
            DynamicApi.getTagSubjectByTitle(this, tagInfo.tagName, new HttpCallback<TagSubject>() {
                @Override
                public void onAfterUIThread(@Nullable final TagSubject data, final int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                    showTagSubject(data, errorCode);
                }
            });
            // Called without waiting for the reply, since the name is already known.
            loadTag(headView, tagInfo);
        }else if (tagInfo.id>0) {
            BaseActivity act = getTagSubjectActivity();
            if (act != null) {
                act.showLoading("");
            }
            UserAPI.tagSubject(this, tagInfo.id, new HttpCallback<TagSubject>() {
                @Override
                public void onAfterUIThread(@Nullable final TagSubject data, final int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                    showTagSubject(data, errorCode);
                    // The title is copied before loadTag so the tag carries a name; on failure
                    // data is null and loadTag still runs with the tag unchanged.
                    if (data != null) tagInfo.tagName=data.title;
                    loadTag(headView, tagInfo);
                }
            });
        }
        contentText.setColor(R.color.gray);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Only errorCode 0 with non-null data counts as success; any other result hides the whole
     * header area.
     */
    private void showTagSubject(@Nullable final TagSubject data, int errorCode) {
        TagSubjectActivity act = getTagSubjectActivity();
        if (act != null) {
            act.dismissLoading();
        }
        if (errorCode == 0 && data != null) {
            if (act != null) {
                // Writes the title into the activity's own tagInfo as well, so the activity and
                // this fragment agree on the name.
                act.tagInfo.tagName = data.title;
                act.titleBar.setTitle(data.title);
                act.dismissLoading();
            }
            // A dynamicNum of 12 gives "话题动态(12)", while 0 or less gives the label with no count.
            dynamicCountText.setText("话题动态"+(data.dynamicNum>0?"("+data.dynamicNum+")":""));
            subjectContainer.setVisibility(View.VISIBLE);
            // A picId of 0 or less means no picture, and the image view is removed from the
            // layout.
            if (data.picId > 0) {
                picView.loadScaledImage(HttpUrlUtil.getDownloadFileUrl(data.picId, (byte) 92), ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSizeFullScreen);
                picView.setVisibility(View.VISIBLE);
            } else {
                picView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.content)) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(data.content);
            } else {
                contentText.setVisibility(View.GONE);
            }
            // The click handler holds onto data; when its url is empty, a tap does nothing.
            subjectContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(data.url)) {
                        CommonWebviewActivity.start(getContext(), data.url, data.title);
                    }
                }
            });
            // The button is set up only on success; on a failed reply it stays hidden from
            // onActivityCreated.
            if (data.artNum > 0) {
                postButton.setVisibility(View.VISIBLE);
                postButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isFastClick filters rapid repeat taps, and an empty artUrl opens
                        // nothing.
                        if (!AppUtil.isFastClick() && !TextUtils.isEmpty(data.artUrl))
                            CommonWebviewActivity.start(getContext(), data.artUrl, data.title);
                    }
                });
            }
        } else {
            subjectContainer.setVisibility(View.GONE);
        }
    }

}
