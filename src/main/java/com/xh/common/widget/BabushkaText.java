/*
 * Builds one spannable text from an ordered list of immutable pieces, each with its own text, an
 * optional colour and an underline flag. Pieces collect in a list until display() walks it,
 * appends each text and covers exactly that piece's characters with its spans. Nothing appears on
 * screen until display() runs, and reset() empties both the list and the shown text.
 */
package com.xh.common.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView built from styled pieces: {@link #reset()}, {@link #addPiece(Piece)} in reading order,
 * then {@link #display()} shows them joined, each piece in its own colour and, if asked,
 * underlined.
 */
public class BabushkaText extends AppCompatTextView {
    /**
     * Kept in the order pieces were added; display() reads the list but never clears it, so a
     * second display() without reset() shows the same text again, and pieces added in between are
     * appended after the old ones.
     */
    private final List<Piece> pieces = new ArrayList<>();

    public BabushkaText(Context context) {
        this(context, null);
    }

    public BabushkaText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BabushkaText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void reset() {
        pieces.clear();
        setText("");
    }

    public void addPiece(Piece piece) {
        // A null piece is ignored, so display() never has to deal with one.
        if (piece != null) {
            pieces.add(piece);
        }
    }

    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Piece piece : pieces) {
            // start and end bracket only the text just appended: after "ab" and then "cde", the
            // second piece spans 2 to 5. EXCLUSIVE_EXCLUSIVE keeps a span from growing over text
            // inserted at its edges.
            int start = builder.length();
            builder.append(piece.text);
            int end = builder.length();
            // hasTextColor tells "no colour" apart from a colour value of 0, which is a valid int;
            // without the flag every piece would get a span with the field's default value.
            if (piece.hasTextColor) {
                builder.setSpan(new ForegroundColorSpan(piece.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (piece.underline) {
                builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    /** One styled part of the text. */
    public static class Piece {
        private final String text;
        private final int textColor;
        private final boolean hasTextColor;
        private final boolean underline;

        private Piece(Builder builder) {
            // A null text becomes empty, so the piece adds no characters and its spans cover an
            // empty range.
            this.text = builder.text == null ? "" : builder.text;
            this.textColor = builder.textColor;
            this.hasTextColor = builder.hasTextColor;
            this.underline = builder.underline;
        }

        public static class Builder {
            private final String text;
            private int textColor;
            private boolean hasTextColor;
            private boolean underline;

            public Builder(String text) {
                this.text = text;
            }

            public Builder textColor(int textColor) {
                this.textColor = textColor;
                // Setting any colour, 0 included, marks the piece as coloured.
                this.hasTextColor = true;
                return this;
            }

            public Builder underline() {
                this.underline = true;
                return this;
            }

            public Piece build() {
                return new Piece(this);
            }
        }
    }
}
