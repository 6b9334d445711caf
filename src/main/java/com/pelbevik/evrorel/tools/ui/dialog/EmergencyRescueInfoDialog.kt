/*
 * Rescue form dialog. onCreate fills the phone, contacts, chosen codes and files from rescueDto,
 * locks editing when loadType is 3, and wires two option grids and a horizontal media strip. The
 * choices and media live in the dialog's public lists, which the adapters read and helper classes
 * change. submit requires at least one emergency type and one health code and marks the missing
 * section red. It then runs EmergencyRescueSubmitTask off the UI thread. uploadMediaFiles is the
 * blocking step that turns images into file ids, reusing ids already in uploadImageIds.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.app.Activity
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.evrorel.domain.EmergencyRescueDto
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.comm.SyncFileUploader
import com.pelbevik.evrorel.tools.databinding.DialogEmergencyRescueInfoBinding
import com.pelbevik.evrorel.tools.databinding.ItemviewEmergecyRescueImageBinding
import com.pelbevik.evrorel.tools.model.FileType
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity
import com.pelbevik.evrorel.tools.ui.activity.map.SafetyGuardianActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import com.pelbevik.evrorel.tools.utils.setImageId
import com.pelbevik.evrorel.tools.utils.setImageUrl
import kotlinx.android.synthetic.main.common_edit_line.view.edtContent
import org.jetbrains.anko.doAsync

/**
 * 应急救援信息弹窗
 *
 * loadType 1 submits a new rescue request; 3 shows the raised one read-only, where the cancel
 * button asks to cancel the rescue. Scene images are kept in [imageList]; the adapter adds a
 * trailing "+" slot (a null entry) while images can be added.
 */
