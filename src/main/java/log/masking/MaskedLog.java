/*
 * Masks text by replacing every second letter, digit or CJK character with an asterisk, and writes
 * messages to the Android log.
 */
package log.masking;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public class MaskedLog {
    //判断是否是数字、中英文字符
    public static final Pattern maskPattern = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");
    public static String mask(String message){
        if (TextUtils.isEmpty(message)){
            return message;
        }
        // A one-character message becomes a single '*', whatever that character is.
        if (1 == message.length()){
            return String.valueOf('*');
        }
        StringBuilder sb = new StringBuilder(message.length());
        // j counts only matching characters, and each even count is starred; for example "ab-12"
        // gives "a*-1*", with '-' kept and not counted.
        for (int i =0,j = 1;i<message.length();i++){
            char c = message.charAt(i);
            if (maskPattern.matcher(String.valueOf(c)).matches()){
                if (j % 2 == 0){
                    c = '*';
                }
                j++;
            }
            sb.append(c);
        }
        return sb.toString();

    }
    public static String format(String message, boolean enable){
        StringBuilder sb = new StringBuilder(512);
        // Null or empty input yields an empty string, not null.
        if (!TextUtils.isEmpty(message)){
            if (enable){
                sb.append(mask(message));
            }else {
                sb.append(message);
            }
        }
        return sb.toString();
    }
    public static void logError(String tag, String message){
        if (TextUtils.isEmpty(message)){
            return;
        }
        // enable is false here, so the message is written unmasked; logInfo does the same.
        Log.e(tag, format(message, false));
    }
    public static void logInfo(String tag, String message){
        if (TextUtils.isEmpty(message)){
            return;
        }
        Log.i(tag, format(message, false));
    }


}
