/*
 * Shows AIQModel questions as single-text rows and passes a tapped row's model to the listener set
 * through setQAClickListener. setData replaces the list, turning null into an empty list, and
 * redraws. onBindViewHolder hands each model and the current listener to QAViewHolder.onBind. Each
 * method first checks ASMUtils for a replacement at its index and, when one is found, hands the
 * call over and skips its own body.
 */
package ctrip.android.imkit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.List;

public class ChatQAFakeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<AIQModel> qaModels;
    /**
     * Read at bind time, so changing it affects only rows bound afterwards.
     */
    private QAClickListener qaClickListener;

    public void setQAClickListener(QAClickListener listener) {
        if (ASMUtils.getInterface("3f9cb755d4bafc14e321c2cb20c2d4bc", 1) != null) {
            ASMUtils.getInterface("3f9cb755d4bafc14e321c2cb20c2d4bc", 1).accessFunc(1, new Object[]{listener}, this);
            return;
        }
        this.qaClickListener = listener;
    }

    public ChatQAFakeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<AIQModel> data) {
        if (ASMUtils.getInterface("3f9cb755d4bafc14e321c2cb20c2d4bc", 2) != null) {
            ASMUtils.getInterface("3f9cb755d4bafc14e321c2cb20c2d4bc", 2).accessFunc(2, new Object[]{data}, this);
            return;
        }
        // Null becomes an empty list, so get and size never run on null after the first setData.
        // getItemCount still guards against the null that exists before that call.
        qaModels = data == null ? new ArrayList<AIQModel>() : data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("3f9cb755d4bafc14e321c2cb20c2d4bc", 3) != null) {
            return (RecyclerView.ViewHolder) ASMUtils.getInterface("3f9cb755d4bafc14e321c2cb20c2d4bc", 3).accessFunc(3, new Object[]{parent, new Integer(viewType)}, this);
        }
        View view = inflater.inflate(R.layout.imkit_item_chat_qa_fake, parent, false);
        return new QAViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (ASMUtils.getInterface("3f9cb755d4bafc14e321c2cb20c2d4bc", 4) != null) {
            ASMUtils.getInterface("3f9cb755d4bafc14e321c2cb20c2d4bc", 4).accessFunc(4, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        // Looked up at bind time; the holder captures both the model and the listener in use at
        // that moment.
        final AIQModel model = qaModels.get(position);
        ((QAViewHolder) holder).onBind(model, qaClickListener);
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("3f9cb755d4bafc14e321c2cb20c2d4bc", 5) != null) {
            return (Integer) ASMUtils.getInterface("3f9cb755d4bafc14e321c2cb20c2d4bc", 5).accessFunc(5, new Object[0], this);
        }
        return qaModels != null ? qaModels.size() : 0;
    }

    static class QAViewHolder extends RecyclerView.ViewHolder {
        private IMTextView question;

        public QAViewHolder(View itemView) {
            super(itemView);
            this.question = (IMTextView) itemView.findViewById(R.id.chat_qa);
        }

        public void onBind(final AIQModel model, final QAClickListener clickListener) {
            if (ASMUtils.getInterface("69a485e4b342ebb0bc53e5a5e376753c", 1) != null) {
                ASMUtils.getInterface("69a485e4b342ebb0bc53e5a5e376753c", 1).accessFunc(1, new Object[]{model, clickListener}, this);
                return;
            }
            // A null model shows empty text, yet a tap on that row still passes the null model to
            // the listener.
            question.setText(model != null ? model.questionStr : "");
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("9f3649e87ce118bbf0d77dd60db6cd3b", 1) != null) {
                        ASMUtils.getInterface("9f3649e87ce118bbf0d77dd60db6cd3b", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // With no listener set, taps on the row are ignored.
                    if (clickListener != null) {
                        clickListener.onClick(model);
                    }
                }
            });
        }
    }

    /**
     * Receives the model of the tapped question row.
     */
    public interface QAClickListener {
        void onClick(AIQModel model);
    }
}