class EmergencyRescueInfoDialog(
        private val activity: Activity,
        var location: Location?,
        var loadType: Int,
        var rescueDto: EmergencyRescueDto?
) : BaseDialog2(activity) {

    /**
     * Inflated when the dialog is constructed. onCreate sets its root as the dialog's content.
     */
    val binding: DialogEmergencyRescueInfoBinding = DialogEmergencyRescueInfoBinding.inflate(layoutInflater)

    /** 0: rescue submitted, 1: rescue cancelled */
    var onCallback: ((Int) -> Unit)? = null
        private set

    /** Set when the preview may have changed the images; the activity reloads them on resume. */
    var needRefreshAttaches = false

    /** 现场图片/视频 (ImageBean) */
    val imageList = ArrayList<Any>()

    /** Uploaded file ids, keyed by local path or by the file id as text */
    val uploadImageIds = HashMap<String, Long>()

    /**
     * Chosen emergency type codes. Each code is the 1-based row position in
     * R.array.emergency_rescue_types.
     */
    val selectedEmergencyTypes = ArrayList<Int>()

    /**
     * Chosen health condition codes, 1-based positions in R.array.emergency_rescue_health_codes.
     */
    val selectedHealthCodes = ArrayList<Int>()

    /**
     * A single adapter instance, so updateImageData can refresh the strip after imageList changes.
     */
    private val imageAdapter = ImageAdapter()

    /**
     * The title's original colours, restored when a highlight is removed.
     */
    private val titleColors by lazy { binding.tvEmergencyTitle.textColors }

    fun setOnCallback(callback: (Int) -> Unit) {
        onCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Reading titleColors here captures the colours before highlightTitle can turn a title
        // red.
        titleColors
        // Existing request data is copied in. Without a rescueDto the form starts empty.
        rescueDto?.let { dto ->
            binding.celMyPhone.edtContent.setText(dto.phone)
            binding.celEmergencyContact.edtContent.setText(dto.emergencyContactName)
            binding.celEmergencyContactPhone.edtContent.setText(dto.emergencyContactPhone)
            dto.typeCodes?.let { selectedEmergencyTypes.addAll(it) }
            dto.healthCodes?.let { selectedHealthCodes.addAll(it) }
            dto.files?.forEach { file ->
                imageList.add(ImageBean(file.fileId, file.pathOrUrl, file.fileType.toInt()))
                // Server files are keyed by their id as text. This is the key uploadMediaFiles
                // uses for images with a positive fileId, so those files are not uploaded again.
                if (file.fileId > 0) {
                    uploadImageIds[file.fileId.toString()] = file.fileId
                }
            }
        }
        // Only loadType 3 is read-only. Any other value, such as 1, allows editing and shows the
        // ok button.
        val editable = loadType != 3
        binding.celMyPhone.edtContent.isEnabled = editable
        binding.celEmergencyContact.edtContent.isEnabled = editable
        binding.celEmergencyContactPhone.edtContent.isEnabled = editable
        binding.sbOk.visibility = if (editable) View.VISIBLE else View.GONE

        // Both option grids have three columns; the scene strip scrolls horizontally.
        binding.rvEmergency.layoutManager = GridLayoutManager(context, 3)
        binding.rvEmergency.adapter = DataAdapter(1, context.resources.getStringArray(R.array.emergency_rescue_types))
        binding.rvPhysicalCondition.layoutManager = GridLayoutManager(context, 3)
        binding.rvPhysicalCondition.adapter = DataAdapter(2, context.resources.getStringArray(R.array.emergency_rescue_health_codes))
        binding.rvScene.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvScene.adapter = imageAdapter

        binding.btnClose.setOnClickListener { dismiss() }
        // In read-only mode cancel asks to cancel the raised rescue through
        // EmergencyRescueCancelCallback. Otherwise it simply closes the dialog.
        binding.sbCancel.setOnClickListener {
            if (loadType == 3) {
                ConfirmDialog2.show(context, context.getString(R.string.emergency_rescue_cancel_title),
                        context.getString(R.string.emergency_rescue_cancel_message), EmergencyRescueCancelCallback(this))
            } else {
                dismiss()
            }
        }
        binding.sbOk.setOnClickListener { submit() }
    }

    private fun submit() {
        // Emergency types are checked first. With both lists empty, only that title turns red and
        // the health title is left unchanged.
        if (selectedEmergencyTypes.isEmpty()) {
            highlightTitle(binding.tvEmergencyTitle, true)
            return
        }
        if (selectedHealthCodes.isEmpty()) {
            highlightTitle(binding.tvPhysicalConditionTitle, true)
            return
        }
        // Runs the submit task in the background, where the blocking uploads in uploadMediaFiles
        // may run.
        doAsync(task = EmergencyRescueSubmitTask(this))
    }

    /** Marks a section title red while its required choice is missing. */
    fun highlightTitle(textView: TextView, highlight: Boolean) {
        // Passing false restores the colours captured in titleColors.
        if (highlight) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.red))
        } else {
            textView.setTextColor(titleColors)
        }
    }

    /** 打开拍照/相册选择，结果由 SafetyGuardianActivity 交回 [updateImageDataList] */
    fun launchMediaPicker() {
        // Asks for at most the remaining slots. With 4 images held, 9 - 4 = 5 more can be picked.
        RecordPictureOrVideoActivity.launchRecordPicOrVideo(activity, 0, true, MAX_IMAGE_COUNT - imageList.size,
                SafetyGuardianActivity.REQUEST_CODE_MEDIA)
    }

    /** Adds the picked images and refreshes the list. */
    fun updateImageDataList(list: List<ImageBean>) {
        // Appended without a size check. The adapter drops the add slot once 9 or more entries are
        // held.
        imageList.addAll(list)
        updateImageData()
    }

    fun updateImageData() {
        imageAdapter.notifyDataSetChanged()
    }

    /**
     * Uploads the images that have no id yet (blocking: call off the UI thread) and returns the
     * ids of all images in list order. A failed upload gives a non-positive id.
     */
    fun uploadMediaFiles(): ArrayList<Long> {
        val ids = ArrayList<Long>()
        // Entries that are not ImageBean are skipped, so the id list can be shorter than
        // imageList.
        imageList.forEach {
            if (it is ImageBean) {
                // Server images are keyed by their id as text and local images by their path.
                val key = if (it.fileId > 0) it.fileId.toString() else it.localFilePath.orEmpty()
                val cachedId = uploadImageIds[key]
                // A cached positive id skips the upload, so a repeated submit only uploads the
                // files that failed before.
                if (cachedId != null && cachedId > 0) {
                    ids.add(cachedId)
                } else {
                    val newId = SyncFileUploader.getInstance().uploadFile(it.localFilePath, 0)
                    // A failed id is not cached, so the next call tries that file again. It is
                    // still added to the list so the ids stay in imageList order.
                    if (newId > 0) {
                        uploadImageIds[key] = newId
                    }
                    ids.add(newId)
                }
            }
        }
        return ids
    }

    inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ImageHolder>() {

        inner class ImageHolder(val itemBinding: ItemviewEmergecyRescueImageBinding) : RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            return ImageHolder(ItemviewEmergecyRescueImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int {
            // Adds one slot while the form is editable and fewer than 9 entries are held. So 3
            // images give 4 items, 9 images give 9, and read-only mode never adds the slot.
            return if (loadType != 3 && imageList.size < MAX_IMAGE_COUNT) imageList.size + 1 else imageList.size
        }

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            // getOrNull returns null for the add slot, which sits one past the end of the list.
            val image = imageList.getOrNull(position)
            if (image is ImageBean) {
                if (image.fileId > 0) {
                    // Uploaded images load by file id, and local ones by path.
                    holder.itemBinding.imageview.setImageId(image.fileId, 91.toByte())
                } else {
                    holder.itemBinding.imageview.setImageUrl(image.path)
                }
                holder.itemBinding.ivPlay.visibility = if (image.fileType == FileType.VIDEO) View.VISIBLE else View.GONE
                // The delete mark is shown only when the form is editable.
                holder.itemBinding.ivDelete.visibility = if (loadType != 3) View.VISIBLE else View.GONE
            } else {
                // The add slot shows a fixed icon with no play or delete mark.
                holder.itemBinding.imageview.setImageResource(R.mipmap.ic_line_detail_12)
                holder.itemBinding.ivPlay.visibility = View.GONE
                holder.itemBinding.ivDelete.visibility = View.GONE
            }
            // The click handler is given the entry, null for the add slot, along with the bound
            // position and both the dialog and the adapter.
            holder.itemBinding.imageview.setOnClickListener(ImageItemClick(image, this@EmergencyRescueInfoDialog, this, position))
            holder.itemBinding.ivDelete.setOnClickListener(ImageItemRemove(this@EmergencyRescueInfoDialog, position, this))
        }
    }

    /**
     * Option rows; type 1 lists the emergency types, type 2 the health conditions. Codes are the
     * 1-based row positions.
     */
    inner class DataAdapter(val type: Int, private val names: Array<String>) : RecyclerView.Adapter<DataAdapter.DataHolder>() {

        inner class DataHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataHolder {
            return DataHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false) as TextView)
        }

        override fun getItemCount(): Int = names.size

        override fun onBindViewHolder(holder: DataHolder, position: Int) {
            holder.textView.text = names[position]
            // Selection is looked up by code, which is position + 1, so row 0 is code 1.
            holder.textView.isSelected = if (type == 2) {
                selectedHealthCodes.contains(position + 1)
            } else {
                selectedEmergencyTypes.contains(position + 1)
            }
            // In read-only mode the rows get no toggle listener.
            if (loadType != 3) {
                holder.textView.setOnClickListener(DataAdapterTypeToggle(position, this, this@EmergencyRescueInfoDialog, holder.textView))
            }
        }
    }

    companion object {
        /**
         * Upper limit on scene media, used by the add slot count and the picker's remaining count.
         */
        const val MAX_IMAGE_COUNT = 9
    }
}
