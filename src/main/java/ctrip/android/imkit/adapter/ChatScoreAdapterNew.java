/*
 * Shows a fixed row of rating icons with a caption under each until the user has scored, and
 * reports taps as zero-based positions. updateData stores the chosen score and the edit flag, then
 * redraws. Each bind picks an icon from the position and score, shows or hides the caption, and
 * installs a click handler that drops taps if editing was off at bind time. Icons and captions
 * come from the lookup methods at the bottom, each keyed on the values 1 to 5.
 */
package ctrip.android.imkit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.R;
import ctrip.android.kit.widget.IMTextView;

public class ChatScoreAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /** 用户选择分数 */
    private int userScore;
    private ScoreClickListener scoreClickListener;

    /**
     * Static and public, so it is shared by every instance, and any change alters the item count
     * of all of them.
     */
    public static int maxScore = 5;

    private boolean canEdit;

    public void setScoreClickListener(ScoreClickListener scoreClickListener) {
        this.scoreClickListener = scoreClickListener;
    }

    public ChatScoreAdapterNew(Context context, boolean canEdit) {
        inflater = LayoutInflater.from(context);
        this.canEdit = canEdit;
        notifyDataSetChanged();
    }

    /**
     * Rebinding every item is what carries a new canEdit into the click handlers, since each
     * handler reads the flag it captured when bound.
     */
    public void updateData( int userScore, boolean canEdit) {
        this.userScore = userScore;
        this.canEdit = canEdit;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.imkit_item_chat_score, parent, false);
        return new ScoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ScoreViewHolder) holder).onBind(canEdit, position, userScore, scoreClickListener);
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
        private IMTextView simpleDesc;
        public ScoreViewHolder(View view) {
            super(view);
            score = view.findViewById(R.id.score_item_img);
            simpleDesc = view.findViewById(R.id.score_simple_desc);
        }

        public void onBind(boolean canEdit, final int position, int userScore, final ScoreClickListener listener) {
            // 判断显示哪个的图片
            if (position < userScore) {
                // Every icon up to the score shares the icon for the whole score. With userScore
                // 3, positions 0 to 2 all show the three icon, while positions 3 and 4 show the
                // default four and five icons.
                score.setImageResource(getScoreIcon(userScore));
            } else {
                // position + 1 turns the zero-based slot into its 1-based score value.
                score.setImageResource(getDefaultIcon(position + 1));
            }

            // 底下小字显示
            if (userScore == 0) {
                // While unscored (userScore 0), each slot shows its own label, with slot 0 the
                // lowest and slot 4 the highest; any other score hides every label.
                simpleDesc.setVisibility(View.VISIBLE);
                simpleDesc.setText(getScoreSimpleDesc(position + 1));
            } else {
                simpleDesc.setVisibility(View.GONE);
            }

            score.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the canEdit passed at this bind, not the adapter field, so it
                    // changes only after a rebind.
                    if (!canEdit) { return; }
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
        }

        private int getScoreIcon(int userScore) {
            if (userScore == 5) {
                return R.drawable.imkit_rate_score_five;
            } else if (userScore == 4) {
                return R.drawable.imkit_rate_score_four;
            } else if (userScore == 3) {
                return R.drawable.imkit_rate_score_three;
            } else if (userScore == 2) {
                return R.drawable.imkit_rate_score_two;
            } else {
                // Any value outside 2 to 5, including 0 or negatives, falls through to the one
                // icon.
                return R.drawable.imkit_rate_score_one;
            }
        }

        private int getDefaultIcon(int position) {
            if (position == 5) {
                return R.drawable.imkit_rate_s_default_five;
            } else if (position == 4) {
                return R.drawable.imkit_rate_s_default_four;
            } else if (position == 3) {
                return R.drawable.imkit_rate_s_default_three;
            } else if (position == 2) {
                return R.drawable.imkit_rate_s_default_two;
            } else {
                // Any position outside 2 to 5 likewise gets the first default icon.
                return R.drawable.imkit_rate_s_default_one;
            }
        }
    }

    public static String getScoreSimpleDesc(int score) {
        if (score == 5) {
            return "很好";
        } else if (score == 4) {
            return "好";
        } else if (score == 3) {
            return "一般";
        } else if (score == 2) {
            return "差";
        } else {
            // Scores outside 2 to 5 share the lowest label.
            return "很差";
        }
    }
}
