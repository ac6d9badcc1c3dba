/*
 * Wraps one private SharedPreferences file as a small key-value store for reading progress and
 * flags. put picks a typed setter from the runtime class of the value, and get picks a typed
 * getter from the class of the default. remove and clear edit the same file. Every write goes
 * through SharedPreferencesCompat, which calls Editor.apply found by reflection and falls back to
 * a synchronous commit. getChapterKey and getChapterPageKey build per-book key names for these
 * methods.
 */
package com.elrivel.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 
 * Description 实现类似SharedPreferences的功能，存储的东西就这么几个 不用数据库了
 */
public class SpUtils {

    /**
     * Every method opens this same file, so all keys share one namespace and clear removes every
     * entry, reading records and flags alike.
     */
    private static final String FILE_NAME = "book_read_record";
    // 当前阅读的章节
    private static final String BOOK_CHAPTER = "book_chapter";
    // 当前阅读的章节位置
    private static final String BOOK_CHAPTER_PAGE = "book_chapter_page";

    public static final String APP_IS_AGAIN_ENTER = "app_is_again_enter";

    /**
     * 保存数据到应用的SharedPreferences中
     *
     * @param context
     * @param key
     * @param object
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else {
                // Any other class, such as a Double 1.5, is stored as the string "1.5", so get
                // must be given a String default to read it back.
                editor.putString(key, object.toString());
            }
            // When found by reflection, apply writes to disk in the background; otherwise commit
            // writes before returning.
            SharedPreferencesCompat.apply(editor);
        }

    }

    /**
     * 获取工程中的Sp
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // The default's class selects the getter, so it must match the type the key was stored
            // with; a key stored by put(ctx, k, 3) is read with get(ctx, k, 0).
            if (defaultObject instanceof String) {
                return sharedPreferences.getString(key,
                        (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sharedPreferences
                        .getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sharedPreferences.getBoolean(key,
                        (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sharedPreferences.getFloat(key,
                        (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sharedPreferences.getLong(key,
                        (Long) defaultObject);
            }
        }

        // Reached when the default is null or of a class outside these five, such as Double, even
        // if the key exists.
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(key);
            SharedPreferencesCompat.apply(editor);
        }

    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            SharedPreferencesCompat.apply(editor);
        }

    }

    /**
     * 查询某个key是否存在
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.contains(key);
        }

        return false;
    }

    /**
     * 返回所有的键值对
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getAll();
        }

        return null;
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     *
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the nested class is first used, and reused for every write; null
         * means the lookup failed.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         *
         * @return
         */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                // getMethod finds public methods, inherited ones included; if apply is absent,
                // NoSuchMethodException is caught and the field stays null.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         *
         * @param editor
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // Invoking with no arguments runs editor.apply(); the early return skips
                    // commit so the edits are written only once.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Reached when apply was not found or its invocation threw; commit writes the same
            // pending edits synchronously.
            editor.commit();
        }
    }

    /******************以下是书籍阅读的部分************************************************/
    public static String getChapterKey(Object bookName){
        // Concatenates the prefix with String.valueOf(bookName): bookName "abc" gives
        // "book_chapterabc", and null gives "book_chapternull".
        return BOOK_CHAPTER + bookName;
    }
    public static String getChapterPageKey(Object bookName){
        // Same scheme with the page prefix, so chapter and page for one book are two separate
        // keys, such as "book_chapter_pageabc".
        return BOOK_CHAPTER_PAGE + bookName;
    }
}
