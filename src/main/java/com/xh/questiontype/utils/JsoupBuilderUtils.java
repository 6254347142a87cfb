/*
 * Converts an html fragment into a SpannableStringBuilder by walking the jsoup tree depth first.
 * Text nodes append their text, block tags add line breaks, inline tags add spans over the range
 * their children wrote, and img appends one placeholder character that carries an ImageSpan.
 * Images are sized at once from their attributes or the line height and then filled in by Glide.
 * When a load finishes, the placeholder drawable swaps in the bitmap and the TextView's text is
 * set again so it is redrawn. fromBuilder sets the view's size before build, so the line height
 * used for default image sizes matches the final text size.
 */
package com.xh.questiontype.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;


/**
 * Turns the html of question content into styled text for a TextView, using jsoup to parse it.
 * Supported: text, br, p/div, b/strong, i/em, u, sub, sup, span/font colours, img (loaded
 * asynchronously; a tap reports its src) and translate (only the word before "$$" is shown).
 */
public final class JsoupBuilderUtils {

    private JsoupBuilderUtils() {
    }

    /**
     * Receives the img src when the ClickableSpan over a tapped image fires.
     */
    public interface OnImageClickListener {
        void onImageClick(String src);
    }

    /**
     * Short form with image scale 1 and no image taps.
     */
    public static void fromBuilder(TextView textView, String html, int textColor, int textSizeSp) {
        fromBuilder(textView, html, textColor, textSizeSp, 1f, null);
    }

