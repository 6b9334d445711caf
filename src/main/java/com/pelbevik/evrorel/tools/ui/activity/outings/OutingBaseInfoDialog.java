/*
 * Full-screen editor for an outing's basic details: theme, date range and time zone, start
 * address, destination labels, gather sites, registration fields and a one-key insurance purchase
 * flag. Starting values are deep-copied from the host activity's outingInfo. Edits stay in this
 * dialog's fields until submit posts one EventOutingBaseInformationChanged on the event bus and
 * dismisses. Gather-site changes arrive through EventGatherSiteChanged2, which is received only
 * between onAttachedToWindow and onDetachedFromWindow. Registration fields are edited in the
 * nested OptionEditDialog, and most view refreshes are posted to the UI thread rather than run
 * inline.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.DestinationSites;
import com.pelbevik.android.entity.input.GatherSite;
import com.pelbevik.android.entity.input.OutingApplyOption;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventGatherSiteChanged2;
import com.pelbevik.evrorel.domain.events.EventOutingBaseInformationChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressInfoActivity;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.LocationSearchDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.LimitByChineseLengthEditText;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.pelbevik.evrorel.tools.utils.LocationSearchResult;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.RegionUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.utils.datepicker.cons.DPMode;
import com.pelbevik.evrorel.tools.utils.datepicker.interfaces.OnMultipleDatePickedListener;
import com.pelbevik.evrorel.tools.utils.datepicker.views.DatePicker;
import com.pelbevik.evrorel.tools.utils.location.SiteInfoUtils;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import app.util.DateUtil;
import app.util.MainHandler;
import app.util.StringFormatUtil;
import app.toast.ToastManager;
import app.bitmap.ListViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 活动基本信息
 */
public class OutingBaseInfoDialog extends FullscreenBaseDialog implements View.OnClickListener
{
    /**
     * Holds one removable label view for each entry of destinations; refreshLabels rebuilds it
     * from scratch.
     */
    private AutoLineLayout labelsLayout;
    /**
     * 确认按钮
     */
    private TextView  confirmButton;

    /**
     * Host activity: outingInfo supplies every starting value, and isCreate plus originalInfo
     * decide whether the time may be edited.
     */
    private CreateOutingActivity activity;
    private EditText themeEdit;
    private ListView    sitesListView;
    private SiteAdapter sitesAdapter;
    /**
     * Adapter for the registration-field grid, bound to applyOptions.
     */
    private CommonAdapter <OutingApplyOption> optionsAdapter;
    /**
     * Registration fields that will be submitted. It starts as its own deep copy of the saved
     * options and is kept apart from applyOptions, so toggling the emergency contact can put both
     * the contact and phone entries here while the grid shows a single cell.
     */
    private ArrayList<OutingApplyOption> selectedOptions;
    private TextView beginTimeView;
    private PositionedDialog  datePickerDialog;
    private LocationSearchDialog locationSearchDialog;
    private TextView          addSiteButton;
    /**
     * Epoch millis of the start of the first day in timeZone; 0 until a date is restored or
     * picked.
     */
    private long startTime;
    /**
     * Last millisecond of the end day in timeZone, as set by the picker and loadTimeZone.
     */
    private long endTime;
    /**
     * Filled from the most recently bound named site row in SiteViewHolder.bind.
     */
    private long gatherTime;
    private String   startAddress;
    private String   startAddressId;
    private String   gatherSiteName;
    private String   destination;
    private LatLng   gatherLatLng;
    private String outingName;
    /**
     * The yyyy-MM-dd texts of the first and last picked day, kept so loadTimeZone can reparse them
     * when the time zone changes.
     */
    private String startDateText = "";
    private String endDateText = "";
    private String timeZone = "";
    private TextView startAddressView;
    private CheckBox oneKeyBuyCheckBox;
    /**
     * 1 while the one-key buy checkbox is checked, 0 otherwise; submit compares it with
     * insuranceAutoBuy.
     */
    private int oneKeyBuyFlag;
    /**
     * Destination names in pick order with no duplicates; destinationCityIds is trimmed by the
     * same index on removal, while destinationSites entries are matched by name.
     */
    private final ArrayList<String>            destinations    = new ArrayList<>();
    /**
     * Grid contents; the last element is always the ＋ add cell, which addOption keeps in place.
     */
    private final ArrayList<OutingApplyOption> applyOptions    = new ArrayList<>();
    private       ArrayList<Long>              destinationCityIds    = new ArrayList<>();
    private       ArrayList<DestinationSites>  destinationSites    = new ArrayList<>();
    /**
     * The same list object is handed to SiteAdapter and AddMeetingSiteDialog; an
     * EventGatherSiteChanged2 replaces it.
     */
    private ArrayList<GatherSite> gatherSites;


