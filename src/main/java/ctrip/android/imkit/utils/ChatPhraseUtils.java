/*
 * Fills a RecyclerView with a vertical list of phrase strings taken from a JSON array and reports
 * taps through OnPhraseClickListener. bindList wires a LinearLayoutManager, a PhraseDecoration
 * that draws thin separators between rows, and a PhraseAdapter that inflates one row layout per
 * array element. Each PhraseViewHolder keeps the listener and, on click, forwards the text it
 * currently shows. The adapter keeps the passed array itself and reads it on every bind and count.
 * Each method first offers its call to an ASMUtils handler and skips its own body when one is
 * returned.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.kit.widget.IMTextView;

import org.json.JSONArray;

public class ChatPhraseUtils {

    /**
     * Replaces any layout manager and adapter already set on the view, and adds one more separator
     * decoration on each call.
     */
    public static void bindList(RecyclerView recyclerView, JSONArray jsonArray, OnPhraseClickListener listener) {
        if (ASMUtils.getInterface("7f261e0322c9d92de08b6e70dce5fcaf", 1) != null) {
            ASMUtils.getInterface("7f261e0322c9d92de08b6e70dce5fcaf", 1).accessFunc(1, new Object[]{recyclerView, jsonArray, listener}, null);
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        PhraseDecoration decoration = new PhraseDecoration(recyclerView.getContext());
        recyclerView.addItemDecoration(decoration);
        PhraseAdapter adapter = new PhraseAdapter(recyclerView.getContext(), jsonArray, listener);
        recyclerView.setAdapter(adapter);
    }

    private static class PhraseAdapter extends RecyclerView.Adapter<PhraseViewHolder> {
        private LayoutInflater inflater;
        private JSONArray jsonArray;
        private OnPhraseClickListener mListener;

        public PhraseAdapter(Context context, JSONArray array, OnPhraseClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.jsonArray = array;
            this.mListener = listener;
        }

        @Override
        public PhraseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (ASMUtils.getInterface("59f1e6beef9cf4d6fd177885f315d9d8", 1) != null) {
                return (PhraseViewHolder) ASMUtils.getInterface("59f1e6beef9cf4d6fd177885f315d9d8", 1).accessFunc(1, new Object[]{parent, viewType}, this);
            }
            View view = inflater.inflate(R.layout.imkit_item_chat_phrase, parent, false);
            PhraseViewHolder holder = new PhraseViewHolder(view, mListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(PhraseViewHolder holder, int position) {
            if (ASMUtils.getInterface("59f1e6beef9cf4d6fd177885f315d9d8", 2) != null) {
                ASMUtils.getInterface("59f1e6beef9cf4d6fd177885f315d9d8", 2).accessFunc(2, new Object[]{holder, position}, this);
                return;
            }
            // optString turns non-string elements into their string form and gives an empty string
            // when the index has no element.
            String title = jsonArray.optString(position);
            holder.setText(title);
        }

        @Override
        public int getItemCount() {
            if (ASMUtils.getInterface("59f1e6beef9cf4d6fd177885f315d9d8", 3) != null) {
                return (int) ASMUtils.getInterface("59f1e6beef9cf4d6fd177885f315d9d8", 3).accessFunc(3, new Object[0], this);
            }
            // A null array shows an empty list instead of failing.
            return jsonArray != null ? jsonArray.length() : 0;
        }
    }

    /**
     * The click listener is set once at creation, so a recycled row reports whatever text it is
     * bound to at the time of the tap.
     */
    private static class PhraseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private IMTextView textView;
        private OnPhraseClickListener listener;

        public PhraseViewHolder(View itemView, OnPhraseClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            this.textView = itemView.findViewById(R.id.tv_phrase_title);
        }

        public void setText(String title) {
            if (ASMUtils.getInterface("eeb849db85304562a53c0ae23250066b", 1) != null) {
                ASMUtils.getInterface("eeb849db85304562a53c0ae23250066b", 1).accessFunc(1, new Object[]{title}, this);
                return;
            }
            textView.setText(title);
        }

        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("eeb849db85304562a53c0ae23250066b", 2) != null) {
                ASMUtils.getInterface("eeb849db85304562a53c0ae23250066b", 2).accessFunc(2, new Object[]{v}, this);
                return;
            }
            if (this.listener != null) {
                // The phrase is read back from the text view, so the reported value is what
                // setText last bound.
                this.listener.onPhraseClicked(textView.getText().toString());
            }
        }
    }

    /**
     * Draws separators over the list after its rows are drawn.
     */
    private static class PhraseDecoration extends RecyclerView.ItemDecoration {

        private Paint paint;
        private float strokeWidth;

        public PhraseDecoration(Context context) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(context.getResources().getColor(R.color.imkit_E9ECF0));
            // The stroke is half a dp in pixels; e.g. if dp2px returns 3 for 1 dp, the width is
            // 1.5 px.
            strokeWidth = DensityUtils.dp2px(context, 1) * 1f / 2;
            paint.setStrokeWidth(strokeWidth);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (ASMUtils.getInterface("8a81c0c1f39098a6ade34612dfcbc5ed", 1) != null) {
                ASMUtils.getInterface("8a81c0c1f39098a6ade34612dfcbc5ed", 1).accessFunc(1, new Object[]{c, parent, state}, this);
                return;
            }
            super.onDrawOver(c, parent, state);

            int childCount = parent.getChildCount();
            // Stops one short of the child count, so no line is drawn under the last visible row;
            // with 4 visible rows, 3 lines are drawn.
            for (int i = 0; i < childCount - 1; i++) {
                View view = parent.getChildAt(i);
                // A stroke is centred on its y, so shifting by half the width puts the whole line
                // just below the row: with width 1.5 and bottom 100, y is 100.75 and the stroke
                // covers 100 to 101.5.
                float y = view.getBottom() + strokeWidth / 2;
                float startX = view.getLeft();
                float startY = y;
                float stopX = view.getRight();
                float stopY = y;
                c.drawLine(startX, startY, stopX, stopY, paint);
            }
        }
    }

    /**
     * Receives the text of the tapped phrase row.
     */
    public interface OnPhraseClickListener {
        void onPhraseClicked(String phrase);
    }

}
