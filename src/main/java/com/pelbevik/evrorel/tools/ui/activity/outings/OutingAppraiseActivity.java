/*
 * Lets the user rate an outing, pick impression tags and add a comment, then sends the review.
 * launch checks whether the outing can still be reviewed and passes its OutingBriefInfo as an
 * intent extra. onCreate closes the page if that extra is missing; otherwise it builds the views,
 * shows default tags and asks for the guide's detail so that the guide's earlier impressions are
 * placed at the front of the tags. Selected tag strings are kept in customImpressions and
 * reapplied each time the tag adapter is rebuilt. submitAppraise turns the rating, text and tags
 * into an AppraiseInfo, and AppraiseInfoCallback closes the page on success.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.AppraiseBaseInfo;
import com.pelbevik.android.entity.input.AppraiseInfo;
import com.pelbevik.android.entity.input.Impression;
import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.input.guideauthentication.AuthenticateGuideDetail;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ViewClickManager;
import com.pelbevik.evrorel.domain.events.EventAddImpressed;
import com.pelbevik.evrorel.tools.list.itemview.OutingSearchItemView;
import com.pelbevik.evrorel.domain.AuthenticateGuideDetailRes;
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.OutingRatingView;
import com.pelbevik.evrorel.tools.utils.ConvertUtil;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

/**
 * 活动点评界面
 * 
 */
@Deprecated
public class OutingAppraiseActivity extends TemplateActivity implements View.OnClickListener
{
	/**
	 * 启动界面的时候，需要传递活动简要信息过来活动信息
	 */
	private static final String BRIEF_INFO_KEY = "OUTING_BRIEF_INFO";
	private TextView submitButton;
	/**
	 * ImpressionTagAdapter inflates every tag view through this inflater, so onCreate sets it
	 * before initViews and initData build any adapter.
	 */
	LayoutInflater inflater;
	private OutingRatingView ratingView;
	/** 点评输入框 */
	EditText commentEdit;
	/** 标签输入DIV */
	TagFlowLayout tagLayout;
	/**
	 * updateTagAdapter replaces this on every tag-list change, and the click and select handlers
	 * look up items by position here, so positions always refer to the latest list.
	 */
	TagAdapter<String> tagAdapter;
	/** 标签显示更多的按钮 */
	ImageView moreButton;
	/** 选中的标签 */
	ArrayList<String> customImpressions = new ArrayList<>();
	/**
	 * The tags on screen, in display order. Default tags are appended in initData, while guide and
	 * user-added tags go to the front with addFirst. An entry equal to Impression.DEFAULT_END
	 * renders as the add button.
	 */
	LinkedList<String> impressionList = new LinkedList<>();
	/**
	 * Count per tag. The guide-detail callback stores each impression's num, and a user-added tag
	 * gets 0 only if it has no count yet.
	 */
	HashMap<String, Integer> impressionCounts = new HashMap<>();
	private OutingSearchItemView outingItem;
	/**
	 * The outing being reviewed. It is non-null whenever views are set up, because onCreate
	 * finishes the page otherwise, and submitAppraise reads outingId and startTime from it.
	 */
	OutingBriefInfo briefInfo;

