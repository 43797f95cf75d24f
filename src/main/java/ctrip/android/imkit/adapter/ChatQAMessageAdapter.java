/*
 * Feeds a list of question models to a list view, turning each into a row whose text is the
 * question and whose tap reports that model and its position. setData swaps in the whole list and
 * asks the list to redraw. getView inflates a row once, keeps its holder in the view tag, and
 * rebinds that holder whenever the row is reused. The listener is handed to each row at bind time,
 * so setting it only reaches rows bound afterwards.
 */
package ctrip.android.imkit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.List;

public class ChatQAMessageAdapter extends BaseAdapter {

    private Context context;
    private List<AIQModel> qaModels;
    private LayoutInflater inflater;

    private QAClickListener qaClickListener;

    public void setQAClickListener(QAClickListener clickListener) {
        this.qaClickListener = clickListener;
    }

    public ChatQAMessageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setData(List<AIQModel> qaModels) {
        // A null list becomes an empty one, so once data is set getView and getItem never index a
        // null field; a non-null list is kept as the same reference, so later edits to it appear
        // only after another notify.
        this.qaModels = qaModels == null ? new ArrayList<>() : qaModels;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QAViewHolder holder;
        View itemView;
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.imkit_item_chat_qa, parent, false);

            holder = new QAViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (QAViewHolder) itemView.getTag();
        }
        holder.onBind(qaModels.get(position), qaClickListener, position);

        return itemView;
    }

    @Override
    public int getCount() {
        // Before any setData the field is null and the count is 0, so the list shows no rows.
        return qaModels != null ? qaModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return qaModels != null ? qaModels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface QAClickListener {
        void onClick(AIQModel model, int position);
    }

    static class QAViewHolder {

        private IMTextView question;
        private View itemView;

        public QAViewHolder(View itemView) {
            this.question = itemView.findViewById(R.id.chat_qa);
            this.itemView = itemView;
        }

        public void onBind(AIQModel qaModel, QAClickListener clickListener, int position) {
            // A null entry renders as an empty row, and tapping it still passes null to the
            // listener.
            question.setText(qaModel != null ? qaModel.questionStr : "");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(qaModel, position);
                    }
                }
            });
        }

    }
}
