package com.ctrip.ct.imageloader.imagepicker.ui

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.imageloader.imagepicker.AlbumUtils
import com.ctrip.ct.imageloader.imagepicker.model.ImageFolder
import com.ctrip.ct.imageloader.imagepicker.model.ImageInfo
import com.ctrip.ct.imageloader.imagepicker.model.SelectedImageInfo
import com.ctrip.ct.imageloader.imagepicker.model.Setting

/**
 * The picker's gallery: the pictures of an album (all pictures first) in a grid; a tap selects or
 * unselects one, up to Setting.MAX_SELECTED (past it the activity shows its tip); the album title
 * switches to the next album; Done hands the selection, in the order picked, to the activity.
 */
class GalleryFragment : Fragment() {

    private val selected = ArrayList<SelectedImageInfo>()
    private val pictures = ArrayList<ImageInfo>()
    private var albums: ArrayList<ImageFolder> = ArrayList()
    private var albumIndex = 0
    private lateinit var titleView: TextView
    private lateinit var doneButton: Button
    private lateinit var adapter: PictureAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.BLACK)

        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        titleView = TextView(context)
        titleView.setTextColor(Color.WHITE)
        titleView.textSize = 17f
        titleView.setPadding(dp(16), 0, dp(16), 0)
        titleView.setOnClickListener { showAlbum((albumIndex + 1) % Math.max(albums.size, 1)) }
        bar.addView(titleView, LinearLayout.LayoutParams(0, dp(48), 1f).also { it.gravity = Gravity.CENTER_VERTICAL })
        doneButton = Button(context)
        doneButton.setOnClickListener { (activity as? ImagePickerActivity)?.uploadPictures(ArrayList(selected)) }
        bar.addView(doneButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(40)))
        root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)))

        val grid = RecyclerView(context)
        grid.layoutManager = GridLayoutManager(context, COLUMNS)
        adapter = PictureAdapter()
        grid.adapter = adapter
        root.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        updateDone()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appContext = requireContext().applicationContext
        ThreadUtils.runOnIoThread(Runnable {
            val found = AlbumUtils(appContext).getAlbums()
            ThreadUtils.runOnUIThread(Runnable {
                if (isAdded) {
                    albums = found
                    showAlbum(0)
                }
            })
        })
    }

    private fun showAlbum(index: Int) {
        if (albums.isEmpty()) {
            return
        }
        albumIndex = index
        val folder = albums[index]
        titleView.text = folder.folderName
        if (folder.pictures.isNullOrEmpty() && index > 0) {
            val appContext = requireContext().applicationContext
            ThreadUtils.runOnIoThread(Runnable {
                val filled = AlbumUtils(appContext).getFolder(folder)
                ThreadUtils.runOnUIThread(Runnable { if (isAdded && albumIndex == index) setPictures(filled?.pictures) })
            })
        } else {
            setPictures(folder.pictures)
        }
    }

    private fun setPictures(list: List<ImageInfo>?) {
        pictures.clear()
        if (list != null) {
            pictures.addAll(list)
        }
        adapter.notifyDataSetChanged()
    }

    private fun toggle(info: ImageInfo) {
        val existing = selected.firstOrNull { it.path == info.path }
        if (existing != null) {
            selected.remove(existing)
        } else if (selected.size >= Setting.MAX_SELECTED) {
            (activity as? ImagePickerActivity)?.showAlert()
            return
        } else {
            selected.add(SelectedImageInfo(info.path, info.displayName))
        }
        adapter.notifyDataSetChanged()
        updateDone()
    }

    private fun updateDone() {
        doneButton.text = getString(com.ctrip.ct.imageloader.R.string.dialog_text_ok) + " (" + selected.size + "/" + Setting.MAX_SELECTED + ")"
        doneButton.isEnabled = selected.isNotEmpty()
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private inner class PictureAdapter : RecyclerView.Adapter<PictureHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHolder {
            val size = parent.width / COLUMNS
            val cell = FrameLayout(parent.context)
            cell.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else dp(90))
            val image = ImageView(parent.context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            cell.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val mark = TextView(parent.context)
            mark.setTextColor(Color.WHITE)
            mark.gravity = Gravity.CENTER
            cell.addView(mark, FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP or Gravity.END))
            return PictureHolder(cell, image, mark)
        }

        override fun getItemCount(): Int = pictures.size

        override fun onBindViewHolder(holder: PictureHolder, position: Int) {
            val info = pictures[position]
            val options = BitmapFactory.Options()
            options.inSampleSize = 4
            holder.image.setImageBitmap(BitmapFactory.decodeFile(info.path, options))
            val order = selected.indexOfFirst { it.path == info.path }
            holder.mark.text = if (order >= 0) (order + 1).toString() else ""
            holder.mark.setBackgroundColor(if (order >= 0) 0xFF2681FF.toInt() else 0x66000000)
            holder.itemView.setOnClickListener { toggle(info) }
        }
    }

    private class PictureHolder(view: View, val image: ImageView, val mark: TextView) : RecyclerView.ViewHolder(view)

    companion object {
        private const val COLUMNS = 4

        @JvmStatic
        fun newInstance(args: Bundle?): GalleryFragment {
            val fragment = GalleryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