	/**
	 * 打开活动点评界面
	 * 
	 * @param act
	 * @param outingItem
	 */
	public static void launch(Context act, OutingBriefInfo outingItem)
	{
		// A null item does nothing at all, with no toast.
		if (outingItem != null)
		{
			if (outingItem.isCanAppraise())
			{
				Intent intent = new Intent();
				intent.setClass(act, OutingAppraiseActivity.class);
				// The item goes in as a Serializable extra under BRIEF_INFO_KEY, and onCreate
				// reads it back under the same key.
				intent.putExtra(BRIEF_INFO_KEY, outingItem);
				IntentUtil.startActivity(act, intent);
			} else
			{
				// When the outing cannot be reviewed, the toast says whether it was already
				// reviewed or is simply not open for review.
				if (outingItem.isAppraise)
					ToastUtil.showToastInfo(R.string.msg_tips_appraise_already, false);
				else
					ToastUtil.showToastInfo(R.string.msg_tips_appraise_not_available, false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because getViewById looks views up in it.
		setContentView(R.layout.activity_outing_appraise);
		inflater = LayoutInflater.from(this);
		Intent intent = getIntent();
		if (intent != null)
		{
			Serializable setting = intent.getSerializableExtra(BRIEF_INFO_KEY);
			// An extra of any other type leaves briefInfo null, which leads to finishWithError.
			if (setting != null && setting instanceof OutingBriefInfo)
			{
				briefInfo = (OutingBriefInfo) setting;
			}
			if (briefInfo != null)
			{
				// initViews must come first, since initData uses outingItem, ratingView and
				// tagLayout.
				initViews();
				initData();
			} else
			{
				finishWithError();
			}
		} else
		{
			finishWithError();
		}
	}

	private void finishWithError()
	{
		ToastUtil.showToastInfo("读取活动数据出错！", false);
		finish();
	}

	/**
	 * Receives a tag typed by the user. Empty text is ignored. A new tag is put at the front and
	 * selected, then the adapter is rebuilt so it shows as checked. Example: list [A, B] with A
	 * selected, add "C" → list [C, A, B], selection {C, A}.
	 */
	@Subscribe
	public void onEvent(EventAddImpressed evt)
	{
		String impressed = evt.impressed;
		if (!TextUtils.isEmpty(impressed))
		{
			Integer count = impressionCounts.get(impressed);
			// A count already set from the guide detail is kept, not reset to 0.
			if (count == null)
					impressionCounts.put(impressed, 0);
			// The list keeps each tag once. A new tag goes to the front, and customImpressions
			// also keeps it only once.
			if (!impressionList.contains(impressed))
			{
				impressionList.addFirst(impressed);
				impressionList.remove("**t&j~y-x%(d#e^f$a!u+l=t|");
			}
			if (!customImpressions.contains(impressed))
				customImpressions.add(impressed);
			// The adapter holds the old list state, so it is rebuilt, and restoreSelection marks
			// the new tag.
			updateTagAdapter(impressionList);
		}
	}

	/**
	 * Returns the live list, not a copy, so later selection changes show up in it.
	 */
	private ArrayList<String> getCustomImpressions()
	{
		return customImpressions;
	}

	private void initViews()
	{
		titleBar.setTitle(R.string.outing_appraise);
		titleBar.addBackButton((Activity) this);
		ratingView = (OutingRatingView) getViewById(R.id.rbvRating);
		commentEdit = (EditText) getViewById(R.id.etInput);
		submitButton = (TextView) getViewById(R.id.tvSubmit);
		submitButton.setOnClickListener(this);
		outingItem = (OutingSearchItemView) getViewById(R.id.osivItem);
		moreButton = (ImageView) getViewById(R.id.ivMore);
		moreButton.setOnClickListener(this);

		tagLayout = (TagFlowLayout) getViewById(R.id.tflTags);
		// tagLimiter is a field initializer, so it already exists when onCreate runs this.
		tagLayout.setMaxLines(3, tagLimiter);
		tagLayout.setOnTagClickListener(new TagClickHandler(this));
		tagLayout.setOnSelectListener(new TagSelectHandler(this));
	}

	/**
	 * The same listener is passed to every setMaxLines call in initViews and toggleMoreTags.
	 */
	private FlowLayout.OnLimitListener tagLimiter = new ImpressionLimitListener(this);

	private void initData()
	{
		if (briefInfo != null)
		{
			outingItem.setData(briefInfo);
			// Ids that convert to 0 or less skip the guide request, and only the default tags are
			// shown.
			long userId = ConvertUtil.stringToLong(briefInfo.initiatorInfo.userId, 0);
			if (userId > 0)
				loadAppraise(userId);
		}
		// A zero rating makes submitAppraise refuse until the user picks at least 1.
		ratingView.setRating(0);
		Impression.addDefaultTags(impressionList);
		updateTagAdapter(impressionList);
	}

	private void updateTagAdapter(LinkedList<String> tags)
	{
		tagAdapter = new ImpressionTagAdapter(this, tags);
		tagLayout.setAdapter(tagAdapter);
		restoreSelection();
	}

	/**
	 * Converts selected tag strings into positions, because setSelectedList takes indexes.
	 * Example: list [C, A, B] with {A} selected → {1}.
	 */
	private void restoreSelection()
	{
		Set<Integer> selected = new HashSet<>();
		for (Iterator<String> iterator = customImpressions.iterator(); iterator.hasNext();)
		{
			String key = iterator.next();
			int i = tagAdapter.indexOf(key);
			selected.add(i);
		}
		tagAdapter.setSelectedList(selected);
	}

	@Override
	public void onFirstResume()
	{
		super.onFirstResume();
	}

	@Override
	public void onClick(View v)
	{
		// ViewClickManager sees every click before this method handles it.
		ViewClickManager.getInstance().onViewClick(context, v);
		switch (v.getId())
		{
			case R.id.tvSubmit:
				submitAppraise();
				break;

			case R.id.ivMore:
				toggleMoreTags();
				break;

			default:
				break;
		}
	}

	/**
	 * 显示或隐藏更多的标签
	 */
	private void toggleMoreTags()
	{
		// The button's tag holds the fold state. ImpressionLimitListener first sets it to "更多"
		// when tags overflow; with no tag, neither case matches and nothing happens.
		Object object = moreButton.getTag();
		String text = "";
		if (object != null && object instanceof String)
		{
			text = (String) object;
		}
		switch (text)
		{
			case "更多":
				// Integer.MAX_VALUE lifts the line limit. The selection is reapplied afterwards so
				// that the layout change keeps checked tags.
				tagLayout.setMaxLines(Integer.MAX_VALUE, tagLimiter);
				moreButton.setTag("收起");
				moreButton.setImageResource(R.mipmap.commom_arrow_up_grey);
				applySelectedTags();
				break;
			case "收起":
				tagLayout.setMaxLines(3, tagLimiter);
				moreButton.setImageResource(R.mipmap.commom_arrow_down_grey);
				moreButton.setTag("更多");
				applySelectedTags();
				break;
		}
	}

	/**
	 * 重新应用选择的标签
	 */
	private void applySelectedTags()
	{
		// Reads the layout's current selection indexes and pushes them back into the adapter;
		// customImpressions is not touched.
		Set<Integer> selections = tagLayout.getSelectedList();
		tagAdapter.setSelectedList(selections);
	}

	public void loadAppraise(long userId)
	{
		// With no network, a toast is shown and no request is made, so the tags stay the defaults.
		if (NetworkUtil.isNetworkUseable())// 如果网络可用
		{
			LeaderProxy.getAuthenticateGuideDetail(userId, guideDetailCallback); // 获取导游详情
		} else
		{
			ToastUtil.showToastInfo(getString(R.string.interest_point_load_fail), false);
		}
	}

	/**
	 * Both callbacks are created with the activity and hold a reference to it.
	 */
	private HttpCallback<AuthenticateGuideDetailRes> guideDetailCallback = new GuideDetailCallback(this);

	private HttpCallback<AppraiseBaseInfo> appraiseCallback = new AppraiseInfoCallback(this);

	/**
	 * 提交点评
	 */
	private void submitAppraise()
	{
		float rating = ratingView.getRating();
		// Any rating below 1 stops here; 0 is the initial value.
		if (rating < 1)
		{
			ToastUtil.showToastInfo(R.string.msg_tips_not_appraise_yet, false);
			return;
		}
		ArrayList<String> appraiseTags = getCustomImpressions();
		AppraiseInfo appraiseInfo = new AppraiseInfo();
		AppraiseBaseInfo baseInfo = new AppraiseBaseInfo();
		baseInfo.score = rating;
		baseInfo.text = EditTextUtil.getText(commentEdit);
		ArrayList<Impression> impressions = new ArrayList<>();
		Impression impression;
		for (String imp : appraiseTags)
		{
			impression = new Impression();
			impression.content = imp;
			// Type 1 marks tags that are not default tags; default tags keep Impression's own type
			// value. Example: selection ["C", a default tag] → C gets type 1.
			if (!Impression.isDefaultTag(imp))
				impression.type = 1;
			impressions.add(impression);
		}
		appraiseInfo.appraiseBaseInfo = baseInfo;
		appraiseInfo.outingImpressions = impressions;
		// The loading view is dismissed in AppraiseInfoCallback on both success and failure.
		showLoading(getString(R.string.appraise_committing));
		// The third argument is passed as 0 for every submission.
		OutingApi.editOutingAppraise(briefInfo.outingId, briefInfo.startTime, 0, appraiseInfo, appraiseCallback);
	}

	/** 标签：末尾的标记项显示为“添加”按钮，其余显示标签文字 */
	static class ImpressionTagAdapter extends TagAdapter<String> {
		private final OutingAppraiseActivity activity;

		ImpressionTagAdapter(OutingAppraiseActivity activity, LinkedList<String> tags) {
			super(tags);
			this.activity = activity;
		}

		@Override
		public View getView(FlowLayout parent, int position, String tag) {
			if (Impression.DEFAULT_END.equals(tag)) {
				return activity.inflater.inflate(R.layout.tag_add_imageview, parent, false);
			}
			View view = activity.inflater.inflate(R.layout.itemview_outing_type, parent, false);
			TextView keyView = (TextView) view.findViewById(R.id.atvKey);
			keyView.setText(tag);
			return view;
		}
	}

	/** 点击“添加”按钮时打开添加印象的对话框 */
	static class TagClickHandler implements TagFlowLayout.OnTagClickListener {
		private final OutingAppraiseActivity activity;

		TagClickHandler(OutingAppraiseActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTagClick(View view, int position, FlowLayout parent) {
			// Returns true only after opening the add dialog; ordinary tags return false.
			if (Impression.DEFAULT_END.equals(activity.tagAdapter.getItem(position))) {
				new AddImpressedDialog(activity).show();
				return true;
			}
			return false;
		}
	}

	/** 选中或取消一个标签，记入选中的标签 */
	static class TagSelectHandler implements TagFlowLayout.OnSelectListener {
		private final OutingAppraiseActivity activity;

		TagSelectHandler(OutingAppraiseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSelected(View view, int position, FlowLayout parent) {
			String tag = activity.tagAdapter.getItem(position);
			if (Impression.DEFAULT_END.equals(tag)) {
				return;
			}
			if (activity.customImpressions.contains(tag)) {
				activity.customImpressions.remove(tag);
			} else {
				activity.customImpressions.add(tag);
			}
		}
	}

	/** 标签超出行数时显示“更多”按钮 */
	static class ImpressionLimitListener implements FlowLayout.OnLimitListener {
		private final OutingAppraiseActivity activity;

		ImpressionLimitListener(OutingAppraiseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLimit(int count) {
			// Called only while folded, so an absent tag becomes "更多".
			if (activity.moreButton.getTag() == null) {
				activity.moreButton.setTag("更多");
			}
			activity.moreButton.setVisibility(View.VISIBLE);
		}
	}

	/** 导游详情：把导游已有的评价印象加到标签前面 */
	static class GuideDetailCallback extends HttpCallback<AuthenticateGuideDetailRes> {
		private final OutingAppraiseActivity activity;

		GuideDetailCallback(OutingAppraiseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAfterUIThread(AuthenticateGuideDetailRes res, int errorCode, String errorMsg, Exception e) {
			if (errorCode != 0 || res == null || res.getAuthenticateGuideDetail() == null) {
				return;
			}
			AppraiseInfo appraiseInfo = res.getAuthenticateGuideDetail().appraiseInfo;
			if (appraiseInfo == null || appraiseInfo.outingImpressions == null || appraiseInfo.outingImpressions.isEmpty()) {
				return;
			}
			for (Impression impression : appraiseInfo.outingImpressions) {
				if (!TextUtils.isEmpty(impression.content)) {
					// The count is overwritten even for a tag that is already listed.
					activity.impressionCounts.put(impression.content, impression.num);
					if (!activity.impressionList.contains(impression.content)) {
						activity.impressionList.addFirst(impression.content);
					}
				}
			}
			activity.updateTagAdapter(activity.impressionList);
		}
	}

	/** 提交点评的结果：成功后关闭页面 */
	static class AppraiseInfoCallback extends HttpCallback<AppraiseBaseInfo> {
		private final OutingAppraiseActivity activity;

		AppraiseInfoCallback(OutingAppraiseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAfterUIThread(AppraiseBaseInfo info, int errorCode, String errorMsg, Exception e) {
			// Dismissed first so that the loading view ends on either outcome. On failure the page
			// stays open with the server message, or a fallback text, so the user can retry.
			activity.dismissLoading();
			if (errorCode == 0) {
				ToastUtil.showToastInfo(R.string.appraise_success, false);
				activity.finish();
			} else {
				ToastUtil.showToastInfo(TextUtils.isEmpty(errorMsg) ? "提交点评失败，请重试" : errorMsg, false);
			}
		}
	}
}
