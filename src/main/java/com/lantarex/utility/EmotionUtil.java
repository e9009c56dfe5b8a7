/*
 * Replaces known emoji characters and sticker file names in text with inline drawable images. A
 * static initializer registers each token through addPattern. That stores the token's drawable and
 * string resource in a map keyed by the regex-quoted token, and appends them to parallel lists
 * that callers read through the getters. getSmiledText wraps the text in a Spannable, and
 * addSmiles scans it once per map key, attaching an ImageSpan sized from a pixel height. The size,
 * the small-icon flag, the map and the lists are static and shared by every caller.
 */
package com.lantarex.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.lantarex.tt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionUtil {
    /**
     * This one shared factory produces every Spannable that getSmiledText returns.
     */
    private final static Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    /**
     * These are positions inside each map value list: the image resource is at 0 and the string
     * resource at 1. Every list built by addPattern holds exactly these two entries.
     */
    private static final int IMAGE_RESOURCE_INDEX = 0;
    private static final int STRING_RESOURCE_INDEX = 1;
    private static final int MAX_RESOURCE_LENGTH = 2;
    /**
     * Keys are Pattern.quote of the token, not the raw token, so addSmiles can compile a key
     * directly as a literal regex. HashMap iteration gives no particular scan order.
     */
    private static final Map<String, List<Integer>> emoticons = new HashMap<String, List<Integer>>();

    /**
     * Holds raw tokens, image ids and string ids in registration order, kept index-aligned by
     * addPattern. The getters return these live lists, so a caller that modifies one changes the
     * shared state.
     */
    private static List<String> listEmotionCode = new ArrayList<>();
    private static List<Integer> listImageResource = new ArrayList<>();
    private static List<Integer> listStringResource = new ArrayList<>();
    /**
     * A global switch read by addSmiles. When true, every sticker is drawn at twice the emoticon
     * size instead of three or four times, for all callers at once.
     */
    public static boolean isSmallIcon = false;

    public static List<String> getListEmotionCode() {
        return listEmotionCode;
    }

    public static List<Integer> getListImage() {
        return listImageResource;
    }

    /**
     * The cached height used by getSmiledText(Context, CharSequence). A value of 0 means it is not
     * loaded yet, so that method reads it from a dimension resource on its next call.
     */
    private static int sizeEmotion = 0;

    /**
     * Overrides the cached size for later getSmiledText(Context, CharSequence) calls. Passing 0
     * makes the next such call reload the resource value.
     */
    public static void setSizeEmotion(int sizeEmotion) {
        EmotionUtil.sizeEmotion = sizeEmotion;
    }

    static {
        // People Emoji
        addPattern(emoticons, "\ud83d\ude0a", R.drawable.emoji_u1f60a, R.string.emoticons_1F60A);
        // Each emoji token is a surrogate pair or a single char, so its quoted key stays short.
        // addSmiles relies on that length to tell emoji apart from sticker names.
        addPattern(emoticons, "\ud83d\ude0b", R.drawable.emoji_u1f60b, R.string.emoticons_1F60B);
        addPattern(emoticons, "\ud83d\ude0d", R.drawable.emoji_u1f60d, R.string.emoticons_1F60D);
        addPattern(emoticons, "\ud83d\ude0e", R.drawable.emoji_u1f60e, R.string.emoticons_1F60E);
        addPattern(emoticons, "\ud83d\ude0f", R.drawable.emoji_u1f60f, R.string.emoticons_1F60F);
        addPattern(emoticons, "\ud83d\ude1b", R.drawable.emoji_u1f61b, R.string.emoticons_1F61B);
        addPattern(emoticons, "\ud83d\ude1e", R.drawable.emoji_u1f61e, R.string.emoticons_1F61E);
        addPattern(emoticons, "\ud83d\ude1f", R.drawable.emoji_u1f61f, R.string.emoticons_1F61F);
        addPattern(emoticons, "\ud83d\ude2a", R.drawable.emoji_u1f62a, R.string.emoticons_1F62A);
        addPattern(emoticons, "\ud83d\ude2b", R.drawable.emoji_u1f62b, R.string.emoticons_1F62B);
        addPattern(emoticons, "\ud83d\ude2c", R.drawable.emoji_u1f62c, R.string.emoticons_1F62C);
        addPattern(emoticons, "\ud83d\ude4f", R.drawable.emoji_u1f64f, R.string.emoticons_1F64F);
        addPattern(emoticons, "\ud83d\ude00", R.drawable.emoji_u1f600, R.string.emoticons_1F600);
        addPattern(emoticons, "\ud83d\ude02", R.drawable.emoji_u1f602, R.string.emoticons_1F602);
        addPattern(emoticons, "\ud83d\ude03", R.drawable.emoji_u1f603, R.string.emoticons_1F603);
        addPattern(emoticons, "\ud83d\ude04", R.drawable.emoji_u1f604, R.string.emoticons_1F604);
        addPattern(emoticons, "\ud83d\ude05", R.drawable.emoji_u1f605, R.string.emoticons_1F605);
        addPattern(emoticons, "\ud83d\ude06", R.drawable.emoji_u1f606, R.string.emoticons_1F606);
        addPattern(emoticons, "\ud83d\ude07", R.drawable.emoji_u1f607, R.string.emoticons_1F607);
        addPattern(emoticons, "\ud83d\ude09", R.drawable.emoji_u1f609, R.string.emoticons_1F609);
        addPattern(emoticons, "\ud83d\ude10", R.drawable.emoji_u1f610, R.string.emoticons_1F610);
        addPattern(emoticons, "\ud83d\ude12", R.drawable.emoji_u1f612, R.string.emoticons_1F612);
        addPattern(emoticons, "\ud83d\ude13", R.drawable.emoji_u1f613, R.string.emoticons_1F613);
        addPattern(emoticons, "\ud83d\ude14", R.drawable.emoji_u1f614, R.string.emoticons_1F614);
        addPattern(emoticons, "\ud83d\ude15", R.drawable.emoji_u1f615, R.string.emoticons_1F615);
        addPattern(emoticons, "\ud83d\ude16", R.drawable.emoji_u1f616, R.string.emoticons_1F616);
        addPattern(emoticons, "\ud83d\ude18", R.drawable.emoji_u1f618, R.string.emoticons_1F618);
        addPattern(emoticons, "\ud83d\ude21", R.drawable.emoji_u1f621, R.string.emoticons_1F621);
        addPattern(emoticons, "\ud83d\ude22", R.drawable.emoji_u1f622, R.string.emoticons_1F622);
        addPattern(emoticons, "\ud83d\ude23", R.drawable.emoji_u1f623, R.string.emoticons_1F623);
        addPattern(emoticons, "\ud83d\ude24", R.drawable.emoji_u1f624, R.string.emoticons_1F624);
        addPattern(emoticons, "\ud83d\ude26", R.drawable.emoji_u1f626, R.string.emoticons_1F626);
        addPattern(emoticons, "\ud83d\ude27", R.drawable.emoji_u1f627, R.string.emoticons_1F627);
        addPattern(emoticons, "\ud83d\ude28", R.drawable.emoji_u1f628, R.string.emoticons_1F628);
        addPattern(emoticons, "\ud83d\ude29", R.drawable.emoji_u1f629, R.string.emoticons_1F629);
        addPattern(emoticons, "\ud83d\ude30", R.drawable.emoji_u1f630, R.string.emoticons_1F630);
        addPattern(emoticons, "\ud83d\ude31", R.drawable.emoji_u1f631, R.string.emoticons_1F631);
        addPattern(emoticons, "\ud83d\ude32", R.drawable.emoji_u1f632, R.string.emoticons_1F632);
        addPattern(emoticons, "\ud83d\ude33", R.drawable.emoji_u1f633, R.string.emoticons_1F633);
        addPattern(emoticons, "\ud83d\ude34", R.drawable.emoji_u1f634, R.string.emoticons_1F634);
        addPattern(emoticons, "\ud83d\ude35", R.drawable.emoji_u1f635, R.string.emoticons_1F635);
        addPattern(emoticons, "\ud83d\ude36", R.drawable.emoji_u1f636, R.string.emoticons_1F636);
        addPattern(emoticons, "\ud83d\ude37", R.drawable.emoji_u1f637, R.string.emoticons_1F637);
        addPattern(emoticons, "\ud83d\udc7f", R.drawable.emoji_u1f47f, R.string.emoticons_1F47F);
        addPattern(emoticons, "\ud83d\udc4d", R.drawable.emoji_u1f44d, R.string.emoticons_1F44D);
        addPattern(emoticons, "\ud83d\udc4e", R.drawable.emoji_u1f44e, R.string.emoticons_1F44E);
        addPattern(emoticons, "\ud83d\udc4c", R.drawable.emoji_u1f44c, R.string.emoticons_1F44C);
        addPattern(emoticons, "\ud83d\udc4a", R.drawable.emoji_u1f44a, R.string.emoticons_1F44A);
        addPattern(emoticons, "\u270a", R.drawable.emoji_u270a, R.string.emoticons_270A);
        addPattern(emoticons, "\ud83d\udcaa", R.drawable.emoji_u1f4aa, R.string.emoticons_1F4AA);

        //sticker emojis
        addPattern(emoticons, "mgs_icon_bye.png", R.drawable.mgs_icon_bye, R.string.sent_sticker);
        // Sticker tokens are file names that all share one string resource. Their quoted keys
        // exceed 8 characters, which is what makes addSmiles draw them larger.
        addPattern(emoticons, "mgs_icon_call_me.png", R.drawable.mgs_icon_call_me, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_congrats.png", R.drawable.mgs_icon_congrats, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_good_morning.png", R.drawable.mgs_icon_good_morning, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_good_night.png", R.drawable.mgs_icon_good_night, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_goodluck.png", R.drawable.mgs_icon_goodluck, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_happy_birthday.png", R.drawable.mgs_icon_happy_birthday, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_hug.png", R.drawable.mgs_icon_hug, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_i_kiss_you.png", R.drawable.mgs_icon_i_kiss_you, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_i_love_lantarex.png", R.drawable.mgs_icon_i_love_lantarex, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_i_love_you.png", R.drawable.mgs_icon_i_love_you, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_i_miss_you.png", R.drawable.mgs_icon_i_miss_you, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_i_m_busy.png", R.drawable.mgs_icon_i_m_busy, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_kiss.png", R.drawable.mgs_icon_kiss, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_lol.png", R.drawable.mgs_icon_lol, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_no.png", R.drawable.mgs_icon_no, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_omg.png", R.drawable.mgs_icon_omg, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_see_you_later.png", R.drawable.mgs_icon_see_you_later, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_thanks.png", R.drawable.mgs_icon_thanks, R.string.sent_sticker);
        addPattern(emoticons, "mgs_icon_yes.png", R.drawable.mgs_icon_yes, R.string.sent_sticker);
    }


    /**
     * Registers one token. The map entry and the three lists are updated together, and the list
     * entries go in the order of the calls in the static block.
     */
    private static void addPattern(Map<String, List<Integer>> map, String smile,
                                   int resourceImage, int resourceString) {
        String smile_quote = Pattern.quote(smile);
        // A repeated token keeps its single map entry and has both resource ids overwritten in
        // place. It is still appended to the three lists again, so the lists can become longer
        // than the map.
        if (map.containsKey(smile_quote)) {
            List<Integer> getListResource = map.get(smile_quote);
            if (getListResource != null && getListResource.size() >= MAX_RESOURCE_LENGTH) {
                getListResource.set(IMAGE_RESOURCE_INDEX, resourceImage);
                getListResource.set(STRING_RESOURCE_INDEX, resourceString);
                listEmotionCode.add(smile);
                listImageResource.add(resourceImage);
                listStringResource.add(resourceString);

            }
        } else {

            // Adding at index 0 and then index 1 matches the index constants. Reversing the two
            // adds would throw IndexOutOfBoundsException, because index 1 is past the end of an
            // empty list.
            List<Integer> listResource = new ArrayList<>(MAX_RESOURCE_LENGTH);
            listResource.add(IMAGE_RESOURCE_INDEX, resourceImage);
            listResource.add(STRING_RESOURCE_INDEX, resourceString);
            map.put(smile_quote, listResource);

            listEmotionCode.add(smile);
            listImageResource.add(resourceImage);
            listStringResource.add(resourceString);
        }
    }

    /**
     * Adds smiles to the given spannable, if the spannable doesn't already contain them.
     *
     * @param context Context for resources and such
     * @param spannable the spannable to add smiles to
     */
    public static boolean addSmiles(int emoticonSize, final Context context, final Spannable spannable) {
        // Becomes true once any span is attached, and is returned as the result. Text that
        // contains no tokens returns false and is left untouched.
        boolean hasSmiles = false;
        for (Map.Entry<String, List<Integer>> entry : emoticons.entrySet()) {
            // The key is already a quoted literal, so the compiled pattern matches the token
            // verbatim and treats no characters as regex syntax. Patterns are compiled again on
            // every call.
            Matcher matcher = Pattern.compile(entry.getKey()).matcher(spannable);

            while (matcher.find()) {
                boolean set = true;
                // ImageSpans lying wholly inside the match are removed, so the new span replaces
                // them; this is what happens when the same text is processed twice. A span
                // reaching outside the match stops the loop and leaves that occurrence without a
                // new span, but spans already removed in this loop stay removed.
                for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(),
                        ImageSpan.class))
                    if (spannable.getSpanStart(span) >= matcher.start()
                            && spannable.getSpanEnd(span) <= matcher.end())
                        spannable.removeSpan(span);
                    else {
                        set = false;
                        break;
                    }
                if (set) {
                    hasSmiles = true;

                    int imageResource = entry.getValue().get(IMAGE_RESOURCE_INDEX);
                    final Drawable drawable = context.getResources().getDrawable(imageResource);

                    // Pattern.quote adds four characters around the token. A surrogate-pair emoji
                    // key is 6 long and the single-char emoji gives 5, while "mgs_icon_no.png"
                    // gives 19, so only sticker keys pass this test.
                    if(entry.getKey().length() > 8) {
                        if(isSmallIcon) {
                            // Height is a multiple of emoticonSize, and width keeps the intrinsic
                            // aspect ratio using integer math. For example, a 200x100 drawable
                            // with emoticonSize 20 gets height 40 and width 200*40/100 = 80 in
                            // small-icon mode.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth()*emoticonSize*2 / drawable.getIntrinsicHeight(), emoticonSize*2);
                        } else if (imageResource == R.drawable.mgs_icon_call_me) {
                            // Only the call-me sticker is drawn at three times the size when the
                            // small-icon flag is off; every other sticker uses four times.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth()*emoticonSize*3 / drawable.getIntrinsicHeight(), emoticonSize*3);
                        } else {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth()*emoticonSize*4 / drawable.getIntrinsicHeight(), emoticonSize*4);
                        }
                    } else {
                        // Plain emoji are drawn exactly emoticonSize pixels tall, with the same
                        // aspect-ratio width calculation.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth()*emoticonSize / drawable.getIntrinsicHeight(), emoticonSize);
                    }
                    // The image sits on the text's bottom. The exclusive-exclusive flag keeps text
                    // typed right at either edge of the token out of the span.
                    final ImageSpan span = new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
                    spannable.setSpan(span, matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        }
        return hasSmiles;
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        // The size is loaded lazily, on the first call with no size given, and the static value
        // then serves every later call.
        if(sizeEmotion == 0) {
            sizeEmotion = context.getResources().getDimensionPixelSize(R.dimen.dimen_20_40);
        }
        return getSmiledText(sizeEmotion, context,text);
    }

    public static Spannable getSmiledText(int emoticonSize, Context context,
                                          CharSequence text) {
        // Null text yields an empty Spannable instead of an exception.
        if(text == null) {
            return spannableFactory.newSpannable("");
        }
        // Spans are set on this new Spannable, and it is what callers receive.
        Spannable spannable = spannableFactory.newSpannable(text);
        addSmiles(emoticonSize, context, spannable);

        return spannable;
    }
}