    /**
     * Builds the built-in fields, merges the saved options into them and takes the copies before
     * initView, because restoreAll at the end of initView reads this data.
     */
    OutingBaseInfoDialog(final CreateOutingActivity activity)
    {
        super(activity);
        this.activity = activity;
        // The add cell goes in first because addOption inserts at size - 1, which would be -1 on
        // an empty list.
        this.applyOptions.add(OutingApplyOption.create("＋"));
        addOption(OutingApplyOption.createSelected("姓名"));
        addOption(OutingApplyOption.createSelected("手机"));
        addOption(OutingApplyOption.create("性别"));
        addOption(OutingApplyOption.create("身份证"));
        addOption(OutingApplyOption.create("保险单号"));
        addOption(OutingApplyOption.create("insuranceOp"));
        addOption(OutingApplyOption.create("户外经验"));
        addOption(OutingApplyOption.create("紧急联系人"));
        addOption(OutingApplyOption.create("紧急联系电话"));

        // A saved option equal to a built-in one only marks that cell selected. Any other saved
        // option becomes a selected custom field placed just before the add cell; for example, a
        // saved key X that is not in the list is appended as custom X.
        ArrayList<OutingApplyOption> option = copyOptions();
        if (!ListUtil.isEmpty(option))
        {
            for (OutingApplyOption op : option)
            {
                boolean findOne = false;
                for (OutingApplyOption applyOption : applyOptions)
                {
                    if (op.equals(applyOption))
                    {
                        findOne = true;
                        applyOption.isSelected = true;
                        break;
                    }
                }
                if (!findOne)
                {
                    op.isSelected = true;
                    op.isCustom = true;
                    addOption(op);
                }
            }
        }
        // A second deep copy, so grid toggles never touch outingInfo.options, which submit
        // compares against.
        selectedOptions = copyOptions();
        gatherSites = copySites();
        initView();
    }


    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so gather-site events are handled
        // only while the dialog is attached.
        EventUtil.register(this);
    }

    @Override
    public void onBackPressed()
    {
        // Hardware back behaves like the title-bar back button: submit(true) closes silently when
        // nothing changed and asks before saving otherwise.
        submit(true);
    }

    @Override
    public void onClick(View v)
    {
        // Click handler for the time row, the start-address row, the destination icon and the
        // add-site button.
        switch (v.getId())
        {
            case R.id.llOutingBeginTime:
            {
                // When editing an existing outing whose originalInfo.isInsurance is 1 or 2, the
                // time stays read-only; a new outing can always pick dates.
                if (!activity.isCreate &&
                        (activity.originalInfo.isInsurance == 1 || activity.originalInfo.isInsurance == 2))
                    ToastManager.showText("您申请了免费保险，无法修改活动时间", true);
                else
                    showDatePicker();
                break;
            }
            case R.id.llStartAddress:
                openAddressPicker();
                break;
            case R.id.ivDestination:
                showDestinationDialog();
                break;
            case R.id.tvAddSite:
                showAddMeetingSiteDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        ArrayList<OutingApplyOption> option = copyOptions();
        if (option != null)
        {
            option.clear();
            for (OutingApplyOption applyOption : applyOptions)
            {
                if (applyOption.isSelected && !"姓名".equals(applyOption.key) && !"手机".equals(applyOption.key))
                {
                    option.add(applyOption);
                }
            }
        }
        // Stops gather-site events once the dialog leaves the window.
        EventUtil.unregister(this);
    }


    /**
     * 集合点变更后刷新集合点列表和时区
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMainThread(EventGatherSiteChanged2 event)
    {
        // The subscription runs on an EventBus background thread, so only the field is swapped
        // here, and the list refresh and time-zone lookup are posted to the list view's UI thread.
        gatherSites = event.getSites();
        sitesListView.post(new Runnable() {
            @Override
            public void run() {
                refreshGatherSites();
                // Runs after refreshGatherSites has sorted the list, so the lookup uses the
                // earliest site.
                loadTimeZone();
            }
        });
    }

    @NonNull
    private OutingDetailInfo getOutingDetailInfo()
    {
        // Every restore, both copies and the unchanged check in submit read this object, so
        // activity.outingInfo must be set before the constructor runs.
        return activity.outingInfo;
    }

    /**
     * destination is stored comma-joined, for example "A,B" becomes labels A and B.
     * destinationCityIds is a copy of the outing info's field, not the same list object.
     */
    private void restoreDestinations()
    {
        if (!TextUtils.isEmpty(getOutingDetailInfo().destination))
        {
            destination = getOutingDetailInfo().destination;
            destinationCityIds = getOutingDetailInfo().destinationCityIds != null ? new ArrayList<Long>(getOutingDetailInfo().destinationCityIds) : null;
            String[] split = getOutingDetailInfo().destination.split(",");
            Collections.addAll(destinations, split);
            refreshLabels(destinations);
        }
    }

    private void restoreOutingName()
    {
        if (!TextUtils.isEmpty(getOutingDetailInfo().outingName))
        {
            outingName = getOutingDetailInfo().outingName;
            themeEdit.setText(getOutingDetailInfo().outingName);
            themeEdit.setSelection(getOutingDetailInfo().outingName.length());
        }
    }


    private void restoreStartAddress()
    {
        // startAddress keeps the full text for submit, while the label shows only the part after
        // the first dash; for example, "P-C-D" shows "C" and a name with no dash is shown whole.
        if (!TextUtils.isEmpty(getOutingDetailInfo().startAddress))
        {
            String s = getOutingDetailInfo().startAddress;
            if(TextUtils.isEmpty(s)){
                return;
            }
            this.startAddress = s;
            this.startAddressId = getOutingDetailInfo().startAddressId;
            String substring = startAddress;
            if (startAddress.contains("-"))
            {
                String[] strings = startAddress.split("-");
                substring = strings[1];
            }
            startAddressView.setText(substring);
        }
    }

    private void restoreTime()
    {
        // Skipped when no start time is saved (0), which leaves the time row empty and the confirm
        // button disabled.
        if(getOutingDetailInfo().startTime > 0){
            String time=DateUtil.formatDateInZone(getOutingDetailInfo().startTime, getOutingDetailInfo().outingTimeZone);
            startTime = getOutingDetailInfo().startTime;
            endTime = getOutingDetailInfo().endTime;
            startDateText = DateUtil.formatDateInZone(startTime, getOutingDetailInfo().outingTimeZone);
            endDateText = DateUtil.formatDateInZone(endTime, getOutingDetailInfo().outingTimeZone);
            timeZone = getOutingDetailInfo().outingTimeZone;
            // Days are rounded up with a floor of 1. A start at 00:00 on day 1 and an end at
            // 23:59:59.999 on day 3 differ by three days minus 1 ms, which ceil turns into 3;
            // equal start and end give 0, which is raised to 1.
            int day = (int) Math.ceil(1.0 * (getOutingDetailInfo().endTime - getOutingDetailInfo().startTime) / DateUtil.getDayMillis());
            if (day <= 0)
                day = 1;
            beginTimeView.setText(time+"  共"+day+"天");
        }
    }

    private void initView(){
        setContentView(R.layout.outing_base_information_view);
        TitleBar titleBar = findViewById(R.id.title);
        RecyclerView rvItem = findViewById(R.id.rvItem);
        // Three-column grid of registration-field cells.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // After the removals below, the list reads name, phone, gender, ID card, insurance
                // number, outdoor experience, emergency contact, so position 6 is the
                // emergency-contact cell, whose longer label takes two of the three columns.
                if(position == 6) {
                    return 2;
                }
                return 1;
            }
        });
        rvItem.setLayoutManager(layoutManager);
        // These keys get no grid cell. The emergency phone is toggled together with the emergency
        // contact, but the keys can still appear in selectedOptions.
        Iterator<OutingApplyOption> iterator = applyOptions.iterator();
        while (iterator.hasNext()){
            OutingApplyOption next = iterator.next();
            if(next.key.equals("insuranceOp") || next.key.equals("紧急联系电话") || next.key.equals("身份证号")){
                iterator.remove();
            }
        }

        // Click handlers are reassigned on every bind because recycled cells change role. Branch
        // order sets the role: the last position is the add cell, positions 0 and 1 are required,
        // and the rest are custom or built-in toggles.
        optionsAdapter = new CommonAdapter<OutingApplyOption>(activity, R.layout.itemview_options_tv, applyOptions) {
            @Override
            protected void convert(ViewHolder holder, final OutingApplyOption option, final int position) {
                final TextView textView = (TextView) holder.getConvertView();
                textView.setSelected(option.isSelected);
                if (position == applyOptions.size()-1)
                {
                    textView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            int count = applyOptions.size();
                            // The count includes the add cell: with 21 entries (20 fields plus the
                            // add cell) the toast appears, while at 20 one more field can still be
                            // added.
                            if (count > 20) {
                                ToastManager.showText(String.format("已经创建%d个填写项了,不要贪心哦!", count), true);
                                return;
                            }

                            new OptionEditDialog(activity).show();
                        }
                    });
                    // Forced off after the generic setSelected above, so the add cell never
                    // renders as selected.
                    textView.setSelected(false);
                } else if (position == 0 || position == 1)
                {
                    // Required name and phone cells only show a toast; they were created selected
                    // and can't be cleared here.
                    textView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            ToastManager.showText(String.format("<%s>是必选项!", textView.getText()), false);
                        }
                    });
                } else
                {
                    if (option.isCustom)
                    {
                        // Custom fields open an action sheet: edit reopens OptionEditDialog on
                        // this option, and delete asks for confirmation first.
                        textView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                ActionSheetDialog sheetDialog = new ActionSheetDialog(activity).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                                sheetDialog.setTitle("自定义项");
                                sheetDialog.addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int itemIndex) {
                                        new OptionEditDialog(activity, option).show();
                                    }
                                });

                                sheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int itemIndex) {
                                        MessageDialog.showTwoButtonDialog(activity, "删除", String.format("删除<%s>报名项?", textView.getText()), "确定", "不删除", new ButtonDialog.ButtonListener(){
                                            @Override
                                            public void ok() {
                                                // Removed from both lists. selectedOptions may hold
                                                // a separate copy of the option, so removing it
                                                // there depends on OutingApplyOption.equals.
                                                applyOptions.remove(option);
                                                selectedOptions.remove(option);
                                                optionsAdapter.notifyDataSetChanged();
                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        });
                                    }
                                });
                                sheetDialog.show();
                            }
                        });
                    } else
                    {
                        textView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // While one-key buy is checked, the ID and insurance-number cells
                                // stay locked on, matching the checkbox listener that forces them
                                // selected.
                                if(oneKeyBuyCheckBox.isChecked() && (option.key.equals("身份证") || option.key.equals("身份证号")
                                        || option.key.equals("保险单号"))) {
                                    ToastManager.showText("请先取消已勾选的一键购买保险许可", true);
                                    return;
                                }
                                // The new state comes from the cell's visual state, and
                                // option.isSelected is made to mirror it.
                                boolean isSelected = !textView.isSelected();
                                textView.setSelected(isSelected);
                                option.isSelected = isSelected;
                                if (selectedOptions != null) {
                                    if (isSelected) {
                                        // Selecting the emergency contact adds new contact and
                                        // phone entries, and clearing it removes every entry with
                                        // either key, so the two always enter and leave the
                                        // submitted list together.
                                        if(option.key.equals("紧急联系人")) {
                                            selectedOptions.add(OutingApplyOption.create("紧急联系人"));
                                            selectedOptions.add(OutingApplyOption.create("紧急联系电话"));
                                        } else {
                                            selectedOptions.add(option);
                                        }
                                    } else {
                                        if(option.key.equals("紧急联系人")) {
                                            Iterator<OutingApplyOption> iterator = selectedOptions.iterator();
                                            while (iterator.hasNext()) {
                                                OutingApplyOption next = iterator.next();
                                                if(next.key.equals("紧急联系人") || next.key.equals("紧急联系电话")) {
                                                    iterator.remove();
                                                }
                                            }
                                        } else {
                                            selectedOptions.remove(option);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }

                // The emergency-contact cell is labelled as contact plus phone because it stands
                // for both entries.
                textView.setText(option.key.equals("紧急联系人") ? "紧急联系人及电话" : option.key);
            }
        };

        rvItem.setAdapter(optionsAdapter);
        // Confirm submits without asking; the back button below asks first when something changed.
        confirmButton = titleBar.addRightText("确定", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submit(false);
            }
        });
        titleBar.addBackButton(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submit(true);
            }
        });

        titleBar.setTitle(activity.getString(R.string.outing_base_information));
        LinearLayout llOutingBeginTime = findViewById(R.id.llOutingBeginTime);
        llOutingBeginTime.setOnClickListener(this);
        beginTimeView = findViewById(R.id.tvOutingBeginTime);
        LinearLayout llStartAddress =  findViewById(R.id.llStartAddress);
        llStartAddress.setOnClickListener(this);
        ImageView ivDestination = findViewById(R.id.ivDestination);
        ivDestination.setOnClickListener(this);
        labelsLayout = findViewById(R.id.allLabels);
        startAddressView = findViewById(R.id.tvStartAddress);
        sitesListView =  ((ListView) findView(R.id.llSites));
        sitesAdapter = new SiteAdapter();
        sitesListView.setAdapter(sitesAdapter);
        addSiteButton =  (TextView) findView(R.id.tvAddSite);
        addSiteButton.setOnClickListener(this);
        themeEdit =  findViewById(R.id.etOutingTheme);
        // This runs before each edit, but refreshConfirmButton posts its check, so the check reads
        // the text after the edit has been applied.
        themeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                refreshConfirmButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        oneKeyBuyCheckBox = findViewById(R.id.cbAllowOneKeyBuy);
        // Checking forces the ID and insurance-number cells selected. Whether the box was checked
        // or cleared, selectedOptions then gets an ID entry and an insurance-number entry if it
        // lacks one; a key of either 身份证号 or 身份证 counts as an ID entry.
        oneKeyBuyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                oneKeyBuyFlag = isChecked ? 1 : 0;
                if(isChecked) {
                    for (OutingApplyOption option : applyOptions) {
                        if(option.key.equals("身份证号") || option.key.equals("身份证") || option.key.equals("保险单号")) {
                            option.isSelected = true;
                        }
                    }
                    optionsAdapter.notifyDataSetChanged();
                }
                boolean hasIdCard = false;
                boolean hasInsuranceNo = false;
                for (OutingApplyOption selectedOption : selectedOptions) {
                    switch (selectedOption.key) {
                        case "身份证号":
                        case "身份证":
                            hasIdCard = true;
                            break;
                        case "保险单号":
                            hasInsuranceNo = true;
                            break;
                    }
                }
                if(!hasIdCard) {
                    selectedOptions.add(OutingApplyOption.create("身份证"));
                }
                if(!hasInsuranceNo) {
                    selectedOptions.add(OutingApplyOption.create("保险单号"));
                }
            }
        });

        // Set after the listener is attached, so a saved flag of 1 runs the listener and fills the
        // insurance fields. Setting an unchecked box to false does not call the listener.
        oneKeyBuyCheckBox.setChecked(getOutingDetailInfo().insuranceAutoBuy == 1);

        // Must run after every view above has been found, because the restores write into them.
        restoreAll();
    }

    private void refreshGatherSites()
    {
        // Sorts the shared list in place by gather time, so index 0 is the earliest site, which
        // loadTimeZone reads.
        if(gatherSites != null && !gatherSites.isEmpty()) {
            Collections.sort(gatherSites, new Comparator<GatherSite>() {
                @Override
                public int compare(GatherSite o1, GatherSite o2) {
                    return Long.compare(o1.time, o2.time);
                }
            });
        }
        // Cleared so that SiteViewHolder.bind refills them from the rows as they are bound; with
        // no sites they stay null.
        gatherSiteName = null;
        gatherLatLng = null;
        sitesAdapter.setSites(gatherSites);
        // The add button shows the next site number; for example, two sites give 3.
        // ListUtil.getSize is used because gatherSites may be null.
        addSiteButton.setText(getContext().getString(R.string.add_gather_point, ListUtil.getSize(gatherSites) + 1));
        refreshConfirmButton();
    }

    private void loadTimeZone() {
        if(gatherSites != null && gatherSites.size() > 0) {
            // Looks up the time zone for the first, earliest site's coordinates; an empty or
            // failed answer keeps the current zone.
            UserAPI.getTimeZoneAsync(gatherSites.get(0).lat, gatherSites.get(0).lon, new HttpCallback<String>() {
                @Override
                public void onAfterUIThread(@Nullable String data, int failed, @Nullable String errorDesc, @Nullable Exception error) {
                    if(!TextUtils.isEmpty(data)) {
                        timeZone = data;
                        if(!TextUtils.isEmpty(startDateText) && !TextUtils.isEmpty(endDateText)) {
                            // Reparsing the kept date texts in the new zone keeps the same
                            // calendar days while moving the millis. 86399999 is one day in ms
                            // minus 1, which makes endTime the last millisecond of the end day.
                            startTime = DateUtil.parseTime(startDateText, timeZone, "yyyy-MM-dd");
                            endTime = DateUtil.parseTime(endDateText, timeZone, "yyyy-MM-dd") + 86399999L;
                        }
                    }
                }
            });
        }
    }

    private void showDatePicker()
    {
        // A new picker is built on every open and pre-filled from the current range.
        datePickerDialog = new PositionedDialog(activity);
        datePickerDialog.setCanceledOnTouchOutside(true);
        DatePicker dialogView = new DatePicker(activity, timeZone);
        dialogView.setMode(DPMode.MULTIPLE);
        dialogView.setOnDateSelectedListener(new OnMultipleDatePickedListener() {
            @Override
            public void onDateSelected(List<String> dates) {
                // The range runs from the first to the last entry of dates, while the label shows
                // dates.size(); the two agree when the picked dates are consecutive days.
                if(dates != null && dates.size() > 0) {
                    startDateText = dates.get(0);
                    endDateText = dates.get(dates.size()-1);
                    startTime = DateUtil.parseTime(dates.get(0), timeZone, "yyyy-MM-dd");
                    endTime = DateUtil.parseTime(dates.get(dates.size()-1), timeZone, "yyyy-MM-dd") + 86399999L;
                    beginTimeView.setText(dates.get(0) + "  共" + dates.size() + "天");
                } else {
                    // An empty pick clears the label, which disables confirm, but the stored times
                    // are left as they were.
                    beginTimeView.setText("");
                }
                refreshConfirmButton();
                datePickerDialog.dismiss();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        datePickerDialog.addContentView(dialogView, params);
        datePickerDialog.setBottomFullWidth();
        ArrayList<Long> selectedList = null;
        int year;
        int month;
        // Rebuilds one entry per day from startTime while it is below endTime; for example, a
        // start at 00:00 on day 1 and an end at 23:59:59.999 on day 3 give days 1, 2 and 3.
        if(startTime > 0 ) {
            long tempStartTime = startTime;
            long tempEndTime = endTime;
            selectedList = new ArrayList<>();
            long time = tempStartTime;
            while(time < tempEndTime) {
                selectedList.add(time);
                time += DateUtil.getDayMillis();
            }
            dialogView.setSelectedDate(selectedList);
            int[] yearMonth = DateUtil.getYearMonth(startTime, timeZone);
            year = yearMonth[0];
            month = yearMonth[1];
        } else {
            // With no range yet, the picker opens on the current month in timeZone with nothing
            // selected.
            long time = System.currentTimeMillis();
            int[] yearMonth = DateUtil.getYearMonth(time, timeZone);
            year = yearMonth[0];
            month = yearMonth[1];
            dialogView.setSelectedDate(null);
        }
        dialogView.setDate(year, month, !activity.isCreate);
        datePickerDialog.show();
    }

    /**
     * 显示目的地弹出框
     */
    private void showDestinationDialog()
    {
        // Created once and reused, so its result listener is attached only once.
        if (locationSearchDialog == null)
        {
            locationSearchDialog = new LocationSearchDialog(activity, null);
            locationSearchDialog.setResultListener(new LocationSearchDialog.OnLocationSelectedListener() {
                @Override
                public void onLocationSelected(LocationSearchResult locationSearchResult) {
                    locationSearchDialog.dismiss();
                    // Repeated names are ignored, which keeps destinations unique; the label
                    // removal in addLabel relies on this because it uses indexOf.
                    if (!destinations.contains(locationSearchResult.getName())) {
                        destinations.add(locationSearchResult.getName());
                        refreshLabels(destinations);
                        //获取城市ID
                        resolveCityId(locationSearchResult);
                        DestinationSites e = new DestinationSites();
                        e.setLat(locationSearchResult.getGpsLocation().latitude);
                        e.setLon(locationSearchResult.getGpsLocation().longitude);
                        e.setName(locationSearchResult.getName());
                        // A district id is set only when RegionManager finds the province, city
                        // and area; otherwise it stays unset.
                        Region r = RegionManager.getInstance().queryRegion(locationSearchResult.getProvinceName(), locationSearchResult.getCityName(), locationSearchResult.getAreaName());
                        if(r != null) {
                            e.setDistrictId(getRegionIdString(r));
                        }
                        destinationSites.add(e);
                    }
                }
            });
        }
        locationSearchDialog.show();
    }

    private void openAddressPicker()
    {
        AddressInfoActivity.start(activity, 2, 111);
    }

    private void refreshConfirmButton()
    {
        // Posted through MainHandler so it can be called from any thread. refreshGatherSites posts
        // it right after SiteAdapter.setSites has posted its own runnable.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                // All five must hold: theme text, time label, start-address label, at least one
                // destination and at least one gather site. A null adapter does not block the
                // button.
                if (!TextUtils.isEmpty(EditTextUtil.getText(themeEdit)) && !TextUtils.isEmpty(TextViewUtil.getContent(beginTimeView)) && !TextUtils.isEmpty(TextViewUtil.getContent(startAddressView)) && ListUtil
                        .getSize(destinations) > 0 && (sitesAdapter == null || (sitesAdapter.getSites() != null && !sitesAdapter.getSites().isEmpty())))
                {
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(getContext().getResources().getColor(R.color.text_green));
                } else
                {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(getContext().getResources().getColor(R.color.text_green_90));
                }
            }
        });
    }


    private ArrayList<GatherSite> copySites()
    {
        // A deep copy, so site edits don't change outingInfo.sites, which submit compares against.
        // index is numbered from 1 in list order; for example, three sites get 1, 2 and 3.
        ArrayList<GatherSite> result = OutingDetailInfo.deepCopy(getOutingDetailInfo().sites);
        if (result != null)
        {
            for (int i = 0; i < result.size(); i++)
            {
                result.get(i).index = i + 1;
            }
        }
        return result;
    }

    private ArrayList<OutingApplyOption> copyOptions()
    {
        return OutingDetailInfo.deepCopy(getOutingDetailInfo().options);
    }


    /**
     * 显示集合地点的Dialog
     */
    private void showAddMeetingSiteDialog()
    {
        // Opened on the shared list and the current zone, with true where a row click passes
        // false.
        AddMeetingSiteDialog addMeetingSiteDialog = new AddMeetingSiteDialog(activity, gatherSites, true, timeZone);
        addMeetingSiteDialog.show();
    }

    /**
     * Writes the saved values into the views created in initView, so it must run after them; each
     * restore leaves its view alone when the saved value is empty.
     */
    void restoreAll()
    {
        restoreOutingName();
        restoreTime();
        restoreStartAddress();
        restoreDestinations();
        refreshGatherSites();
        refreshConfirmButton();
    }

    private void addLabel(final String destination)
    {
        View v = LayoutInflater.from(activity).inflate(R.layout.view_dest_textview, null);
        TextView tvLabel = v.findViewById(R.id.tvLabel);
        ImageView ivRemove = v.findViewById(R.id.ivRemove);
        tvLabel.setText(destination);
        // Removing a label drops the city id at the same index (when that many ids exist), the
        // first destinationSites entry with that name, and the name itself, then rebuilds all
        // labels.
        ivRemove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (destinations.contains(destination))
                {
                    int index = destinations.indexOf(destination);
                    // The bounds check covers city lookups that haven't answered yet, when there
                    // are fewer ids than names.
                    if(destinationCityIds != null && !destinationCityIds.isEmpty() && index < destinationCityIds.size()) {
                        destinationCityIds.remove(index);
                    }

                    if(destinationSites != null && !destinationSites.isEmpty()) {
                        for (DestinationSites ite : destinationSites) {
                            if(destination.equals(ite.getName())) {
                                // The break right after the removal ends the for-each before the
                                // list is iterated again, which would otherwise throw
                                // ConcurrentModificationException.
                                destinationSites.remove(ite);
                                break;
                            }
                        }
                    }

                    destinations.remove(destination);
                    refreshLabels(destinations);
                }
            }
        });
        labelsLayout.addView(v);
    }
    private void addOption(OutingApplyOption newOption)
    {
        // Inserts just before the last element so the add cell stays last; for example, [姓名, ＋]
        // plus 手机 gives [姓名, 手机, ＋].
        int index = applyOptions.size();
        applyOptions.add(index - 1, newOption);
    }

    /**
     * 提交信息
     *
     * @param save 为true时若有改动先询问是否保存
     */
    private void submit(boolean save)
    {
        // Joins destinations with commas; for example, [A, B, C] gives "A" at i=0, "A,B" at i=1
        // and "A,B,C" at i=2, and no destinations give an empty string.
        destination = "";
        int size = ListUtil.getSize(destinations);
        if(size == 1) {
            destination = destinations.get(0);
        } else if(size > 1) {
            for(int i=0; i<size; i++) {
                String temp = TextUtils.isEmpty(destination) ? "" : destination + ",";
                destination = temp + destinations.get(i);
            }
        }
        outingName = EditTextUtil.getText(themeEdit);
        // With save set, the dialog closes without posting when every field equals outingInfo:
        // name, both times and their texts, zone, start address, destination string, option list,
        // site list and insurance flag. An empty saved string matches an empty current value, and
        // the list checks depend on the elements' equals.
        if (save && ((!TextUtils.isEmpty(getOutingDetailInfo().outingName) ? getOutingDetailInfo().outingName.equals(outingName) : TextUtils.isEmpty(outingName))
                        && (getOutingDetailInfo().startTime == startTime) && getOutingDetailInfo().strStartTime.equals(startDateText)
                        && (getOutingDetailInfo().endTime == endTime) && getOutingDetailInfo().strEndTime.equals(endDateText)
                        && getOutingDetailInfo().outingTimeZone.equals(timeZone)
                        && (!TextUtils.isEmpty(getOutingDetailInfo().startAddress) ? getOutingDetailInfo().startAddress.equals(startAddress) : TextUtils.isEmpty(startAddress))
                        && (!TextUtils.isEmpty(getOutingDetailInfo().destination) ? getOutingDetailInfo().destination.equals(destination) : TextUtils.isEmpty(destination))
                        && (getOutingDetailInfo().options != null ? getOutingDetailInfo().options.equals(selectedOptions) : selectedOptions == null)
                        && (getOutingDetailInfo().sites != null ? getOutingDetailInfo().sites.equals(sitesAdapter.getSites()) : sitesAdapter.getSites() == null)
                         && getOutingDetailInfo().insuranceAutoBuy == oneKeyBuyFlag))
        {
            dismiss();
            return;
        }
        // Something changed, so the user is asked: saving posts the event, and not saving just
        // dismisses, discarding the edits.
        if (save)
        {
            MessageDialog.showTwoButtonDialog(activity,"温馨提示", "是否保存当前编辑的内容？", getContext().getString(R.string.save1), "不保存",
                    new ButtonDialog.ButtonListener() {
                        @Override
                        public void ok() {
                            EventUtil.post(new EventOutingBaseInformationChanged(startTime, endTime, gatherTime, startAddress,
                                    startAddressId, gatherSiteName, destination, outingName, gatherLatLng, false, selectedOptions, gatherSites, destinationCityIds, startDateText, endDateText, timeZone, destinationSites, oneKeyBuyFlag));
                            dismiss();
                        }

                        @Override
                        public void cancel() {
                            dismiss();
                        }
                    });
        }
        else
        {
            // Confirm posts the same event as the save choice, with no comparison first.
            EventUtil.post(new EventOutingBaseInformationChanged(startTime, endTime, gatherTime, startAddress, startAddressId, gatherSiteName, destination, outingName, gatherLatLng, false, selectedOptions, gatherSites, destinationCityIds, startDateText, endDateText, timeZone, destinationSites, oneKeyBuyFlag));
            dismiss();
        }

    }



    public void onRegionSelected(int regionId)
    {
        // Non-positive region ids are ignored.
        if(regionId <= 0)
            return;

        String fullName = RegionUtil.INSTANCE.getRegionNames(regionId, 3);
        String fullId = RegionUtil.INSTANCE.getRegionIds(regionId, 3);

        // Stores the full dash-joined name and ids. The label shows the second part only when
        // there are exactly two parts, and the first part otherwise: "P-C" shows "C", "P-C-D"
        // shows "P" and "P" shows "P".
        if (!TextUtils.isEmpty(fullName)) {
            startAddress = fullName;
            startAddressId = fullId;
            String[] split;
            if (startAddress.contains("-"))
            {
                split = startAddress.split("-");
            } else
            {
                split = new String[]{fullName};
            }
            if (split.length == 2)
            {
                startAddressView.setText(split[1]);
            } else
            {
                startAddressView.setText(split[0]);
            }
        }
        // Runs even when the name lookup came back empty.
        refreshConfirmButton();
    }

    @NotNull
    private String getRegionIdString(Region region) {
        // The region's full id chain joined with dashes, used as a destination's district id.
        return region.getFullIdStringLink(true, "-");
    }

    /**
     * 解析得到目的地城市对应的城市ID
     * @param locationSearchResult 选中的目的地
     */
    private void resolveCityId(LocationSearchResult locationSearchResult) {
        // On success (resultId 0 and a non-null region) the region id is appended; on failure 0 is
        // appended, so each answered lookup adds exactly one entry.
        SiteInfoUtils.getAddressIdForCityName(locationSearchResult.getCityName(), new OnResultTListener<Region>() {
            @Override
            public void onResponse(short requestCode, int resultId, String message, Region region) {
                if(resultId == 0 && region != null) {
                    destinationCityIds.add(region.getId());
                } else {
                    LogUtil.e("获取目的城市ID失败");
                    destinationCityIds.add(0L);
                }
            }
        });
    }

    /**
     * 刷新目的地标签
     */
    private void refreshLabels(final ArrayList<String> tempStyle)
    {
        // Posted to the layout so the rebuild runs on its UI thread. The passed list is the
        // destinations field itself, so labels always reflect its state when the runnable runs.
        labelsLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                labelsLayout.removeAllViews();
                if (tempStyle != null)
                {
                    for (int i = 0; i < tempStyle.size(); i++)
                    {
                        String style = tempStyle.get(i);
                        addLabel(style);
                    }
                    // Refreshed only when a list was passed, since a destination count change can
                    // toggle confirm.
                    refreshConfirmButton();
                }
            }
        });
    }


    /**
     * Shows gather sites in list order with numbers from 1. It holds the same list object as
     * gatherSites, which submit compares and posts.
     */
    class SiteAdapter extends BaseAdapter
    {
        private ArrayList<GatherSite> sites;

        @Override
        public int getCount() {
            return ListUtil.getSize(sites);
        }

        @Override
        public GatherSite getItem(int position) {
            return ListUtil.getItem(sites, position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used, so every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SiteViewHolder holder = null;
            if (convertView == null)
            {
                convertView = View.inflate(getContext(), R.layout.item_view_add_site, null);
                holder = new SiteViewHolder(convertView);
                convertView.setTag(holder);
            } else
            {
                holder = (SiteViewHolder)convertView.getTag();
            }
            // position + 1 is both the displayed number and the index written into the site.
            holder.bind(position + 1, getItem(position));
            return convertView;
        }
    
        ArrayList<GatherSite> getSites()
        {
            // Null until the first posted setSites runs; refreshConfirmButton treats null as
            // having no sites.
            return sites;
        }
    
        public void setSites(final ArrayList<GatherSite> sites)
        {
            // Replaced on the main thread, so getSites and getCount change only when this runnable
            // runs. A null list becomes an empty one and hides the list view. The height is set
            // after notifyDataSetChanged so it reflects the new rows.
            MainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (sites == null)
                    {
                        SiteAdapter.this.sites = new ArrayList<>();
                    } else
                    {
                        SiteAdapter.this.sites = sites;
                    }
                    if (SiteAdapter.this.sites.isEmpty())
                    {
                        sitesListView.setVisibility(View.GONE);
                    } else
                    {
                        sitesListView.setVisibility(View.VISIBLE);
                    }
                    notifyDataSetChanged();
                    ListViewHelper.setListViewHeight(sitesListView);
                }
            });
            
        }
    }
    
    /**
     * Edits a registration field's key and its optional choice items. With no original it creates
     * a new field; otherwise it works on a copy and writes back only on save, so closing without
     * saving leaves the grid unchanged.
     */
    class OptionEditDialog extends TemplateActivity2
    {
        /**
         * One EditText per choice row in display order; removing a row from the layout also
         * removes it here.
         */
        private final ArrayList<EditText> itemEdits = new ArrayList<>();
        /**
         * 选项、填写项
         */
        private OutingApplyOption originalOption;
        private OutingApplyOption editingOption;
        private LimitByChineseLengthEditText keyEdit;
        private TextView      addItemText;
        private LinearLayout  itemsLayout;
        private LinearLayout  listContainer;
        OptionEditDialog(Context context)
        {
            // Create mode: delegates with a null original.
            this(context, null);
        }
    
        private void updateItemCount()
        {
            // Shows the number of the next choice; for example, two rows show 3.
            addItemText.setText(StringFormatUtil.format(R.string.ph_add_outing_apply_option_item, itemEdits.size() + 1));
        }
        
        private void saveOption()
        {
            editingOption.key = EditTextUtil.getText(keyEdit);
            // An empty key opens a prompt: continue editing does nothing, and close dismisses
            // without saving.
            if (TextUtils.isEmpty(editingOption.key))
            {
                MessageDialog.showTwoButtonDialog(activity, "报名项", "报名项为空,无法保存!", "继续编辑", "关闭页面",
                        new ButtonDialog.ButtonListener() {
                            @Override
                            public void ok() {

                            }

                            @Override
                            public void cancel() {
                                OptionEditDialog.this.dismiss();
                            }
                        });
                return;
            }
            // A key that OutingApplyOption.containKey reports as present is rejected; this check
            // runs in both create and edit mode.
            if (OutingApplyOption.containKey(editingOption.key)) {
                ToastManager.showText("已有相同的报名填写项，请不要重复添加哦！", false);
                return;
            }


            // Rebuilds items from the rows. Blank rows are skipped, and a repeated value aborts
            // with its 1-based row number; for example, rows [a, "", a] stop at row 3.
            editingOption.items.clear();
            for (int i = 0; i < itemEdits.size(); i++)
            {
                String item = EditTextUtil.getText(itemEdits.get(i));
                if (TextUtils.isEmpty(item))
                    continue;
                if (editingOption.items.contains(item))
                {
                    ToastManager.showText(String.format("第%d个选项<%s>重名了,请先修改!", i+1, item), false);
                    return;
                }
    
                editingOption.items.add(item);
            }
            // A field with no choices is stored with null items rather than an empty list.
            if (editingOption.items.size() <= 0)
            {
                editingOption.items = null;
            }
    
            // A new field is inserted before the add cell. An edited field has its old entry
            // removed from selectedOptions, and its grid object is overwritten through copy.
            if (originalOption == null)
            {
                addOption(editingOption);
            } else
            {
                selectedOptions.remove(originalOption);
                originalOption.copy(editingOption);
            }
            // In both modes editingOption is then added to selectedOptions, so the field is
            // submitted as selected.
            selectedOptions.add(editingOption);
            optionsAdapter.notifyDataSetChanged();
            dismiss();
        }
    
        OptionEditDialog(Context context, OutingApplyOption originalOption)
        {
            super(context);
            setContentView(R.layout.dialog_apply_option_edit);
            this.originalOption = originalOption;
            // copyOrCreate gives a new option when there is no original; items is forced non-null
            // so the row loop below can iterate it.
            this.editingOption = OutingApplyOption.copyOrCreate(this.originalOption);
            if (this.editingOption.items == null)
                this.editingOption.items = new ArrayList<>();
            this.titleBar.addBackButton(this);
            this.titleBar.setTitle("添加报名填写项");

            this.titleBar.addRightText(context.getString(R.string.save1), new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    saveOption();
                }
            });

            final ImageView arrowIcon = findViewById(R.id.ivArrow);
            // Shows or hides the choice list and swaps the arrow to match.
            findViewById(R.id.llShowHideList).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ButtonUtils.avoidClickRepeatly(v);
                    boolean showed = listContainer.getVisibility() == View.VISIBLE;
                    listContainer.setVisibility(showed ? View.GONE:View.VISIBLE);
                    if (showed)
                    {
                        arrowIcon.setImageResource(R.mipmap.commom_arrow_right_grey);
                    }else
                    {
                        arrowIcon.setImageResource(R.mipmap.commom_arrow_down_grey);
                    }
                }
            });
            itemsLayout = findViewById(R.id.llItems);
            listContainer = findViewById(R.id.ll);
            // The choice list starts open only when the field already has choices.
            if (ListUtil.isEmpty(this.editingOption.items))
            {
                listContainer.setVisibility(View.GONE);
                arrowIcon.setImageResource(R.mipmap.commom_arrow_right_grey);
            }else
            {
                listContainer.setVisibility(View.VISIBLE);
                arrowIcon.setImageResource(R.mipmap.commom_arrow_down_grey);
            }

            this.keyEdit = findViewById(R.id.etOptionKey);
            // The pattern matches any character other than digits, Latin letters and the CJK range
            // 4E00 to 9FA5. The watcher is attached before setText, so the restored key also
            // passes through it.
            FilterTextWatcher filterTextWatcher = new FilterTextWatcher(this.keyEdit, "[^0-9a-zA-Z\u4e00-\u9fa5]");
            filterTextWatcher.setTipMessage("只支持输入数字,英文字母和汉字!");
            this.keyEdit.addTextChangedListener(filterTextWatcher);
            this.keyEdit.setText(this.editingOption.key);
            this.itemEdits.clear();
            for (String s : this.editingOption.items)
            {
                addItemEdit(s);
            }
            View addItemFooter = findViewById(R.id.vFooter);
            this.addItemText = findViewById(R.id.tvAdd);
            updateItemCount();
            addItemFooter.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Another row is added only when every existing row is non-blank after
                    // trimming and unique; HashSet.add returns false on a repeat, so [a, b, a]
                    // stops at row 3.
                    int size = itemEdits.size();
                    HashSet<String> itemSet = new HashSet<>();
                    for (int i = 0; i < size; i++)
                    {
                        String s = EditTextUtil.getText(itemEdits.get(i));
                        if (TextUtils.isEmpty(s.trim()))
                        {
                            ToastManager.showText(String.format("第%d个选项还是空的,请先编辑!", i+1), false);
                            return;
                        }else if (!itemSet.add(s))
                        {
                            ToastManager.showText(String.format("第%d个选项<%s>重名了,请先修改!", i+1, s), false);
                            return;
                        }
                    }
                    addItemEdit("");
                    updateItemCount();
                }
            });
        }
    
        private void addItemEdit(String key)
        {
            // Adds a row tracked in itemEdits. Its remove button drops both the EditText and the
            // row view and renumbers the add text. The new field takes focus, so restoring several
            // rows leaves the last one focused.
            final View itemView = View.inflate(activity, R.layout.itemview_option_item, null);
            final EditText itemEdit = itemView.findViewById(R.id.etOptionItem);
            itemEdit.setText(key);
            itemEdits.add(itemEdit);
            itemView.findViewById(R.id.ivRemove).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    itemEdits.remove(itemEdit);
                    itemsLayout.removeView(itemView);
                    updateItemCount();
                }
            });
            itemsLayout.addView(itemView);
            itemEdit.requestFocus();
        }

    }
    /**
     * Caches a site row's views; bind also writes state that the enclosing dialog shares.
     */
    class SiteViewHolder {
        private final View itemView;
        TextView nameText;
        TextView timeText;
        TextView indexText;
        SiteViewHolder(View convertView)
        {
            this.itemView = convertView;
            indexText = (TextView)convertView.findViewById(R.id.tvIndex);
            nameText = (TextView)convertView.findViewById(R.id.tvSite);
            timeText =  ((TextView)convertView.findViewById(R.id.tvTime));
        }
    
        public void bind(int i, GatherSite item)
        {
            // A null item leaves the row as it was, including any click handler from earlier use.
            if (item == null)
            {
                return;
            }
            // Writes the displayed 1-based number back into the shared GatherSite.
            item.index = i;
            final String site = item.name;
            final double lat = item.lat;
            final double lon = item.lon;
            final long time = item.time;
            // Every row opens AddMeetingSiteDialog on the whole list, passing false where the add
            // button passes true.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AddMeetingSiteDialog addMeetingSiteDialog = new AddMeetingSiteDialog(activity, gatherSites, false, timeZone);
                    addMeetingSiteDialog.show();
                }
            });
            // Rows with a name overwrite gatherSiteName, gatherTime and gatherLatLng, so those
            // fields hold whichever named row was bound last, and submit posts them.
            if (!TextUtils.isEmpty(site))
            {
                indexText.setText("集合点" + (i));
                gatherSiteName = site;
                gatherTime = time;
                gatherLatLng = new LatLng(lat, lon, false);
                nameText.setText(site);
                // The time is shown in the outing's zone, not the device zone.
                timeText.setText(item.getTimeHM(timeZone));
            }
        }
    }
}
