/*
 * Collects stateless helpers for text, numbers, dates and money: formatting, color-markup parsing
 * into a SpannableString, age from a birth date, lenient parsing, word-count labels, BigDecimal
 * arithmetic, yuan/fen conversion, full-width mapping, Jackson JSON and URL query lookup. Each
 * method uses only its arguments and the clock, creating its own formatter or ObjectMapper per
 * call. Several swallow failures and return 0, null or an empty string.
 */
package com.elrivel.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {


    public static String getSimpleStr(String str){
        return "";
    }

    /**
     * yyyyMMdd
     *
     * @param date
     *
     * @return
     */
    public static String getDateString4NoLine(long date) {
        // format(Object) takes the boxed long as epoch milliseconds; a new SimpleDateFormat per
        // call means no formatter is shared between threads.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
    }

    public static String getDateString4(long date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * 秒转单位
     *
     * @param
     *
     * @return
     */

    public static String formatTime(int seconds) {
        String fs = "00:00";
        // Zero or negative seconds give "00:00", and anything over an hour is capped, so 5000
        // gives "60:00".
        if(seconds<=0){
            return fs;
        }
        if(seconds>3600){//大于60分钟返回60分钟
            seconds = 3600;
        }

        int minute = seconds / 60;
        int second = seconds % 60;

        // Pads to two digits: 75 seconds gives minute 1 and second 15, hence "01:15".
        String fmin = minute <= 9 ? "0" + minute : String.valueOf(minute);
        String fsec = second <= 9 ? "0" + second : String.valueOf(second);

        fs = fmin + ":" + fsec;

        return fs;
    }

    /**
     * 将高亮的内容格式化返回 约定 其中高亮的部分使用<>包围起来 高亮的颜色紧接着加在左箭头后面，例如
     * <#F5A623>备货中</>高亮指的是高亮哪个内容，通过SpannableString和ForegroundColorSpan实现
     *
     * @param content
     *            格式化的文本
     *
     * */
    public static SpannableString setHeightLight(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        StringBuilder nocoloredStr = new StringBuilder();
        List<String> coloredStrs = new ArrayList<>();
        List<Integer> starts = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();
        // Each piece before a "</>" holds at most one tag. Example: "已<#F5A623>备货中</>完成" splits
        // into "已<#F5A623>备货中" and "完成"; the first yields plain "已", color "#F5A623" and range
        // 1..4 over "备货中", the second is appended as is, giving "已备货中完成".
        String[] array = content.split("</>");
        for (String str : array) {
            int start = str.indexOf("<");
            // A tag at index 0 is treated like any other tag, so a piece may begin with its color
            // code and have no plain text before it.
            if (start >= 0) { // 用来判断是否存在颜色,<#66C01A>，目前格式暂定为使用颜色代码表示颜色
                // The tag is taken as 9 characters ('<', '#', six hex digits, '>'), so end is the
                // index just after it and substring(start + 1, end - 1) is the 7-character code; a
                // piece with no text after its tag fails the length check and is skipped.
                int end = start + 9;
                if (end < str.length()) {
                    String nocoloreStr = str.substring(0, start);
                    String nocoloreStr2 = str.substring(end, str.length());
                    String coloredStr = str.substring(start + 1, end - 1);
                    if (TextUtils.isEmpty(nocoloreStr2)
                            || TextUtils.isEmpty(coloredStr)) {
                        // A piece missing the colored text or the code
                        // is dropped entirely, and none of its text reaches the output.
                        continue;
                    }
                    coloredStrs.add(coloredStr);
                    nocoloredStr.append(nocoloreStr);
                    starts.add(nocoloredStr.length());
                    nocoloredStr.append(nocoloreStr2);
                    ends.add(nocoloredStr.length());
                }
                continue;
            }
            nocoloredStr.append(str);

        }
        if (TextUtils.isEmpty(nocoloredStr) || coloredStrs.size() != starts.size()
                || coloredStrs.size() != ends.size()) {
            return null;
        }
        SpannableString spannableStr = new SpannableString(nocoloredStr);
        for (int i = 0; i < coloredStrs.size(); i++) {
            // parseColor throws IllegalArgumentException if the 7 characters inside a tag are not
            // a valid color.
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(coloredStrs.get(i)));
            spannableStr.setSpan(span, starts.get(i), ends.get(i), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableStr;

    }

    /**
     * 根据出生日期计算年龄
     *
     * @param birthDay
     *            出生日期
     *
     * @throws java.text.ParseException
     */
    public static int getAgeByBirth(Date birthDay) throws java.text.ParseException {
        Calendar cal = Calendar.getInstance();

        if (cal.before(birthDay)) { // 出生日期晚于当前时间，无法计算
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR); // 当前年份
        int monthNow = cal.get(Calendar.MONTH); // 当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); // 当前日期

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Starts from the difference in calendar years and subtracts one if this year's birthday
        // has not come yet; for birth month 5 day 20 and today month 5 day 10, the day is earlier
        // in the same month, so one is taken off.
        int age = yearNow - yearBirth; // 计算整岁数

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age = age - 1; // 当前日期在生日之前，年龄减一
                }
            } else {
                age = age - 1; // 当前月份在生日之前，年龄减一
            }
        }

        return age;
    }

    /**
     *
     * 根据提供的时间戳计算年龄
     * @param birth
     *
     */
    public static int getAgeByBirth(long birth) throws ParseException {
        Date birthDay = new Date(birth);
        return getAgeByBirth(birthDay);
    }

    public static double stringToDouble(String number) {
        double value = 0;

        try {
            // Null, empty or non-numeric input lands in the catch and yields 0, indistinguishable
            // from a real "0".
            value = Double.valueOf(number);
        } catch (Exception e) {

            e.printStackTrace();

        }

        return value;
    }

    public static String caculateWords(int count) {
        String result;
        // This pattern keeps one decimal place: 15000 becomes 15.0 and "15.0千字", and 123456
        // becomes 12.3456, printed as "12.3万字". Counts below 10000, negatives included, keep the
        // raw number.
        DecimalFormat df = new DecimalFormat("####.0");

        if (count < 10000) {
            result = count + "字";

        } else if (count < 100000 && count >= 10000) {
            result = df.format(count / 1000f) + "千字";
        } else {
            result = df.format(count / 10000f) + "万字";

        }

        return result;
    }

    public static int stringToInt(String number) {
        int value = 0;

        try {
            value = Integer.valueOf(number);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static boolean checkTeamName(String teamName) {
        // The whole name must be 1 to 10 characters from this class, which includes CJK ideographs
        // U+4E00 to U+9FA5, ASCII letters and digits.
        String regex = "^[\\u4e00-\\u9fa5a-zA-Z-z0-9]{1,10}$";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(teamName);
        return mat.matches();
    }

    /**
     * 比较两个字符串类型的数字
     */
    public static boolean compareStringNumber(String oldNumber, String nowNumber) {
        try {
            Double oldValue = Double.parseDouble(oldNumber);
            Double nowValue = Double.parseDouble(nowNumber);
            // True only when the old value is strictly larger, as with "2.5" against "1"; equal
            // values, null or unparsable input give false.
            if (oldValue > nowValue) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;

    }

    /**
     * 匹配所有的手机号
     *
     * @param regex
     * @param input
     * @return
     */

    public static String[] getMatcher(String regex, String input) {
        Pattern pattern = Pattern.compile(regex);// 如果此正则表达式也可以 Pattern.compile("\\d{11}");
        Matcher matcher = pattern.matcher(input);// 定义一个matcher用来做匹配
        ArrayList<String> arrayList = new ArrayList<String>();
        while (matcher.find()) {
            // Keeps only matches exactly 11 characters long: regex \d+ over "ab12345678901c42"
            // keeps "12345678901" and drops "42".
            if (matcher.group().length() == 11) {
                arrayList.add(matcher.group());
            }
        }
        String[] phoneArr = new String[arrayList.size()];
        int index = 0;
        for (String string : arrayList) {
            phoneArr[index++] = string;
        }
        return phoneArr;
    }


    /**
     * //生成JSON
     * @param object
     * @return
     */
    public static String ObjectToJsonStr(Object object){
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        try {
            return objectMapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解析json
     * @param jsonStr
     * @param clazzType
     * @param <T>
     * @return
     */
    public static <T>T jsonStrToObject(String jsonStr, Class<T> clazzType){
        ObjectMapper objectMapper = new ObjectMapper();
        // Unknown JSON fields are ignored instead of failing; malformed JSON or a type mismatch
        // returns null after printing the trace.
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        try {
            return objectMapper.readValue(jsonStr, clazzType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String computeBmi(String weightStr,String heightStr){
        if (TextUtils.isEmpty(weightStr)||TextUtils.isEmpty(heightStr)){
            return "";
        }
        BigDecimal weightDou = new BigDecimal(weightStr);

        BigDecimal heightDou = new BigDecimal(heightStr);

        BigDecimal heightDou2 = heightDou.multiply(heightDou);
        if (heightDou2.doubleValue()>0){
           // Divides weight by height squared to one decimal, half up: "70" and "1.75" give 70 /
           // 3.0625 = 22.857, so "22.9". A zero height gives "", and non-numeric text throws
           // NumberFormatException.
           return String.valueOf(weightDou.divide(heightDou2,1,BigDecimal.ROUND_HALF_UP).doubleValue());
        }

        return "";
    }

    /**
     * 按指定位数保留小数，多余的位数直接舍去
     */
    public static String keepTwoDecimalDigits2(double result,int scale) {
        // String.valueOf keeps the double's printed decimal digits, then ROUND_DOWN cuts toward
        // zero: 3.789 with scale 2 gives 3.78, and -3.789 gives -3.78.
        float retainTwo=new BigDecimal(String.valueOf(result)).setScale(scale,BigDecimal.ROUND_DOWN).floatValue();
        return String.valueOf(retainTwo);
    }
    /**
     * double 转高精度 BigDecimal 后做加法，结果转为String返回
     */
    public static String addBigDecimal(double d1, double d2) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so decimal values such as
        // tenths are added exactly.
        BigDecimal bd1 = BigDecimal.valueOf(d1);
        BigDecimal bd2 = BigDecimal.valueOf(d2);
        // Example: 0.1 + 0.2 gives "0.3", where plain double addition gives 0.30000000000000004.
        double val = bd1.add(bd2).doubleValue();
        return String.valueOf(val);
    }
    /**
     * double 转高精度 BigDecimal 后做减法
     */
    public static double subtractBigDecimal(double d1, double d2) {
        BigDecimal bd1 = BigDecimal.valueOf(d1);
        BigDecimal bd2 = BigDecimal.valueOf(d2);
        // Example: 1.0 - 0.9 gives 0.1 instead of 0.09999999999999998.
        double val = bd1.subtract(bd2).doubleValue();
        return val;
    }
    public static String keepTwoDecimalDigits(double result,int scale) {
        // Unlike keepTwoDecimalDigits2 this rounds, so 3.149 with scale 2 gives "3.15" rather than
        // "3.14"; the default locale may print a comma as the separator.
        return String.format("%."+scale+"f", result);
    }
    /**
     * string(元) --> BigDecimal（元）--> （乘）100 --> int(分)
     * @param string  金额（元），转换失败时返回0
     * @return
     */
    public static int yuan2FenGetString(String string) {
        try {
            // intValue drops any fraction of a fen: "12.345" gives 1234.5 and then 1234. Null or
            // non-numeric input returns 0.
            int x = new BigDecimal(string).multiply(new BigDecimal(100)).intValue();
            return x;
        }catch (Exception e){

        }
        return 0;
    }

    /**
     * 全角字符转半角字符
     * @param text
     * @return
     */
    public static String ToDBC(String text) {
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the full-width space U+3000, mapped to an ASCII space; 65281 to 65374 are
            // full-width '!' to '~', shifted down by 65248, so 'Ａ' (65313) becomes 'A' (65).
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 除法
     *
     * @param price 分
     * @return 元
     */
    public static BigDecimal fen2YuanGetBigDecimal(int price) {
        BigDecimal price2 = (new BigDecimal(String.valueOf(price)));
        BigDecimal price3 = new BigDecimal("100");
        // Dividing by 100 always terminates, so divide without a scale does not throw; 1999 gives
        // 19.99, and 500 gives 5 then 5.00 after setScale.
        return  price2.divide(price3).setScale(2, BigDecimal.ROUND_DOWN);
    }
    public static String fen2YuanGetString(int price) {
        BigDecimal price2 = (new BigDecimal(String.valueOf(price)));
        BigDecimal price3 = new BigDecimal("100");
        return String.format("%.2f",(price2.divide(price3).setScale(2, BigDecimal.ROUND_DOWN)).floatValue());
    }
    public static String getLocalFormatData(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }
    public static String getLatOrLonRetainSix(String latOrLonAddr){
        try {
            if (!TextUtils.isEmpty(latOrLonAddr)){
            	// Truncates toward zero to six decimals: "116.4073968" gives "116.407396". Empty
            	// or unparsable input is returned unchanged.
            	return new BigDecimal(latOrLonAddr).setScale(6,BigDecimal.ROUND_DOWN).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latOrLonAddr;
    }


    public static String parseUrlKey(String url, String key){
        // Returns the text after the first '=' in the first &-segment containing key, so key "b"
        // in "p?a=1&b=2" gives "2". A segment with key inside another name also matches, and a
        // miss returns "".
        if(url.contains(key+"=")){
            String[] arr = url.split("&");
            if(arr.length > 0){
                for(int i = 0; i < arr.length; i++){
                    if(arr[i].contains(key)){
                        String[] inArr = arr[i].split("=");
                        if(inArr.length > 1){
                            return inArr[1];
                        }
                    }
                }
            }
        }
        return "";
    }

}
