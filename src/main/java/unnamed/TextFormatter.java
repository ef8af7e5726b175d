/*
 * Static helpers that turn protocol values into display text: times given in seconds, user names
 * and escaped reply content. They also load a picture synchronously.
 */
package unnamed;

import CSProtocol.CSProto;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldaro.yxgllib.R;

public class TextFormatter {

    /**
     * Formats a time given in seconds as a date and time, with the year.
     */
    public static String formatTime(Context context, long seconds) {
        return formatTime(context, seconds, true);
    }

    public static String formatTime(Context context, long seconds, boolean showYear) {
        // The year is either forced on or suppressed, never left to the default DateUtils would
        // pick.
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
                | (showYear ? DateUtils.FORMAT_SHOW_YEAR : DateUtils.FORMAT_NO_YEAR);
        // DateUtils takes milliseconds, so 90 seconds becomes 90000.
        return DateUtils.formatDateTime(context, seconds * 1000, flags);
    }

    /**
     * The user's name, or username_tips with the user id when the name is empty or showId is set.
     */
    public static String formatUserName(Context context, CSProto.StForumUser user, boolean showId) {
        // User 2 named user2 with showId false gives user2. With an empty name, or with showId
        // true, it gives username_tips formatted with 2.
        if (showId || TextUtils.isEmpty(user.getUserName())) {
            return context.getString(R.string.username_tips, user.getUserId());
        }
        return user.getUserName();
    }

    /**
     * Escapes plain text for Html.fromHtml, keeping its line breaks.
     */
    public static String formatContent(ContextProvider provider, String content) {
        // Escaping runs first so the inserted <br> tags are not escaped themselves: "a<b", a
        // newline, then "c" becomes "a&lt;b<br>c".
        return TextUtils.htmlEncode(content).replace("\n", "<br>");
    }

    /**
     * Decodes the picture at the URL through the image loader; null when it cannot be loaded.
     */
    public static Bitmap loadBitmap(String url) {
        // Blocks the calling thread while the loader decodes, and needs the loader to be
        // initialised.
        return ImageLoader.getInstance().loadImageSync(url);
    }
}
