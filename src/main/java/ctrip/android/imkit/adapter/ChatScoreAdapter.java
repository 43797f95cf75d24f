/*
 * Draws a row of maxScore score icons, where icons before the score appear in full colour and the
 * rest are greyed. setData replaces all three values and redraws every item. Each bind tells the
 * holder whether it is selected and, when editing is allowed, gives it a click handler. For
 * example, maxScore 5 and score 3 show positions 0 to 2 plain and positions 3 and 4 greyed.
 */
package ctrip.android.imkit.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.R;

public class ChatScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private int maxScore;
    private int score;
    private boolean canEdit;
    private ScoreClickListener scoreClickListener;

    public void setScoreClickListener(ScoreClickListener scoreClickListener) {
        this.scoreClickListener = scoreClickListener;
    }

    public ChatScoreAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData( int maxScore, int score, boolean canEdit) {
        this.maxScore = maxScore;
        this.score = score;
        this.canEdit = canEdit;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.imkit_item_chat_score, parent, false);
        return new ScoreViewHolder(view);
    }

    /**
     * Selection is position < score, so a score of 0 greys every icon and a score at or above
     * maxScore greys none.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ScoreViewHolder) holder).onBind(canEdit, position, position < score, scoreClickListener);
    }

    @Override
    public int getItemCount() {
        return maxScore;
    }

    public interface ScoreClickListener {
        void onClick(int score);
    }

    static class ScoreViewHolder extends RecyclerView.ViewHolder {
        private ImageView score;
        public ScoreViewHolder(View view) {
            super(view);
            score = view.findViewById(R.id.score_item_img);
        }

        public void onBind(boolean canEdit, final int position, boolean select, final ScoreClickListener listener) {
            // 未选中时加灰色滤色
            if (select) {
                score.clearColorFilter();
            } else {
                // SRC_ATOP paints the grey only over the image's own opaque pixels, so the icon's
                // shape stays intact.
                score.setColorFilter(0xFFC8C8C8, PorterDuff.Mode.SRC_ATOP);
            }

            if (canEdit) {
                score.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The zero-based position is passed, so tapping the third icon reports
                            // 2.
                            listener.onClick(position);
                        }
                    }
                });
            } else {
                // Holders are recycled, so a handler left over from an earlier editable bind must
                // be cleared or a read-only icon would still respond.
                score.setOnClickListener(null);
            }
        }

    }
}