    /**
     * Sets the styled text of html on textView, with the given colour and size in sp. Images are
     * scaled by imgScale and, with a listener, made clickable.
     */
    public static void fromBuilder(TextView textView, String html, int textColor, int textSizeSp,
                                   float imgScale, OnImageClickListener listener) {
        // A null view is ignored, because build reads the view's line height and context for
        // images.
        if (textView == null) {
            return;
        }
        textView.setTextColor(textColor);
        // A zero or negative size keeps the view's current text size.
        if (textSizeSp > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
        textView.setText(build(textView, html, imgScale, listener));
        // LinkMovementMethod lets ClickableSpans receive taps; without a listener no such spans
        // are made, so the movement method is left as it was.
        if (listener != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Builds without touching the view's text, but textView must be non-null whenever html holds
     * an img with a src.
     */
    public static Spanned build(TextView textView, String html, float imgScale, OnImageClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Null or empty html gives an empty builder, never null.
        if (TextUtils.isEmpty(html)) {
            return builder;
        }
        Document doc = Jsoup.parseBodyFragment(html);
        doc.outputSettings().prettyPrint(false);
        // A zero or negative imgScale is treated as 1.
        appendChildren(textView, doc.body(), builder, imgScale <= 0 ? 1f : imgScale, listener);
        // trailing line breaks of blocks are dropped
        while (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder;
    }

    private static void appendChildren(TextView tv, Element parent, SpannableStringBuilder sb, float imgScale,
                                       OnImageClickListener listener) {
        for (Node child : parent.childNodes()) {
            appendNode(tv, child, sb, imgScale, listener);
        }
    }

    private static void appendNode(TextView tv, Node node, SpannableStringBuilder sb, float imgScale,
                                   OnImageClickListener listener) {
        if (node instanceof TextNode) {
            sb.append(((TextNode) node).text());
            return;
        }
        if (!(node instanceof Element)) {
            return;
        }
        Element el = (Element) node;
        String tag = el.normalName();
        // start marks where this element's output begins, so a span covers exactly what its
        // children appended.
        int start = sb.length();
        switch (tag) {
            case "br":
                sb.append('\n');
                return;
            case "img":
                appendImage(tv, el, sb, imgScale, listener);
                return;
            // Nested markup is flattened by el.text(), and only the part before the first "$$" is
            // kept, underlined; for example "word$$meaning" shows "word".
            case "translate": {
                String text = el.text();
                int sep = text.indexOf("$$");
                sb.append(sep >= 0 ? text.substring(0, sep) : text);
                sb.setSpan(new UnderlineSpan(), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return;
            }
            case "p":
            case "div":
            case "li":
                // A block starts on a new line unless it comes first or the text already ends in a
                // break; for example "a<p>b</p>" gives "a\nb\n", which build trims to "a\nb".
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n') {
                    sb.append('\n');
                }
                // start is reset after the leading break, so a block with no content adds no
                // trailing break and passes the empty check below.
                start = sb.length();
                appendChildren(tv, el, sb, imgScale, listener);
                if (sb.length() > start) {
                    sb.append('\n');
                }
                break;
            default:
                appendChildren(tv, el, sb, imgScale, listener);
                break;
        }
        // Elements that appended nothing get no span.
        int end = sb.length();
        if (end <= start) {
            return;
        }
        switch (tag) {
            case "b":
            case "strong":
                sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "i":
            case "em":
                sb.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "u":
                sb.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "sub":
                // Subscript and superscript text is also shrunk to 70% of the surrounding size.
                sb.setSpan(new SubscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new RelativeSizeSpan(0.7f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "sup":
                sb.setSpan(new SuperscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new RelativeSizeSpan(0.7f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "span":
            case "font": {
                Integer color = readColor(el);
                if (color != null) {
                    sb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                String style = el.attr("style");
                // The style is matched by substring, so any style text containing "underline" or
                // "bold", such as font-weight:bold, applies that style; other entries are ignored.
                if (style.contains("underline")) {
                    sb.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (style.contains("bold")) {
                    sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The colour of a font's color attribute or of a "color:" entry in the style, if readable.
     */
    private static Integer readColor(Element el) {
        // A non-empty color attribute wins over the style. Among style entries the last "color"
        // entry wins. The key must equal "color", so background-color is skipped, and an entry
        // with a second colon splits into more than two parts and is skipped.
        String value = el.attr("color");
        if (TextUtils.isEmpty(value)) {
            for (String entry : el.attr("style").split(";")) {
                String[] kv = entry.split(":");
                if (kv.length == 2 && "color".equalsIgnoreCase(kv[0].trim())) {
                    value = kv[1].trim();
                }
            }
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // Color.parseColor reads #RRGGBB, #AARRGGBB or a colour name; anything else, such as
            // rgb(...), throws and gives null, so no colour span is set.
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void appendImage(TextView tv, Element el, SpannableStringBuilder sb, float imgScale,
                                    final OnImageClickListener listener) {
        final String src = el.attr("src");
        // An img without a src adds nothing, not even a placeholder.
        if (TextUtils.isEmpty(src)) {
            return;
        }
        int width = readImgDimen(el, "width");
        int height = readImgDimen(el, "height");
        // If the line height is not positive the text size stands in, so an img with no width or
        // height becomes a square one line high.
        float lineHeight = tv.getLineHeight() > 0 ? tv.getLineHeight() : tv.getTextSize();
        if (width <= 0) {
            width = Math.max(1, (int) lineHeight);
        }
        if (height <= 0) {
            height = Math.max(1, (int) lineHeight);
        }
        // Scaling applies to given and default sizes alike and never goes below 1 px; width 600 at
        // scale 0.5 gives 300.
        width = Math.max(1, (int) (width * imgScale));
        height = Math.max(1, (int) (height * imgScale));

        // The size is fixed here, before any bitmap exists, so the layout reserves the space now
        // and the loaded bitmap is stretched into these bounds.
        UrlDrawable drawable = new UrlDrawable(width, height);
        int start = sb.length();
        // U+FFFC is the object replacement character that the ImageSpan draws over.
        sb.append('\uFFFC');
        sb.setSpan(new ImageSpan(drawable, src), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (listener != null) {
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onImageClick(src);
                }
            }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        loadImage(tv, src, drawable);
    }

    private static int readImgDimen(Element el, String name) {
        // The attribute is tried first, and a style entry of the same name is read only when the
        // attribute gives 0; style "width:600px" gives 600.
        int value = QTStringUtils.getPxDimens(el.attr(name));
        if (value > 0) {
            return value;
        }
        for (String entry : el.attr("style").split(";")) {
            String[] kv = entry.split(":");
            if (kv.length == 2 && name.equalsIgnoreCase(kv[0].trim())) {
                // The first matching style entry is returned even if it reads as 0.
                return QTStringUtils.getPxDimens(kv[1]);
            }
        }
        return 0;
    }

    private static void loadImage(final TextView tv, String src, final UrlDrawable drawable) {
        Context context = tv.getContext();
        try {
            // The load uses the application context, not the view's.
            Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(src)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The bitmap takes the bounds fixed in appendImage, whatever its own
                            // size.
                            drawable.setInner(new BitmapDrawable(tv.getResources(), resource));
                            // re-setting the text makes the layout pick up the loaded image
                            tv.setText(tv.getText());
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } catch (Exception e) {
            // A failure to start the load is only printed, and the grey placeholder stays.
            e.printStackTrace();
        }
    }

    /**
     * A fixed-size drawable that shows a light placeholder until its image is loaded.
     */
    static class UrlDrawable extends Drawable {
        /**
         * Starts as a light grey ColorDrawable and is replaced by the loaded bitmap in setInner.
         */
        private Drawable inner;

        UrlDrawable(int width, int height) {
            setBounds(0, 0, width, height);
            inner = new ColorDrawable(0xFFEEEEEE);
            inner.setBounds(0, 0, width, height);
        }

        void setInner(Drawable drawable) {
            // The new drawable takes the reserved bounds so it draws at the size the layout
            // already measured.
            drawable.setBounds(getBounds());
            inner = drawable;
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            inner.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter go only to the current inner drawable; setInner does not
            // pass them on to the bitmap.
            inner.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            inner.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
