/*
 * Shows a file message with its name, formatted size, type icon and an upload spinner. The holder
 * registers on CtripEventBus while its item view is attached and unregisters on detach. While
 * registered, onEvent toggles the spinner only for the user's own rows and only for upload events
 * whose localId matches the one stored by setData. Upload state is also re-read from
 * IMSendMessageManager on every bind and on every attach once a localId is known, so the spinner
 * catches up after events missed while detached. A tap posts a ChatFileMessageClickEvent rather
 * than acting itself, and generateImg maps the file extension to an icon.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ChatFileMessageClickEvent;
import ctrip.android.imlib.sdk.event.IMFileUploadEvent;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description itemview holder for file message
 *
 */
public class ChatUserFileMessageHolder extends BaseChatUserMessageHolder<IMFileMessage> {

    private ImageView mFileTypeImg;
    private IMTextView mFileName;
    private IMTextView mFileSize;
    private ProgressBar mFileUploading;
    /**
     * Local id of the bound message, set by setData. It ties upload events and the attach-time
     * check to this row, and the attach-time check is skipped while it is still null.
     */
    private String localId;

    public ChatUserFileMessageHolder(Context context, boolean self) {
        super(context, self);
        // Registered on the event bus while the item view is attached to a window so that onEvent
        // receives upload state changes.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Registration is tied to attachment, so a detached recycled view does not react
                // to upload events.
                CtripEventBus.register(ChatUserFileMessageHolder.this);
                if (mFileUploading != null && localId != null)
                    mFileUploading.setVisibility(
                            IMSendMessageManager.isUploading(localId) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                CtripEventBus.unregister(ChatUserFileMessageHolder.this);
            }
        });
        // The listener is anonymous, so its patch guard passes the listener, not the holder, as
        // the target.
        itemView.findViewById(R.id.file_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("8dad2a24f9506e1fc7ae86450354cc14", 1) != null) {
                    ASMUtils.getInterface("8dad2a24f9506e1fc7ae86450354cc14", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // The tap is only announced. Whichever subscriber receives
                // ChatFileMessageClickEvent handles it, with the message and the isSelf flag as
                // its data.
                EventBusManager.post(new ChatFileMessageClickEvent(message, isSelf));
            }
        });
        // Long-press goes on the same file block that takes taps, and opens the forward and delete
        // menu.
        itemView.findViewById(R.id.file_layout).setOnLongClickListener(onPopWindowLongClickListener);
        mFileName = (IMTextView) itemView.findViewById(R.id.file_name);
        mFileSize = (IMTextView) itemView.findViewById(R.id.file_size);
        mFileTypeImg = (ImageView) itemView.findViewById(R.id.file_type_img);
        mFileUploading = (ProgressBar) itemView.findViewById(R.id.file_uploading);
    }

    @Override
    public void setData(ImkitChatMessage message, IMFileMessage messageContent) {
        if (ASMUtils.getInterface("149e151f0c8efcd42cd08712b54a331e", 1) != null) {
            ASMUtils.getInterface("149e151f0c8efcd42cd08712b54a331e", 1).accessFunc(1, new Object[]{message, messageContent}, this);
            return;
        }

        super.setData(message, messageContent);

        // localId is stored before the views are filled, so an upload event arriving afterwards
        // matches this message.
        localId = message.getLocalId();
        mFileName.setText(messageContent.getFileName());
        mFileSize.setText(FileUtil.formatFileSize(messageContent.getFileSize()));
        int fileType = generateImg(FileUtil.getFileType(messageContent.getFileName()));
        if (fileType != -1) {
            mFileTypeImg.setImageResource(fileType);
        }

        // Holders are reused, so the spinner is set from the current upload state on each bind
        // rather than left from an earlier message.
        if (mFileUploading != null)
            mFileUploading.setVisibility(
                    IMSendMessageManager.isUploading(message.getLocalId()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("149e151f0c8efcd42cd08712b54a331e", 2) != null) {
            return (int) ASMUtils.getInterface("149e151f0c8efcd42cd08712b54a331e", 2).accessFunc(2, new Object[0], this);
        }

        return isSelf ? R.layout.imkit_chat_item_file_right : R.layout.imkit_chat_item_file_left;
    }

    @Subscribe
    public void onEvent(IMFileUploadEvent event) {
        if (ASMUtils.getInterface("149e151f0c8efcd42cd08712b54a331e", 3) != null) {
            ASMUtils.getInterface("149e151f0c8efcd42cd08712b54a331e", 3).accessFunc(3, new Object[]{event}, this);
            return;
        }

        // Only the user's own rows show upload progress, and events without a localId are dropped
        // before anything is logged.
        if (!isSelf || event == null || TextUtils.isEmpty(event.localId)) {
            return;
        }

        LogUtil.d("uploadAndSendFileMessage & localId = " + event.localId + ", uploading = " + event.isUploading);
        // Every registered file holder receives every upload event; this comparison limits the
        // spinner change to the row showing that message.
        if (!TextUtils.equals(localId, event.localId))
            return;

        if (mFileUploading != null)
            mFileUploading.setVisibility(event.isUploading ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps an extension, ignoring case, to a drawable: doc and docx give the word icon, xls and
     * xlsx the excel icon, and pdf the pdf icon. A null, empty or other value gives the default
     * image; for example "DOCX" lower-cases to "docx" and gets the word icon. The method is
     * static, so its patch guard passes null as the target.
     */
    public static int generateImg(String filetype) {
        if (ASMUtils.getInterface("149e151f0c8efcd42cd08712b54a331e", 4) != null) {
            return (int) ASMUtils.getInterface("149e151f0c8efcd42cd08712b54a331e", 4).accessFunc(4, new Object[]{filetype}, null);
        }

        int imge = R.drawable.imkit_image_default;
        if (TextUtils.isEmpty(filetype)) {
            return imge;
        }
        switch (filetype.toLowerCase()) {
            case "doc":
            case "docx":
                imge = R.drawable.imkit_file_message_word;
                break;
            case "xls":
            case "xlsx":
                imge = R.drawable.imkit_file_message_excel;
                break;
            case "pdf":
                imge = R.drawable.imkit_file_message_pdf;
                break;
            default:
                imge = R.drawable.imkit_image_default;
                break;
        }
        return imge;
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("149e151f0c8efcd42cd08712b54a331e", 5) != null) {
            return (List) ASMUtils.getInterface("149e151f0c8efcd42cd08712b54a331e", 5).accessFunc(5, new Object[0], this);
        }

        // File rows offer forward as well as delete.
        return Arrays.asList(ChatMessageManager.PopActions.FORWARD, ChatMessageManager.PopActions.DELETE);
    }
}
